package dravezo.fol.representation;

/**
 * A ∧ B ∧ ...
 */
public class OPConjunction extends NAryFormula
{
	public OPConjunction(OPFormulaList conjuncts, OPSymbolTable t)
	{
		super(conjuncts, t);
	}

	/** The conjunction of the formulas, or the formula itself when there is one. */
	public static OPFormula conjoin(OPFormulaList l, OPSymbolTable t)
	{
		return (1 == l.count()) ? l.formulaAt(0) : new OPConjunction(l, t);
	}

	public OPFormulaList getConjuncts() { return pMembers; }

	String connective() { return "\u2227"; }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPConjunction(list(parts, pSymbolTable), pSymbolTable); }
}
