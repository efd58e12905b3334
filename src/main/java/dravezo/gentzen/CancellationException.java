package dravezo.gentzen;

/**
 * Thrown when a search notices that its Prover has been cancelled.
 */
public class CancellationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CancellationException(String message)
	{
		super(message);
	}
}
