/*
 * Gives every quantifier kind one shared way to print, compare, unify, match, visit terms,
 * substitute and count universals; subclasses supply only the symbol from quantifier() and the
 * side rule from universalOn(). Each operation that walks into the matrix first records the bound
 * variable, either paired with the other formula's bound variable on the pairs stack or pushed on
 * the bound list. It removes that entry once the matrix is done, so nested quantifiers always see
 * their own binding innermost.
 */
package dravezo.fol.representation;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A quantifier binding a variable over its matrix formula.
 */
public abstract class QuantifiedFormula extends OPFormula
{
	protected OPVariable pBoundVar;
	protected OPFormula pMatrix;

	protected QuantifiedFormula(OPVariable v, OPFormula matrix, OPSymbolTable t)
	{
		super(t);
		pBoundVar = v;
		pMatrix = matrix;
	}

	public OPVariable getBoundVar() { return pBoundVar; }

	public OPFormula getMatrixFormula() { return pMatrix; }

	/** The quantifier symbol, as printed before the bound variable. */
	abstract String quantifier();

	/** Whether the quantifier acts universally on the given side (see countEmbeddedUniversals). */
	abstract boolean universalOn(boolean left);

	protected OPFormula[] parts() { return new OPFormula[] { pMatrix }; }

	void print(StringBuffer sb)
	{
		sb.append(quantifier()).append(pBoundVar.toUnicode()).append(" ");
		pMatrix.printPart(sb);
	}

	/**
	 * Two quantified formulas are the same only if class and symbol agree; without alpha the bound
	 * variables must also print alike, so ∀x P(x) and ∀y P(y) differ unless alpha is set.
	 */
	boolean same(OPFormula f, OPSubstitution pairs, boolean byName, boolean alpha, OPTerm from, OPTerm to)
	{
		if (getClass() != f.getClass() || !quantifier().equals(((QuantifiedFormula) f).quantifier()))
			return false;
		QuantifiedFormula q = (QuantifiedFormula) f;
		if (!alpha && !pBoundVar.toUnicode().equals(q.pBoundVar.toUnicode()))
			return false;
		pairs.pair(pBoundVar, q.pBoundVar);
		boolean result = pMatrix.same(q.pMatrix, pairs, byName, alpha, from, to);
		pairs.unpair();
		return result;
	}

	void unify(OPFormula f, Substitution s, OPSubstitution pairs, int conType, boolean constrain,
	           boolean occursCheck) throws UnificationException
	{
		if (getClass() != f.getClass() || !quantifier().equals(((QuantifiedFormula) f).quantifier())
		    || (0 == conType && !pBoundVar.toUnicode().equals(((QuantifiedFormula) f).pBoundVar.toUnicode())))
			throw new UnificationException(toUnicode() + " does not unify with " + f.toUnicode());
		// The pairing is undone in finally, so a matrix that fails to unify does not leave it on
		// the stack for the caller.
		pairs.pair(pBoundVar, ((QuantifiedFormula) f).pBoundVar);
		try
		{
			pMatrix.unify(((QuantifiedFormula) f).pMatrix, s, pairs, conType, constrain, occursCheck);
		}
		finally
		{
			pairs.unpair();
		}
	}

	boolean match(OPFormula f, OPFormulaList matches, Hashtable<OPTerm, OPTerm> terms, OPSubstitution pairs)
	{
		if (getClass() != f.getClass() || !quantifier().equals(((QuantifiedFormula) f).quantifier()))
			return false;
		pairs.pair(pBoundVar, ((QuantifiedFormula) f).pBoundVar);
		boolean result = pMatrix.match(((QuantifiedFormula) f).pMatrix, matches, terms, pairs);
		pairs.unpair();
		return result;
	}

	void visitTerms(OPTerm.Visitor v, Vector<OPVariable> bound)
	{
		bound.addElement(pBoundVar);
		pMatrix.visitTerms(v, bound);
		bound.removeElementAt(bound.size() - 1);
	}

	/** Occurrences of the bound variable are not replaced. */
	public OPFormula substitute(OPTerm from, OPTerm to)
	{
		return (from == pBoundVar) ? copy() : super.substitute(from, to);
	}

	public boolean isQuantifierFree() { return false; }

	/**
	 * Counts the matrix's universals. Where this quantifier acts universally on the given side, it
	 * adds the bound variable's occurrences in the matrix when occurrences is set, or else 1 for
	 * the quantifier itself.
	 */
	int _universals(boolean left, boolean occurrences)
	{
		int n = pMatrix._universals(left, occurrences);
		if (universalOn(left))
			n += occurrences ? pMatrix.countOccurs(pBoundVar) : 1;
		return n;
	}
}
