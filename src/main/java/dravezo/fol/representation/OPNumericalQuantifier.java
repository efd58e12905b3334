/*
 * Adds a count n to a quantified formula. rebuild keeps the bound variable and n and takes only
 * the new matrix, and quantifier() gives the printed prefix.
 */
package dravezo.fol.representation;

/**
 * ∃≥n x A: at least n things satisfy A.
 */
public class OPNumericalQuantifier extends QuantifiedFormula
{
	private int _fNumber;

	public OPNumericalQuantifier(OPVariable v, int n, OPFormula matrix, OPSymbolTable t)
	{
		super(v, matrix, t);
		_fNumber = n;
	}

	public int getNumber() { return _fNumber; }

	String quantifier() { return "\u2203\u2265" + _fNumber; }

	boolean universalOn(boolean left) { return !left; }

	protected OPFormula rebuild(OPFormula[] parts)
	{
		return new OPNumericalQuantifier(pBoundVar, _fNumber, parts[0], pSymbolTable);
	}
}
