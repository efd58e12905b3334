/*
 * Holds the two sides of a biconditional; the base class's structural methods work on it through
 * parts and rebuild. When printed, a binary side is put in parentheses.
 */
package dravezo.fol.representation;

/**
 * A ↔ B.
 */
public class OPBiconditional extends OPFormula
{
	private OPFormula _fLeft, _fRight;

	public OPBiconditional(OPFormula left, OPFormula right, OPSymbolTable t)
	{
		super(t);
		_fLeft = left;
		_fRight = right;
	}

	public OPFormula getLeft() { return _fLeft; }

	public OPFormula getRight() { return _fRight; }

	protected OPFormula[] parts() { return new OPFormula[] { _fLeft, _fRight }; }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPBiconditional(parts[0], parts[1], pSymbolTable); }

	boolean isBinary() { return true; }

	void print(StringBuffer sb)
	{
		_fLeft.printPart(sb);
		sb.append(" \u2194 ");
		_fRight.printPart(sb);
	}

	/** Both parts stand on both sides. */
	int _universals(boolean left, boolean occurrences)
	{
		// Each part is counted for both left and !left, so the result is the same whichever value
		// left has.
		return _fLeft._universals(left, occurrences) + _fLeft._universals(!left, occurrences)
		       + _fRight._universals(left, occurrences) + _fRight._universals(!left, occurrences);
	}
}
