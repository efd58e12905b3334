package dravezo.fol.representation;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import dravezo.fol.FOLString;
import dravezo.fol.util.TermComparator;
import dravezo.zen.representation.SententialRepresentation;

/**
 * A first-order formula, the "fol" representation of a step. Formulas are built by the parser
 * and by the rules and are not changed afterwards; only the schematic terms in them may be bound.
 *
 * equals() holds up to renaming of bound variables (∀x P(x) equals ∀y P(y)) and compares free
 * variables by name; identical() compares free variables by identity, and identicalNoAlpha() also
 * wants the bound variables to have the same names.
 */
public abstract class OPFormula implements SententialRepresentation
{
	protected OPSymbolTable pSymbolTable;
	private PosnRecordInterface _fPosnRecord;
	private TermComparator _fArgumentComparator;

	protected OPFormula(OPSymbolTable t)
	{
		pSymbolTable = t;
	}

	public OPSymbolTable getSymbolTable() { return pSymbolTable; }

	public PosnRecordInterface getPosnRecord() { return _fPosnRecord; }

	public void setPosnRecord(PosnRecordInterface r) { _fPosnRecord = r; }

	public String getRepresentationName() { return "fol"; }

	public String getRepresentingClassName() { return OPFormula.class.getName(); }

	//     - - - - - - - -  Structure - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	/** The immediate subformulas, in a new array: none for atoms and truth values. */
	protected OPFormula[] parts() { return new OPFormula[0]; }

	/** A formula of this kind over the given parts (for atoms and truth values, a copy). */
	protected abstract OPFormula rebuild(OPFormula[] parts);

	/** Connectives with two or more parts are parenthesised inside other formulas. */
	boolean isBinary() { return false; }

	/** Appends the display (Unicode) form. */
	abstract void print(StringBuffer sb);

	void printPart(StringBuffer sb)
	{
		if (isBinary())
			sb.append("(");
		print(sb);
		if (isBinary())
			sb.append(")");
	}

	public String toUnicode()
	{
		StringBuffer sb = new StringBuffer();
		print(sb);
		return sb.toString();
	}

	/** The parser (ASCII) form. */
	public String toString() { return FOLString.getTextForParser(toUnicode()); }

	public String toString(boolean unicode) { return unicode ? toUnicode() : toString(); }

	//     - - - - - - - -  Comparison - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	public boolean equals(Object o)
	{
		return (o instanceof OPFormula) && same((OPFormula) o, new OPSubstitution(), true, true, null, null);
	}

	public int hashCode()
	{
		int h = getClass().hashCode();
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			h = 31 * h + p[i].hashCode();
		return h;
	}

	public boolean identical(OPFormula f) { return same(f, new OPSubstitution(), false, true, null, null); }

	public boolean identicalNoAlpha(OPFormula f) { return same(f, new OPSubstitution(), false, false, null, null); }

	/**
	 * Whether this formula is f with some (or none) of the occurrences of from replaced by to.
	 * pairs holds the bound variables already paired, usually none.
	 */
	public boolean identical(OPFormula f, OPSubstitution pairs, OPTerm from, OPTerm to)
	{
		return same(f, pairs, false, true, from, to);
	}

	/**
	 * byName compares free variables by name rather than identity; alpha lets bound variables
	 * differ in name.
	 */
	boolean same(OPFormula f, OPSubstitution pairs, boolean byName, boolean alpha, OPTerm from, OPTerm to)
	{
		OPFormula[] a = parts(), b = f.parts();
		if (getClass() != f.getClass() || a.length != b.length)
			return false;
		for (int i = 0; i < a.length; i++)
			if (!a[i].same(b[i], pairs, byName, alpha, from, to))
				return false;
		return true;
	}

	/**
	 * Whether some binding of this formula's schematic terms makes it identical to f.
	 */
	public boolean subsumes(OPFormula f)
	{
		OPTermList mine = new OPTermList();
		schematics(mine);
		try
		{
			Substitution s = unify(f, 1, true);
			Vector<OPSchematic> keys = s.getKeys();
			for (int i = 0; i < keys.size(); i++)
				if (!mine.containsIdentical(keys.elementAt(i)))
					return false;
			return true;
		}
		catch (UnificationException e)
		{
			return false;
		}
	}

	//     - - - - - - - -  Unification - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	public Substitution unify(OPFormula f, int conType, boolean constrain) throws UnificationException
	{
		return unify(f, conType, constrain, true);
	}

	/**
	 * The most general binding of schematic terms that makes this formula and f identical. With
	 * conType 0 the formulas are compared as truth-functional forms, so matching quantifiers must
	 * bind variables of the same name; otherwise bound variables may be renamed. constrain asks
	 * every binding to respect the schematic's binding constraint; occursCheck refuses to bind a
	 * schematic to a term containing it.
	 */
	public Substitution unify(OPFormula f, int conType, boolean constrain, boolean occursCheck)
	                                                                throws UnificationException
	{
		Substitution s = new Substitution();
		unify(f, s, new OPSubstitution(), conType, constrain, occursCheck);
		return s;
	}

	void unify(OPFormula f, Substitution s, OPSubstitution pairs, int conType, boolean constrain,
	           boolean occursCheck) throws UnificationException
	{
		OPFormula[] a = parts(), b = f.parts();
		if (getClass() != f.getClass() || a.length != b.length)
			throw new UnificationException(toUnicode() + " does not unify with " + f.toUnicode());
		for (int i = 0; i < a.length; i++)
			a[i].unify(b[i], s, pairs, conType, constrain, occursCheck);
	}

	/**
	 * Binds, for good, each schematic term in this formula that s binds.
	 */
	public void applySubst(Substitution s)
	{
		OPTermList schems = new OPTermList();
		schematics(schems);
		for (int i = 0; i < schems.count(); i++)
			if (null != s.binding((OPSchematic) schems.termAt(i)))
				((OPSchematic) schems.termAt(i)).bind(s.resolve(schems.termAt(i)));
	}

	//     - - - - - - - -  Terms - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	/** Visits every term occurrence, with the variables bound around it. */
	void visitTerms(OPTerm.Visitor v, Vector<OPVariable> bound)
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			p[i].visitTerms(v, bound);
	}

	static boolean isBound(OPTerm t, Vector<OPVariable> bound)
	{
		for (int i = 0; i < bound.size(); i++)
			if (bound.elementAt(i) == t)
				return true;
		return false;
	}

	/** Adds the names (function symbols without arguments) not in l yet. */
	public void constants(final OPTermList l)
	{
		visitTerms(new OPTerm.Visitor() {
			public void visit(OPTerm t, Vector<OPVariable> b)
			{
				if (t instanceof OPCompound && 0 == ((OPCompound) t).getArguments().count())
					l.addIfAbsent(t);
			}
		}, new Vector<OPVariable>());
	}

	public void freevars(OPTermList l) { variables(l, true); }

	public void variables(OPTermList l) { variables(l, false); }

	/** Adds the variables, or only the free ones, not in l yet. */
	public void variables(final OPTermList l, final boolean freeOnly)
	{
		visitTerms(new OPTerm.Visitor() {
			public void visit(OPTerm t, Vector<OPVariable> b)
			{
				if (t instanceof OPVariable && !(freeOnly && isBound(t, b)))
					l.addIfAbsent(t);
			}
		}, new Vector<OPVariable>());
	}

	/** Adds the unbound schematic terms not in l yet. */
	public void schematics(final OPTermList l)
	{
		visitTerms(new OPTerm.Visitor() {
			public void visit(OPTerm t, Vector<OPVariable> b)
			{
				if (t instanceof OPSchematic)
					l.addIfAbsent(t);
			}
		}, new Vector<OPVariable>());
	}

	/** The number of occurrences of t; a variable counts only where it is free. */
	public int countOccurs(OPTerm t)
	{
		final OPTerm u = t.dereference();
		final int[] n = { 0 };
		visitTerms(new OPTerm.Visitor() {
			public void visit(OPTerm s, Vector<OPVariable> b)
			{
				if (s.identical(u) && !isBound(s, b))
					n[0]++;
			}
		}, new Vector<OPVariable>());
		return n[0];
	}

	public boolean occurs(OPTerm t) { return countOccurs(t) > 0; }

	public boolean occursFree(OPVariable v) { return countOccurs(v) > 0; }

	/** The terms of tl that do not occur in this formula. */
	public OPTermList dontOccur(OPTermList tl)
	{
		OPTermList result = new OPTermList();
		for (int i = 0; i < tl.count(); i++)
			if (!occurs(tl.termAt(i)))
				result.addTerm(tl.termAt(i));
		return result;
	}

	/** No free variables and no unbound schematic terms. */
	public boolean ground()
	{
		OPTermList l = new OPTermList();
		freevars(l);
		schematics(l);
		return 0 == l.count();
	}

	public int functionDepth()
	{
		final int[] d = { 0 };
		visitTerms(new OPTerm.Visitor() {
			public void visit(OPTerm t, Vector<OPVariable> b) { d[0] = Math.max(d[0], t.functionDepth()); }
		}, new Vector<OPVariable>());
		return d[0];
	}

	/** The arguments of the atoms in this formula, each once. */
	public OPTermList getArguments()
	{
		OPTermList l = new OPTermList();
		addArguments(l);
		return l;
	}

	void addArguments(OPTermList l)
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			p[i].addArguments(l);
	}

	public OPFormula substitute(OPTerm from, OPTerm to)
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			p[i] = p[i].substitute(from, to);
		return rebuild(p);
	}

	/** A copy in which bound schematic terms are replaced by their bindings. */
	public OPFormula copy()
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			p[i] = p[i].copy();
		return rebuild(p);
	}

	//     - - - - - - - -  Properties - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	public boolean isSentence() { return isSentence(new OPTermList()); }

	/** Whether every free variable of this formula is in allowed. */
	public boolean isSentence(OPTermList allowed)
	{
		OPTermList l = new OPTermList();
		freevars(l);
		for (int i = 0; i < l.count(); i++)
			if (!allowed.contains(l.termAt(i)))
				return false;
		return true;
	}

	/** Whether this is ⊥. */
	public boolean isFalse() { return false; }

	public boolean isQuantifierFree()
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			if (!p[i].isQuantifierFree())
				return false;
		return true;
	}

	/**
	 * The quantifiers that act universally in this formula: ∀ where the formula stands on the left
	 * of a sequent (left true), ∃ where it stands on the right, with negations and antecedents
	 * switching sides. Parts of a biconditional stand on both sides.
	 */
	public int countEmbeddedUniversals(boolean left) { return _universals(left, false); }

	/** Like countEmbeddedUniversals, counting the occurrences of each such quantifier's variable. */
	public int occurCountEmbeddedUniversals(boolean left) { return _universals(left, true); }

	int _universals(boolean left, boolean occurrences)
	{
		int n = 0;
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			n += p[i]._universals(left, occurrences);
		return n;
	}

	//     - - - - - - - -  Normal forms - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	/**
	 * An equivalent formula with negations driven inward as far as they go, so that ¬(A ∧ B) and
	 * ¬A ∨ ¬B give the same formula.
	 */
	public OPFormula minimizeNegations()
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			p[i] = p[i].minimizeNegations();
		return rebuild(p);
	}

	/** The ordering canonicalize gives atom arguments; null leaves them in place. */
	public void setArgumentComparator(TermComparator c) { _fArgumentComparator = c; }

	/**
	 * A copy in canonical order. Level 1 and above put the parts of conjunctions and disjunctions
	 * in the order of their printed forms; level 2 also orders atom arguments with the argument
	 * comparator. The copy keeps the comparator.
	 */
	public OPFormula canonicalize(int level)
	{
		OPFormula f = canonicalize(level, _fArgumentComparator);
		f.setArgumentComparator(_fArgumentComparator);
		return f;
	}

	OPFormula canonicalize(int level, TermComparator c)
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			p[i] = p[i].canonicalize(level, c);
		return rebuild(p);
	}

	/** Sorts v stably, moving an element only past those c ranks strictly before it. */
	static <T> void order(Vector<T> v, Comparator<T> c)
	{
		for (int i = 1; i < v.size(); i++)
			for (int j = i; j > 0 && c.compare(v.elementAt(j - 1), v.elementAt(j)) > 0; j--)
				v.insertElementAt(v.remove(j), j - 1);
	}

	//     - - - - - - - -  Lemma matching - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	/**
	 * Matches this formula, a lemma's pattern, against f. Sentence letters of the pattern stand
	 * for any formula and other predicates for a predicate of the same arity; each is recorded in
	 * matches as a pair (pattern atom, what it stands for). Names of the pattern stand for terms,
	 * recorded in terms. Earlier entries must agree; new ones are added.
	 */
	public boolean formulaMatch(OPFormula f, OPFormulaList matches, Hashtable<OPTerm, OPTerm> terms)
	{
		return match(f, matches, terms, new OPSubstitution());
	}

	boolean match(OPFormula f, OPFormulaList matches, Hashtable<OPTerm, OPTerm> terms, OPSubstitution pairs)
	{
		OPFormula[] a = parts(), b = f.parts();
		if (getClass() != f.getClass() || a.length != b.length)
			return false;
		for (int i = 0; i < a.length; i++)
			if (!a[i].match(b[i], matches, terms, pairs))
				return false;
		return true;
	}

	/**
	 * This formula with each atom of the given predicate replaced: by the same atom with to's
	 * predicate when to is an atom and the atom has arguments, otherwise by to.
	 */
	public OPFormula substituteFormulaForPredicate(int predicate, OPFormula to)
	{
		OPFormula[] p = parts();
		for (int i = 0; i < p.length; i++)
			p[i] = p[i].substituteFormulaForPredicate(predicate, to);
		return rebuild(p);
	}
}
