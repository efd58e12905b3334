package dravezo.fol.representation;

/**
 * ∀x A.
 */
public class OPUniversal extends QuantifiedFormula
{
	public OPUniversal(OPVariable v, OPFormula matrix, OPSymbolTable t)
	{
		super(v, matrix, t);
	}

	String quantifier() { return "\u2200"; }

	boolean universalOn(boolean left) { return left; }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPUniversal(pBoundVar, parts[0], pSymbolTable); }

	/** Whether the prover may replicate this formula again (see OPVariable.replicable). */
	public boolean replicable(OPTermList freevars) { return pBoundVar.replicable(freevars, pMatrix); }
}
