package dravezo.util;

/**
 * What a string tokenizer offers.
 */
public interface StringTokenization
{
  public boolean hasMoreTokens();
  public String nextToken();
  public String nextToken(String newDelims);
  public int countTokens();
}
