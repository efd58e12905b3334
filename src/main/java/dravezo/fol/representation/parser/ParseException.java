package dravezo.fol.representation.parser;

/**
 * Thrown when FOL text does not parse; the message says where.
 */
public class ParseException extends dravezo.sentential.ParseException
{
	private static final long serialVersionUID = 1L;

	public ParseException(String message)
	{
		super(message);
	}
}
