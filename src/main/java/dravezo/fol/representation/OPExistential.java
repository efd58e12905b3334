package dravezo.fol.representation;

/**
 * ∃x A.
 */
public class OPExistential extends QuantifiedFormula
{
	public OPExistential(OPVariable v, OPFormula matrix, OPSymbolTable t)
	{
		super(v, matrix, t);
	}

	String quantifier() { return "\u2203"; }

	boolean universalOn(boolean left) { return !left; }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPExistential(pBoundVar, parts[0], pSymbolTable); }

	/** Whether the prover may replicate this formula again (see OPVariable.replicable). */
	public boolean replicable(OPTermList freevars) { return pBoundVar.replicable(freevars, pMatrix); }
}
