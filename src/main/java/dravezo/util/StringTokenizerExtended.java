/*
 * Reads tokens from StringTokenizer with delimiters returned, so each delimiter character comes
 * back alone, and joins consecutive delimiter tokens in fCombinedDelimiterTokens. The
 * non-delimiter token that ends a run is held in fLookAheadToken and returned by the next call.
 * countTokens and hasMoreTokens include that held token. With delimiters " :", the text "a  :b"
 * yields "a", "  :", "b".
 */
package dravezo.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/** Tokenizer ala StringTokenizer but with "returnTokens" always true 
    such that each run of consecutive delimiters is returned as a 
    single token.
  */
public class StringTokenizerExtended 
extends StringTokenizer 
implements StringTokenization
{
  protected String fCharDelims;
  protected StringBuffer fCombinedDelimiterTokens = new StringBuffer();
  protected String fLookAheadToken;
  protected boolean fLookAheadTokenIsDelimiter;
  
  public StringTokenizerExtended(String str, String delim) { super(str, delim, /*returnTokens=*/true); fCharDelims=delim; }
  
  public int countTokens() {
    // Each delimiter character still counts as one token here, so the count can exceed the number
    // of tokens nextToken will return.
    return super.countTokens() + (null!=fLookAheadToken ? 1 : 0);
  }
  public boolean hasMoreTokens() {
    return null!=fLookAheadToken || super.hasMoreTokens();
  }
  public synchronized String nextToken() {
    fCombinedDelimiterTokens.setLength(0);
    if(null!=fLookAheadToken) {
      String t = fLookAheadToken;
      fLookAheadToken = null;
      if(!fLookAheadTokenIsDelimiter) return t; else fCombinedDelimiterTokens.append(t);
    }
    for(;;) {
      String t = super.nextToken();
      // The flag is stored so that a token held for look-ahead is later known to be a word rather
      // than delimiters.
      if(!(fLookAheadTokenIsDelimiter=isDelimiterToken(t))) {
        if(0>=fCombinedDelimiterTokens.length())
          return t;
        else
          fLookAheadToken = t;
      } else {
        fCombinedDelimiterTokens.append(t);
        // At end of input the collected run is returned as it stands.
        if(hasMoreTokens()) continue;
      }
      return fCombinedDelimiterTokens.toString();
    }
  }
  public String nextToken(String newDelims) {
    // Keeping fCharDelims in step lets isDelimiterToken classify tokens with the new set.
    fCharDelims=newDelims;
    // StringTokenizer.nextToken(String) sets the delimiters, then reads the token through nextToken above.
    return super.nextToken(newDelims);
  }
  public boolean isDelimiterToken(String t) {
    boolean allDelims = null!=t;
    // A token counts as a delimiter only if every character is in fCharDelims; null is not one.
    if(allDelims)
      for(int i=t.length()-1; allDelims && 0<=i; i--) allDelims = 0<=fCharDelims.indexOf(t.charAt(i));
    return allDelims;
  }
  
  /** Test driver: prints the tokens of each line read from standard input. */
  public static void main(String[] argv) {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      System.err.println("enter a line to parse (blank line to end)");
      for(String line; null!=(line=in.readLine()) && 0<line.length(); System.err.println("*")) {
        System.err.println("line:");
        System.err.println(ExceptionInterpreter.toHiddenString(line));
        System.err.println("tokens:");
        for(StringTokenizerExtended lexer=new StringTokenizerExtended(line," \t\r\n:"); lexer.hasMoreTokens(); System.err.println(ExceptionInterpreter.toHiddenString(lexer.nextToken())));
      }
    } catch(Exception e) { System.err.println(e.getMessage()); e.printStackTrace(System.err); }
  }

}
