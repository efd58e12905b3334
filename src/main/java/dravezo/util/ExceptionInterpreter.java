/*
 * Classifies network and I/O exceptions by their class and by canonical message text, and writes
 * reports to one shared print stream. Each message check reduces the exception to its trimmed,
 * lower-cased message, or to null when it is not an instance of the wanted class. It then compares
 * that with a constant built by the same canonicalization, so matching ignores case and
 * surrounding blanks. toHiddenString escapes text before it is printed or logged.
 */
package dravezo.util;

import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

public
class ExceptionInterpreter {
  public static final boolean DEBUG = false;

  /**
   * Each constant goes through CanonicalizeMessage so it has the same form as the messages it is
   * compared with; a new constant must go through the same call.
   */
  public static final String PROTOCOL_UNKNOWN =
      CanonicalizeMessage ( "unknown protocol" );
  public static final String HOST_MISSING =
      CanonicalizeMessage ( "missing host" );
  public static final String PORT_MISSING =
      CanonicalizeMessage ( "missing port" );
  public static final String PORT_INVALID =
      CanonicalizeMessage ( "invalid port" );
  public static final String PORT_OUT_OF_RANGE =
      CanonicalizeMessage ( "port value out of range" );
  public static final String CONNECTION_RESET_BY_PEER =
      CanonicalizeMessage ( "connection reset by peer" );
  public static final String CONNECTION_REFUSED =
      CanonicalizeMessage ( "connection refused" );
  public static final String RECEIVE_INTERRUPTED =
      CanonicalizeMessage ( "receive interrupted" );
  public static final String READ_TIMED_OUT =
      CanonicalizeMessage ( "read timed out" );
  public static final String CONNECT_INTERRUPTED =
      CanonicalizeMessage ( "connect interrupted" );
  /**
   * Only "timed out", because the timeout checks look for it anywhere in a message such as
   * "Connection timed out: connect".
   */
  public static final String CONNECTION_TIMED_OUT =
      CanonicalizeMessage ( "timed out" );

  /**
   * Shared by every instance and by the static Report methods; a null stream silences all reports,
   * since each Report checks for null first.
   */
  protected static PrintStream printStream =
    System.err;

  /**
   * Though an instance method, this replaces the static stream for all users; it locks the class
   * object, the same lock the static synchronized Report methods hold, so the stream is not
   * swapped in the middle of a report.
   */
  public void setPrintStream ( PrintStream newPrintStream ) {
    synchronized ( ExceptionInterpreter.class ) {
      printStream =
        newPrintStream;
    }
  }

  public PrintStream getPrintStream ( ) {
    return printStream;
  }

  /**
   * Returns the message unchanged so a caller can report it and use it in one expression.
   */
  public static synchronized String Report ( String message ) {
    if ( null != printStream ) {
      printStream.println ( message );
      printStream.flush ( );
    }
    return message;
  }

  /**
   * Calls toString on obj, so a null obj throws NullPointerException before anything is printed.
   */
  public static String Report ( Object obj ) {
    return ( Report
	     ( obj.toString
	       ( ) ) );
  }

  /**
   * Prints the full stack trace rather than a message, and always returns null.
   */
  public static synchronized String Report ( Throwable t ) {
    if ( null != printStream ) {
      t.printStackTrace
	( printStream );
      printStream.flush
	( );
    }
    return ( null );
  }

  public static void DumpStack ( ) {
    Report
      ( new Throwable
	( ) );
  }

  /**
   * Null passes through; otherwise "  Connection Refused " becomes "connection refused".
   */
  public static String CanonicalizeMessage ( String message ) {
    return ( null == message ? message : message.trim
	     ( ).toLowerCase
	     ( ) );
  }

  public static boolean IsMalformedURLException_UnknownProtocol ( Exception e ) {
    return ( IsExceptionMessageStartsWith
	     ( e , MalformedURLException.class , PROTOCOL_UNKNOWN ) );
  }

  public static boolean IsMalformedURLException_MissingHost ( Exception e ) {
    return ( IsExceptionMessageStartsWith
	     ( e , MalformedURLException.class , HOST_MISSING ) );
  }

  /**
   * False when e is not an instance of c or has a null message; m must already be canonical,
   * because only the exception's message is canonicalized here.
   */
  public static boolean IsExceptionMessageStartsWith ( Exception e , Class c , String m ) {
    String msg =
      CanonicalizedMessageInstanceOf
      ( e , c );
    return ( null != msg &&
	     msg.startsWith
	     ( m ) );
  }

  public static boolean IsExceptionMessageContains ( Exception e , Class c , String m ) {
    String msg =
      CanonicalizedMessageInstanceOf
      ( e , c );
    return ( null != msg &&
	     0 <= msg.indexOf
	     ( m ) );
  }

  /**
   * Both "Socket closed" and "Socket is closed" match, since only the leading and trailing words
   * are tested.
   */
  public static boolean IsSocketException_SocketClosed ( Exception e ) {
    String msg =
      CanonicalizedMessageInstanceOf
      ( e , SocketException.class );
    // should be either "socket is closed" or "socket closed"
    return ( null != msg &&
	     msg.startsWith
	     ( "socket" ) &&
	     msg.endsWith
	     ( "closed" ) );
  }

  public static boolean IsUnknownHostException ( Exception e )  {
      return ( e instanceof UnknownHostException );
  }

  public static boolean IsNoRouteToHostException ( Exception e ) {
    return ( e instanceof  NoRouteToHostException );
  }

  public static boolean IsSocketException_ConnectionResetByPeer ( Exception e ) {
    return ( IsExceptionMessageStartsWith
	     ( e , SocketException.class , CONNECTION_RESET_BY_PEER ) );
  }

  public static boolean IsConnectException_ConnectionRefused ( Exception e ) {
    return ( IsExceptionMessageStartsWith
	     ( e , ConnectException.class , CONNECTION_REFUSED ) );
  }

  public static boolean IsConnectException_ConnectionTimedOut ( Exception e ) {
    return ( IsExceptionMessageContains
	     ( e , ConnectException.class , CONNECTION_TIMED_OUT ) );
  }

  public static boolean ExceptionClassNameContains ( Exception e , String s ) {
    return ( ( null != e &&
	       0 <= e.getClass
	       ( ).getName
	       ( ).toLowerCase
	       ( ).indexOf
	       ( s.toLowerCase
		 ( ) ) ) );
  }

  /**
   * SocketTimeoutException matches by name, as "java.net.sockettimeoutexception" contains
   * "timeout"; any other IOException matches when its message contains "timed out".
   */
  public static boolean IsIOException_TimedOut ( Exception e ) {
    return ( ExceptionClassNameContains
	     ( e , "timeout" ) ||
	     IsExceptionMessageContains
	     ( e , IOException.class , CONNECTION_TIMED_OUT ) );
  }

  public static boolean IsIOException_ReceiveInterrupted ( Exception e ) {
    return ( IsExceptionMessageStartsWith
	     ( e , IOException.class , RECEIVE_INTERRUPTED ) );
  }

  public static boolean IsIOException_ReadTimedOut ( Exception e ) {
    return ( IsExceptionMessageStartsWith
	     ( e , IOException.class , READ_TIMED_OUT ) );
  }

  public static boolean IsIOException_ConnectInterrupted ( Exception e ) {
    return ( IsExceptionMessageStartsWith
	     ( e , IOException.class , CONNECT_INTERRUPTED ) );
  }

  /**
   * Class.isInstance is false for a null e as well, so a wrong type or a null exception yields
   * null and every message check built on this yields false.
   */
  public static String CanonicalizedMessageInstanceOf ( Exception e , Class c ) {
    return ( CanonicalizeMessage
	     ( c.isInstance
	       ( e ) ? e.getMessage ( ) : null ) );
  }

          /**
           * Objects sometimes contain symbols in them that are used specially by
           * debugger, log, print, etc. mechanisms.  This function converts an
           * object into a String that is safe to use with system printing,
           * debugging, and logging mechanisms.
           * Do not assume that this call converts everything to a
           * String equivalent that is safe to use in ALL debug/logging/etc
           * situations.
           */
         public static String toHiddenString ( Object o ) {
           return
             ( ( null != o ) ? toHiddenString
               ( o.toString
                 ( ) ) : null );
         }

          /**
           * Objects sometimes contain symbols in them that are used specially by
           * debugger, log, print, etc. mechanisms.  This function converts a
           * String into a String that is safe to use with system printing,
           * debugging, and logging mechanisms.
           * Do not assume that this call converts everything to a
           * String equivalent that is safe to use in ALL debug/logging/etc
           * situations.
           */
         public static String toHiddenString ( String t ) {
           if ( null == t )
             return ( t );
           StringBuffer sb =
             new StringBuffer
             ( t.length
               ( ) );
           // Holds the last character once the loop ends; starting at the null character means an
           // empty input gets no trailing marker.
           char ch =
             '\0';
           for ( int i = 0;
                 i < t.length ( );
                 i++ ) {
             ch =
               t.charAt
               ( i );
             switch ( ch ) {
             // Only a leading space is shown as \_, so " a b" becomes "\_a b".
             case ' ':
               if ( 0 < i )
                 sb.append
                   ( ch );
               else
                 sb.append
                   ( "\\_" );
               break;
             // A bar or backslash gets a backslash in front, so "a|b" becomes "a\|b" and cannot be
             // mistaken for the trailing marker.
             case '|':
             case '\\':
               sb.append
                 ( "\\" + ch );
               break;
             // Line breaks and tabs become two-character escapes, keeping the result on one line.
             case '\r':
               sb.append
                 ( "\\r" );
               break;
             case '\n':
               sb.append
                 ( "\\n" );
               break;
             case '\t':
               sb.append
                 ( "\\t" );
               break;
             default:
               sb.append
                 ( ch );
               break;
             }
           }
           // postfix with "|" so that a terminal space is not hidden
           if ( ' ' == ch )
             sb.append
               ( '|' );
           // A single space traces to "\_" and then, as its last character is a space, to "\_|".
           return ( sb.toString
                    ( ) );
         }
       public static int ArrayLength ( Object [ ] array ) {
	 return ( null == array ? 0 : array.length );
       }
}
