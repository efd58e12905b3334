/*
 * Keeps terms in order. contains and intersect compare with equals, which goes by name, while
 * containsIdentical, containsAllIdentical and addIfAbsent compare with identical, so two variables
 * that share a name count as distinct there. The public unify methods wrap the package one: they
 * pass it a fresh OPSubstitution and truncate s back to its starting size when any pair fails.
 */
package dravezo.fol.representation;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A list of terms: the arguments of an atom or function term, or terms gathered from formulas.
 */
public class OPTermList
{
	private Vector<OPTerm> _fTerms = new Vector<OPTerm>();

	public void addTerm(OPTerm t) { _fTerms.addElement(t); }

	public int count() { return _fTerms.size(); }

	public OPTerm termAt(int i) { return _fTerms.elementAt(i); }

	public OPTerm firstTerm() { return _fTerms.firstElement(); }

	public Enumeration<OPTerm> terms() { return _fTerms.elements(); }

	public boolean contains(OPTerm t) { return _fTerms.contains(t); }

	public void removeTermAt(int i) { _fTerms.removeElementAt(i); }

	public void removeAllTerms() { _fTerms.removeAllElements(); }

	public OPTermList copy()
	{
		OPTermList l = new OPTermList();
		// The new list holds the same term objects, so removing from or adding to one list leaves
		// the other as it was.
		l._fTerms.addAll(_fTerms);
		return l;
	}

	/** The terms of this list that l contains too. */
	public OPTermList intersect(OPTermList l)
	{
		OPTermList result = new OPTermList();
		// Keeps this list's order and duplicates; [x, x, y] intersected with [x] gives [x, x].
		for (int i = 0; i < count(); i++)
			if (l.contains(termAt(i)))
				result.addTerm(termAt(i));
		return result;
	}

	boolean containsIdentical(OPTerm t)
	{
		for (int i = 0; i < count(); i++)
			if (termAt(i).identical(t))
				return true;
		return false;
	}

	boolean containsAllIdentical(OPTermList l)
	{
		for (int i = 0; i < l.count(); i++)
			if (!containsIdentical(l.termAt(i)))
				return false;
		return true;
	}

	void addIfAbsent(OPTerm t)
	{
		// The test is by identity, so a variable named x that was made apart from one already here
		// is still added.
		if (!containsIdentical(t))
			addTerm(t);
	}

	public Substitution unify(OPTermList l, int conType, boolean constrain, boolean occursCheck)
	                                                           throws UnificationException
	{
		Substitution s = new Substitution();
		unify(l, s, conType, constrain, occursCheck);
		return s;
	}

	/** Unifies the terms pairwise into s (see OPTerm.unify); lists of other lengths fail. */
	public void unify(OPTermList l, Substitution s, int conType, boolean constrain, boolean occursCheck)
	                                                           throws UnificationException
	{
		// Saving the size lets a failure part way through undo bindings that earlier pairs already
		// added.
		int mark = s.size();
		try
		{
			unify(l, s, new OPSubstitution(), constrain, occursCheck);
		}
		catch (UnificationException e)
		{
			s.truncate(mark);
			throw e;
		}
	}

	void unify(OPTermList l, Substitution s, OPSubstitution pairs, boolean constrain, boolean occursCheck)
	                                                           throws UnificationException
	{
		// Checked before any pair is unified, so a length mismatch adds no binding to s.
		if (count() != l.count())
			throw new UnificationException("Argument lists differ in length");
		for (int i = 0; i < count(); i++)
			termAt(i).unify(l.termAt(i), s, pairs, constrain, occursCheck);
	}

	public String toUnicode() { return toString(true); }

	public String toString(boolean unicode)
	{
		StringBuffer sb = new StringBuffer();
		// Terms are separated by ", " and each is printed in the chosen form; an empty list gives
		// an empty string.
		for (int i = 0; i < count(); i++)
			sb.append((i > 0) ? ", " : "").append(termAt(i).toString(unicode));
		return sb.toString();
	}

	public String toString() { return toString(false); }
}
