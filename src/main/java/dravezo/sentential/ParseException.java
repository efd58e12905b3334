package dravezo.sentential;

/**
 * Thrown when sentence text does not parse.
 */
public class ParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ParseException(String message)
	{
		super(message);
	}
}
