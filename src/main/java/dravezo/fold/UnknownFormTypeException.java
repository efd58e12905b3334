package dravezo.fold;

import dravezo.fol.representation.OPFormula;

/**
 * Thrown for a formula of a kind the sequent sets do not keep, such as a numerical quantifier.
 */
public class UnknownFormTypeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public UnknownFormTypeException(OPFormula f)
	{
		super("Unknown kind of formula: " + f.toUnicode());
	}
}
