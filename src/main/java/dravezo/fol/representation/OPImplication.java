/*
 * Holds the two sides of A → B. parts() and rebuild() use antecedent-then-consequent order, so
 * generic code can take the parts, change them and get back an implication of the same shape.
 */
package dravezo.fol.representation;

/**
 * A → B.
 */
public class OPImplication extends OPFormula
{
	private OPFormula _fAntecedant, _fConsequent;

	public OPImplication(OPFormula antecedant, OPFormula consequent, OPSymbolTable t)
	{
		super(t);
		_fAntecedant = antecedant;
		_fConsequent = consequent;
	}

	public OPFormula getAntecedant() { return _fAntecedant; }

	public OPFormula getConsequent() { return _fConsequent; }

	protected OPFormula[] parts() { return new OPFormula[] { _fAntecedant, _fConsequent }; }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPImplication(parts[0], parts[1], pSymbolTable); }

	boolean isBinary() { return true; }

	void print(StringBuffer sb)
	{
		_fAntecedant.printPart(sb);
		sb.append(" \u2192 ");
		_fConsequent.printPart(sb);
	}

	int _universals(boolean left, boolean occurrences)
	{
		// The antecedent is passed the flipped side, as a negation would be, since A → B acts like
		// ¬A ∨ B; the consequent keeps the caller's side.
		return _fAntecedant._universals(!left, occurrences) + _fConsequent._universals(left, occurrences);
	}
}
