/*
 * Wraps one formula under ¬. minimizeNegations pushes the negation inward by testing the wrapped
 * formula's type case by case and building the dual form. It calls minimizeNegations again on each
 * new piece, so the rewrite carries on down the whole tree.
 */
package dravezo.fol.representation;

/**
 * ¬A.
 */
public class OPNegation extends OPFormula
{
	private OPFormula _fNegated;

	public OPNegation(OPFormula negated, OPSymbolTable t)
	{
		super(t);
		_fNegated = negated;
	}

	public OPFormula getNegated() { return _fNegated; }

	protected OPFormula[] parts() { return new OPFormula[] { _fNegated }; }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPNegation(parts[0], pSymbolTable); }

	void print(StringBuffer sb)
	{
		sb.append("\u00AC");
		_fNegated.printPart(sb);
	}

	/**
	 * The wrapped formula is counted with the side flipped, so two nested negations bring it back
	 * to the caller's side.
	 */
	int _universals(boolean left, boolean occurrences) { return _fNegated._universals(!left, occurrences); }

	/**
	 * ¬¬A gives A, ¬ of a conjunction the disjunction of the negated parts and the other way
	 * round, ¬(A → B) gives A ∧ ¬B, ¬(A ↔ B) gives A ↔ ¬B, ¬∀x A gives ∃x ¬A and the other way
	 * round, and ¬⊥ gives ⊤.
	 */
	public OPFormula minimizeNegations()
	{
		OPFormula g = _fNegated;
		OPSymbolTable t = pSymbolTable;
		// A double negation is dropped and what remains is minimized; for ¬¬¬P, g is ¬¬P, so
		// ¬P.minimizeNegations() runs, falls to the last case and answers ¬P.
		if (g instanceof OPNegation)
			return ((OPNegation) g).getNegated().minimizeNegations();
		// De Morgan: each member is negated and minimized on its own. A conjunction gives a
		// disjunction, and any other NAryFormula gives a conjunction.
		if (g instanceof NAryFormula)
		{
			OPFormulaList l = new OPFormulaList(t);
			OPFormulaList m = ((NAryFormula) g).getMembers();
			for (int i = 0; i < m.count(); i++)
				l.addFormula(new OPNegation(m.formulaAt(i), t).minimizeNegations());
			return (g instanceof OPConjunction) ? new OPDisjunction(l, t) : new OPConjunction(l, t);
		}
		if (g instanceof OPImplication)
		{
			OPFormulaList l = new OPFormulaList(t);
			l.addFormula(((OPImplication) g).getAntecedant().minimizeNegations());
			// Only the consequent gains a negation; the antecedent keeps its sign and is just
			// minimized.
			l.addFormula(new OPNegation(((OPImplication) g).getConsequent(), t).minimizeNegations());
			return new OPConjunction(l, t);
		}
		if (g instanceof OPBiconditional)
			return new OPBiconditional(((OPBiconditional) g).getLeft().minimizeNegations(),
			                           new OPNegation(((OPBiconditional) g).getRight(), t).minimizeNegations(), t);
		if (g instanceof OPUniversal)
			return new OPExistential(((OPUniversal) g).getBoundVar(),
			                         new OPNegation(((OPUniversal) g).getMatrixFormula(), t).minimizeNegations(), t);
		if (g instanceof OPExistential)
			return new OPUniversal(((OPExistential) g).getBoundVar(),
			                       new OPNegation(((OPExistential) g).getMatrixFormula(), t).minimizeNegations(), t);
		// Flipping the flag covers both directions: ¬⊥ gives ⊤ and ¬⊤ gives ⊥.
		if (g instanceof OPTruthVal)
			return new OPTruthVal(!((OPTruthVal) g).isTop(), t);
		// No rule applies, so the negation stays in place, though the inner formula is still
		// minimized.
		return new OPNegation(g.minimizeNegations(), t);
	}
}
