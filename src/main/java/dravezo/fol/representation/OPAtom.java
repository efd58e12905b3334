/*
 * An atomic formula holds a predicate number, turned into its symbol by the symbol table, and a
 * list of argument terms. Comparison, unification and lemma matching first ask two atoms to agree
 * by compareTo, meaning the same predicate symbol and the same number of arguments, and then work
 * argument by argument. Lemma matching records what each pattern predicate and sentence letter
 * stands for as consecutive pairs in the matches list, and what each pattern term stands for in a
 * hashtable. Entries recorded earlier therefore constrain every later match.
 */
package dravezo.fol.representation;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import dravezo.fol.util.TermComparator;

/**
 * An atomic formula: a predicate with its arguments, such as Cube(a), Between(a, b, c) or a
 * sentence letter P, or an infix predicate between two terms: a = b, a ∈ b, a ⊆ b.
 */
public class OPAtom extends OPFormula
{
	/** The predicates written between their two arguments. */
	public static final String INFIX_PREDICATES = "=\u2208\u2286";

	private int _fPredicate;
	private OPTermList _fArguments;

	public OPAtom(int predicate, OPTermList arguments, OPSymbolTable t)
	{
		super(t);
		_fPredicate = predicate;
		_fArguments = arguments;
	}

	public int getPredicate() { return _fPredicate; }

	public String getPredicateSymbol() { return pSymbolTable.lookupPredicate(_fPredicate); }

	public OPTermList getArguments() { return _fArguments; }

	public boolean isEquality() { return "=".equals(getPredicateSymbol()); }

	public boolean isInfixPredicate()
	{
		// The length test keeps a multi-character predicate symbol from counting as infix just
		// because it is a substring of INFIX_PREDICATES.
		return 2 == _fArguments.count() && 1 == getPredicateSymbol().length()
		       && INFIX_PREDICATES.indexOf(getPredicateSymbol()) >= 0;
	}

	/** An equality of a term with itself. */
	public boolean selfEquality()
	{
		return isEquality() && _fArguments.termAt(0).identical(_fArguments.termAt(1));
	}

	/**
	 * Orders atoms by predicate symbol and then by number of arguments; 0 means the same predicate.
	 */
	public int compareTo(OPAtom a)
	{
		int c = getPredicateSymbol().compareTo(a.getPredicateSymbol());
		// Cube(a) against Cube(a, b): the symbols agree, so the result is 1 - 2 = -1 and the atoms
		// differ.
		return (0 != c) ? c : _fArguments.count() - a._fArguments.count();
	}

	void print(StringBuffer sb)
	{
		if (isInfixPredicate())
			sb.append(_fArguments.termAt(0).toUnicode()).append(" ").append(getPredicateSymbol())
			  .append(" ").append(_fArguments.termAt(1).toUnicode());
		else
		{
			sb.append(getPredicateSymbol());
			if (_fArguments.count() > 0)
				sb.append("(").append(_fArguments.toUnicode()).append(")");
		}
	}

	protected OPFormula rebuild(OPFormula[] parts) { return copy(); }

	/**
	 * Only the symbol and the arity go into the hash, so atoms that same() can call equal always
	 * hash alike.
	 */
	public int hashCode() { return getPredicateSymbol().hashCode() + _fArguments.count(); }

	boolean same(OPFormula f, OPSubstitution pairs, boolean byName, boolean alpha, OPTerm from, OPTerm to)
	{
		// A result of 0 from compareTo guarantees equal argument counts, so termAt(i) on f stays
		// in range.
		if (!(f instanceof OPAtom) || 0 != compareTo((OPAtom) f))
			return false;
		for (int i = 0; i < _fArguments.count(); i++)
			if (!_fArguments.termAt(i).same(((OPAtom) f)._fArguments.termAt(i), pairs, byName, from, to))
				return false;
		return true;
	}

	void unify(OPFormula f, Substitution s, OPSubstitution pairs, int conType, boolean constrain,
	           boolean occursCheck) throws UnificationException
	{
		if (!(f instanceof OPAtom) || 0 != compareTo((OPAtom) f))
			throw new UnificationException(toUnicode() + " does not unify with " + f.toUnicode());
		// conType is not passed on; the argument lists unify term by term.
		_fArguments.unify(((OPAtom) f)._fArguments, s, pairs, constrain, occursCheck);
	}

	void visitTerms(OPTerm.Visitor v, Vector<OPVariable> bound)
	{
		for (int i = 0; i < _fArguments.count(); i++)
			_fArguments.termAt(i).visitTerms(v, bound);
	}

	void addArguments(OPTermList l)
	{
		for (int i = 0; i < _fArguments.count(); i++)
			l.addIfAbsent(_fArguments.termAt(i));
	}

	public OPFormula substitute(OPTerm from, OPTerm to)
	{
		OPTermList args = new OPTermList();
		for (int i = 0; i < _fArguments.count(); i++)
			args.addTerm(_fArguments.termAt(i).substitute(from, to));
		return new OPAtom(_fPredicate, args, pSymbolTable);
	}

	public OPFormula copy()
	{
		OPTermList args = new OPTermList();
		for (int i = 0; i < _fArguments.count(); i++)
			args.addTerm(_fArguments.termAt(i).copy());
		return new OPAtom(_fPredicate, args, pSymbolTable);
	}

	/** Equality arguments go in the comparator's order for equalities, others in its order for predicate arguments. */
	OPFormula canonicalize(int level, final TermComparator c)
	{
		// Reordering works on the copy's own new argument list, so this atom keeps its order.
		OPAtom a = (OPAtom) copy();
		// With a null comparator the arguments stay as written, even at level 2.
		if (level >= 2 && null != c)
		{
			Vector<OPTerm> v = new Vector<OPTerm>();
			for (int i = 0; i < a._fArguments.count(); i++)
				v.addElement(a._fArguments.termAt(i));
			if (isEquality())
				order(v, new Comparator<OPTerm>() {
					public int compare(OPTerm x, OPTerm y) { return c.compareForEquals(x, y); }
				});
			else
				order(v, new Comparator<OPTerm>() {
					public int compare(OPTerm x, OPTerm y) { return c.compareForPredicateArguments(x, y); }
				});
			a._fArguments.removeAllTerms();
			for (int i = 0; i < v.size(); i++)
				a._fArguments.addTerm(v.elementAt(i));
		}
		return a;
	}

	boolean match(OPFormula f, OPFormulaList matches, Hashtable<OPTerm, OPTerm> terms, OPSubstitution pairs)
	{
		if (0 == _fArguments.count())
		{
			// A sentence letter: it stands for the formula it met first, which may not use
			// variables bound outside it.
			for (int i = 0; i < matches.count(); i += 2)
				if (matches.formulaAt(i).equals(this))
					return matches.formulaAt(i + 1).equals(f);
			// A free variable of f that appears in pairs is bound by a quantifier outside the
			// letter, so the letter cannot stand for f.
			OPTermList free = new OPTermList();
			f.freevars(free);
			for (int i = 0; i < free.count(); i++)
				if (pairs.indexOf((OPVariable) free.termAt(i), false) >= 0)
					return false;
			matches.addFormula(this);
			matches.addFormula(f);
			return true;
		}
		// Arity must agree before predicates are compared at all.
		if (!(f instanceof OPAtom) || _fArguments.count() != ((OPAtom) f)._fArguments.count())
			return false;
		OPAtom a = (OPAtom) f;
		// Infix predicates are not schematic: = only matches =, ∈ only ∈.
		if (isInfixPredicate() || a.isInfixPredicate())
		{
			if (!getPredicateSymbol().equals(a.getPredicateSymbol()))
				return false;
		}
		else
		{
			int i;
			// The search steps by 2 because matches holds (pattern, target) pairs; it looks for an
			// earlier pattern atom with this predicate and arity.
			for (i = 0; i < matches.count(); i += 2)
				if (matches.formulaAt(i) instanceof OPAtom
				    && 0 == compareTo((OPAtom) matches.formulaAt(i)))
					break;
			// Pattern P(a) matched against Cube(b) earlier, so P(c) now has to meet a Cube atom
			// too.
			if (i < matches.count())
			{
				if (!(matches.formulaAt(i + 1) instanceof OPAtom)
				    || !((OPAtom) matches.formulaAt(i + 1)).getPredicateSymbol().equals(a.getPredicateSymbol()))
					return false;
			}
			else
			{
				matches.addFormula(this);
				matches.addFormula(a);
			}
		}
		// All arguments share the terms table, so a pattern name must meet the same term
		// everywhere in the lemma.
		for (int i = 0; i < _fArguments.count(); i++)
			if (!_matchTerm(_fArguments.termAt(i), a._fArguments.termAt(i), terms, pairs))
				return false;
		return true;
	}

	private static boolean _matchTerm(OPTerm p, OPTerm t, Hashtable<OPTerm, OPTerm> terms, final OPSubstitution pairs)
	{
		// Dereferencing compares bound schematic terms by what they are bound to.
		p = p.dereference();
		t = t.dereference();
		// A pattern variable bound inside the pattern matches only its paired partner, compared by
		// name.
		if (p instanceof OPVariable && pairs.indexOf((OPVariable) p, true) >= 0)
			return p.same(t, pairs, true, null, null);
		// Function terms with the same symbol and arity are matched inside; names without
		// arguments fall through and are recorded whole.
		if (p instanceof OPCompound && t instanceof OPCompound && !terms.containsKey(p)
		    && ((OPCompound) p).getArguments().count() > 0
		    && ((OPCompound) p).getFunctionSymbolString().equals(((OPCompound) t).getFunctionSymbolString())
		    && ((OPCompound) p).getArguments().count() == ((OPCompound) t).getArguments().count())
		{
			for (int i = 0; i < ((OPCompound) p).getArguments().count(); i++)
				if (!_matchTerm(((OPCompound) p).getArguments().termAt(i),
				                ((OPCompound) t).getArguments().termAt(i), terms, pairs))
					return false;
			return true;
		}
		// A one-element array lets the anonymous visitor set the flag.
		final boolean[] escapes = { false };
		t.visitTerms(new OPTerm.Visitor() {
			public void visit(OPTerm u, Vector<OPVariable> b)
			{
				if (u instanceof OPVariable && pairs.indexOf((OPVariable) u, false) >= 0)
					escapes[0] = true;
			}
		}, new Vector<OPVariable>());
		// A target term that contains a variable bound in the target cannot stand for a pattern
		// term.
		if (escapes[0])
			return false;
		// A pattern term met before must meet an equal term again: if a stood for b, a must now
		// meet b.
		if (terms.containsKey(p))
			return terms.get(p).equals(t);
		terms.put(p, t);
		return true;
	}

	public OPFormula substituteFormulaForPredicate(int predicate, OPFormula to)
	{
		if (predicate != _fPredicate)
			return copy();
		// Replacing P by Q in P(a, b) gives Q(a, b), with Q's symbol table; for a sentence letter,
		// or when to is not an atom, a copy of to takes the atom's place.
		if (to instanceof OPAtom && _fArguments.count() > 0)
			return new OPAtom(((OPAtom) to)._fPredicate, ((OPAtom) copy())._fArguments, to.getSymbolTable());
		return to.copy();
	}
}
