package dravezo.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Wraps another exception; both printStackTrace overloads print the wrapped exception's trace
 * after this one's.
 */
abstract public class EmbeddedException extends Exception {
  private static final long serialVersionUID = 1L;
private Exception _fSubException = null;

  /**
   * ex must not be null. Its message is appended in parentheses, so s "load failed" with message
   * "eof" gives "load failed(eof)".
   */
  public EmbeddedException ( Exception ex , String s ) {
    super ( s + "("+ex.getMessage()+")");
    _fSubException = ex;
  }

  public EmbeddedException ( Exception ex ) {
    super ( ex.getClass().getName()+": "+ex.getMessage());
    _fSubException = ex;
  }

  /**
   * No wrapped exception here, so getEmbeddedException returns null.
   */
  public EmbeddedException ( String s ) {
    super ( s );
  }

  public void printStackTrace ( PrintWriter pw ) {
    super.printStackTrace( pw );
    if ( null != _fSubException ) {
      pw.println ( "This exception was created from a subException" );
      _fSubException.printStackTrace ( pw );
    }
  }

  public void printStackTrace ( PrintStream ps ) {
    super.printStackTrace( ps );
    if ( null != _fSubException ) {
      ps.println ( "This exception was created from a subException" );
      _fSubException.printStackTrace ( ps );
    }
  }

  public Exception getEmbeddedException ( ) {
    return _fSubException;
  }

		/**
		 * On catching this exception, reportError can be called to 'handle'
		 * it.  If the subclass of EmbeddedException has information gathered,
		 * or is not quite ready to be thrown yet, subsequent calls to
		 * reportError must be ignored.
		 */
  abstract public void reportError ( );
}
