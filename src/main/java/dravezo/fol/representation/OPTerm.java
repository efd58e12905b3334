package dravezo.fol.representation;

import java.util.Vector;

import dravezo.fol.FOLString;

/**
 * A term: a variable, a name or function term (OPCompound), or a schematic term that unification
 * may bind (OPSchematic).
 *
 * identical() compares variables by identity, so two variables made apart stay apart even under
 * one name; equals() compares them by name, as the text shows them.
 */
public abstract class OPTerm
{
	/**
	 * Called for each term in a formula, subterms included, with the variables bound around it.
	 */
	interface Visitor
	{
		void visit(OPTerm t, Vector<OPVariable> bound);
	}

	protected OPSymbolTable pSymbolTable;
	private PosnRecordInterface _fPosnRecord;

	protected OPTerm(OPSymbolTable t)
	{
		pSymbolTable = t;
	}

	public OPSymbolTable getSymbolTable() { return pSymbolTable; }

	public PosnRecordInterface getPosnRecord() { return _fPosnRecord; }

	public void setPosnRecord(PosnRecordInterface r) { _fPosnRecord = r; }

	/**
	 * The term this stands for: a bound schematic answers its binding's term, any other term
	 * itself.
	 */
	public OPTerm dereference() { return this; }

	/** Appends the display (Unicode) form. */
	abstract void print(StringBuffer sb);

	public String toUnicode()
	{
		StringBuffer sb = new StringBuffer();
		dereference().print(sb);
		return sb.toString();
	}

	/** The parser (ASCII) form. */
	public String toString() { return FOLString.getTextForParser(toUnicode()); }

	public String toString(boolean unicode) { return unicode ? toUnicode() : toString(); }

	/** A copy in which bound schematics are replaced by their bindings. */
	public OPTerm copy()
	{
		OPTerm t = dereference();
		return (t == this) ? this : t.copy();
	}

	public OPTerm substitute(OPTerm from, OPTerm to)
	{
		OPTerm t = dereference();
		if (t != this)
			return t.substitute(from, to);
		return identical(from) ? to : this;
	}

	public boolean identical(OPTerm t) { return same(t, null, false, null, null); }

	public boolean equals(Object o)
	{
		return (o instanceof OPTerm) && same((OPTerm) o, null, true, null, null);
	}

	public int hashCode() { return toString().hashCode(); }

	/**
	 * Compares with t. Variables paired in pairs (bound by matching quantifiers) must be paired
	 * with each other; other variables are compared by name or by identity. With from given, an
	 * occurrence of from in t may stand where this has to.
	 */
	boolean same(OPTerm t, OPSubstitution pairs, boolean byName, OPTerm from, OPTerm to)
	{
		OPTerm a = dereference(), b = t.dereference();
		if (null != from && b.same(from, pairs, byName, null, null) && a.same(to, pairs, byName, null, null))
			return true;
		if (a instanceof OPVariable && b instanceof OPVariable)
		{
			if (null != pairs)
			{
				int i = pairs.indexOf((OPVariable) a, true), j = pairs.indexOf((OPVariable) b, false);
				if (i >= 0 || j >= 0)
					return i == j;
			}
			return a == b || (byName && a.toUnicode().equals(b.toUnicode()));
		}
		if (a instanceof OPCompound && b instanceof OPCompound)
		{
			OPCompound c = (OPCompound) a, d = (OPCompound) b;
			if (!c.getFunctionSymbolString().equals(d.getFunctionSymbolString())
			    || c.getArguments().count() != d.getArguments().count())
				return false;
			for (int i = 0; i < c.getArguments().count(); i++)
				if (!c.getArguments().termAt(i).same(d.getArguments().termAt(i), pairs, byName, from, to))
					return false;
			return true;
		}
		return a == b;
	}

	/** Visits this term (dereferenced) and its subterms. */
	void visitTerms(Visitor v, Vector<OPVariable> bound)
	{
		OPTerm t = dereference();
		v.visit(t, bound);
		if (t instanceof OPCompound)
			for (int i = 0; i < ((OPCompound) t).getArguments().count(); i++)
				((OPCompound) t).getArguments().termAt(i).visitTerms(v, bound);
	}

	/** The number of occurrences of t in this term. */
	public int countOccurs(OPTerm t)
	{
		final int[] n = { 0 };
		final OPTerm u = t.dereference();
		visitTerms(new Visitor() {
			public void visit(OPTerm s, Vector<OPVariable> b) { if (s.identical(u)) n[0]++; }
		}, new Vector<OPVariable>());
		return n[0];
	}

	/** How deeply function terms with arguments nest in this term: 0 for a name or variable. */
	public int functionDepth()
	{
		OPTerm t = dereference();
		int d = 0;
		if (t instanceof OPCompound && ((OPCompound) t).getArguments().count() > 0)
		{
			OPTermList args = ((OPCompound) t).getArguments();
			for (int i = 0; i < args.count(); i++)
				d = Math.max(d, args.termAt(i).functionDepth());
			d++;
		}
		return d;
	}

	public Substitution unify(OPTerm t, int conType, boolean constrain, boolean occursCheck)
	                                                       throws UnificationException
	{
		Substitution s = new Substitution();
		unify(t, s, conType, constrain, occursCheck);
		return s;
	}

	/**
	 * Extends s to a most general binding of schematic terms that makes this term and t the same.
	 * On failure s is left as it was. constrain asks every binding to respect the schematic's
	 * binding constraint; occursCheck refuses to bind a schematic to a term containing it.
	 * conType matters only for formulas (see OPFormula.unify).
	 */
	public void unify(OPTerm t, Substitution s, int conType, boolean constrain, boolean occursCheck)
	                                                       throws UnificationException
	{
		int mark = s.size();
		try
		{
			unify(t, s, new OPSubstitution(), constrain, occursCheck);
		}
		catch (UnificationException e)
		{
			s.truncate(mark);
			throw e;
		}
	}

	void unify(OPTerm t, Substitution s, OPSubstitution pairs, boolean constrain, boolean occursCheck)
	                                                       throws UnificationException
	{
		OPTerm a = s.dereference(this), b = s.dereference(t);
		if (a.same(b, pairs, false, null, null))
			return;
		if (a instanceof OPSchematic)
			_bind((OPSchematic) a, b, s, pairs, constrain, occursCheck);
		else if (b instanceof OPSchematic)
			_bind((OPSchematic) b, a, s, pairs, constrain, occursCheck);
		else if (a instanceof OPCompound && b instanceof OPCompound
		         && ((OPCompound) a).getFunctionSymbolString().equals(((OPCompound) b).getFunctionSymbolString())
		         && ((OPCompound) a).getArguments().count() == ((OPCompound) b).getArguments().count())
		{
			OPTermList x = ((OPCompound) a).getArguments(), y = ((OPCompound) b).getArguments();
			for (int i = 0; i < x.count(); i++)
				x.termAt(i).unify(y.termAt(i), s, pairs, constrain, occursCheck);
		}
		else
			throw new UnificationException(a.toUnicode() + " does not unify with " + b.toUnicode());
	}

	private static void _bind(final OPSchematic x, OPTerm t, Substitution s, final OPSubstitution pairs,
	                          boolean constrain, final boolean occursCheck) throws UnificationException
	{
		final OPTerm r = s.resolve(t);
		final boolean[] bad = { false };
		r.visitTerms(new Visitor() {
			public void visit(OPTerm u, Vector<OPVariable> b)
			{
				// A bound variable may not escape its quantifier, and x may not occur in its binding.
				if ((u instanceof OPVariable && (pairs.indexOf((OPVariable) u, true) >= 0
				                                 || pairs.indexOf((OPVariable) u, false) >= 0))
				    || (occursCheck && u == x))
					bad[0] = true;
			}
		}, new Vector<OPVariable>());
		if (bad[0])
			throw new UnificationException(x.toUnicode() + " cannot stand for " + r.toUnicode());
		s.bind(x, t);
		if (constrain && !x.respectsBindingConstraint(s))
		{
			s.unbind(x);
			throw new UnificationException(x.toUnicode() + " may not stand for " + r.toUnicode());
		}
	}
}
