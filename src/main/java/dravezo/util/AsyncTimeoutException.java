/*
 * An AsyncException with the fixed message "operation timed out" and an optional cause.
 */
package dravezo.util;

public
class AsyncTimeoutException
extends AsyncException {
  public AsyncTimeoutException ( ) {
    this ( null );
  }

  public AsyncTimeoutException ( Exception causalException ) {
    super ( "operation timed out" , causalException );
  }
}
