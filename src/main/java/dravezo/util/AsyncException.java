/*
 * An IOException that can carry the exception that caused it; the single-string constructor passes
 * a null cause, and the error-code and internal-error getters return the protected fields as
 * stored.
 */
package dravezo.util;

import java.io.IOException;

public
class AsyncException
extends IOException {
  protected Integer errorCode;
  protected Boolean isInternalError;
  protected Exception causalException;

  public AsyncException ( ) {
    super ( );
  }

  public AsyncException ( String msg ) {
    this ( msg , null );
  }

  public AsyncException ( String msg , Exception causalException ) {
    super ( msg );
    this.causalException = causalException;
  }

  public Integer getErrorCode ( ) {
    return errorCode;
  }

  public Boolean isInternalError ( ) {
    return isInternalError;
  }

  public Exception getCausalException ( ) {
    return causalException;
  }
}
