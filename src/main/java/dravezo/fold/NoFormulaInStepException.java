package dravezo.fold;

/**
 * Thrown when a step holds no FOL sentence where a rule needs one; the status code is the
 * FOLRuleStatus code to report.
 */
public class NoFormulaInStepException extends Exception
{
	private static final long serialVersionUID = 1L;

	protected int _fStatusCode;

	public NoFormulaInStepException(int statusCode)
	{
		super("FOL rule status " + statusCode);
		_fStatusCode = statusCode;
	}

	public int getStatusCode()
	{
		return _fStatusCode;
	}
}
