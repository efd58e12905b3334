package dravezo.fol.representation;

/**
 * A ∨ B ∨ ...
 */
public class OPDisjunction extends NAryFormula
{
	public OPDisjunction(OPFormulaList disjuncts, OPSymbolTable t)
	{
		super(disjuncts, t);
	}

	/**
	 * With flatten, the disjuncts of a disjunct that is itself a disjunction become disjuncts of
	 * this one.
	 */
	public OPDisjunction(OPFormulaList disjuncts, OPSymbolTable t, boolean flatten)
	{
		super(disjuncts, t);
		if (flatten)
		{
			pMembers = new OPFormulaList(t);
			for (int i = 0; i < disjuncts.count(); i++)
				if (disjuncts.formulaAt(i) instanceof OPDisjunction)
					pMembers.addFormulaList(((OPDisjunction) disjuncts.formulaAt(i)).getDisjuncts());
				else
					pMembers.addFormula(disjuncts.formulaAt(i));
		}
	}

	public OPFormulaList getDisjuncts() { return pMembers; }

	String connective() { return "\u2228"; }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPDisjunction(list(parts, pSymbolTable), pSymbolTable); }
}
