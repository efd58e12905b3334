package dravezo.util;

/**
* Exception to throw whenever parsing finds an unexpected token
* in the stream.
*/

  public class UnexpectedTokenException extends IllegalArgumentException
  {
    /**
     * Being an IllegalArgumentException, it is unchecked and needs no throws clause.
     */
    public
    UnexpectedTokenException() { super(); }


    public
    UnexpectedTokenException(String s) { super(s); }


  } // end UnexpectedTokenException.
