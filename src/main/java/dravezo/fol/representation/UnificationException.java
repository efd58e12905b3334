package dravezo.fol.representation;

/**
 * Thrown when two formulas, terms or term lists do not unify.
 */
public class UnificationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UnificationException(String message)
	{
		super(message);
	}
}
