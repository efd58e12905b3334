/*
 * Holds ⊤ or ⊥ in one flag. Comparison, unification and matching all reduce to whether the other
 * formula is an OPTruthVal with the same flag, so no binding or match is recorded.
 */
package dravezo.fol.representation;

import java.util.Hashtable;

/**
 * ⊥, or its dual ⊤ (top).
 */
public class OPTruthVal extends OPFormula
{
	private boolean _fTop;

	public OPTruthVal(boolean top, OPSymbolTable t)
	{
		super(t);
		_fTop = top;
	}

	public boolean isTop() { return _fTop; }

	public boolean isFalse() { return !_fTop; }

	void print(StringBuffer sb) { sb.append(_fTop ? "\u22A4" : "\u22A5"); }

	protected OPFormula rebuild(OPFormula[] parts) { return new OPTruthVal(_fTop, pSymbolTable); }

	/**
	 * same depends on the flag alone, so the flag alone fixes the hash.
	 */
	public int hashCode() { return _fTop ? 1 : 0; }

	boolean same(OPFormula f, OPSubstitution pairs, boolean byName, boolean alpha, OPTerm from, OPTerm to)
	{
		return (f instanceof OPTruthVal) && _fTop == ((OPTruthVal) f)._fTop;
	}

	void unify(OPFormula f, Substitution s, OPSubstitution pairs, int conType, boolean constrain,
	           boolean occursCheck) throws UnificationException
	{
		// There is nothing to bind, so s is never extended; this fails only when the type or the
		// flag differs.
		if (!same(f, pairs, false, true, null, null))
			throw new UnificationException(toUnicode() + " does not unify with " + f.toUnicode());
	}

	boolean match(OPFormula f, OPFormulaList matches, Hashtable<OPTerm, OPTerm> terms, OPSubstitution pairs)
	{
		return same(f, pairs, true, true, null, null);
	}
}
