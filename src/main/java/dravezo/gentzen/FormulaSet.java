/*
 * Holds one side of a sequent, with one vector for each kind of formula, so that a proof rule can
 * reach, for example, all implications without scanning every formula. Formulas enter through
 * addFormula. It routes each one by its runtime class and splits conjunctions on the left, and
 * disjunctions on the right, into their parts. It also rejects identical formulas, and subsumed
 * ones when asked. Non-equality atoms are kept in compareTo order, so that _commonMemberAtoms can
 * stop scanning early. The side flag set at construction controls splitting, which truth value
 * counts, whether the chaining vectors exist, and whether simplify drops self-equalities. Most
 * other methods walk every vector to print, copy, collect terms, substitute, compare sets or
 * measure them.
 */
package dravezo.gentzen;

import java.util.Vector;

import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPBiconditional;
import dravezo.fol.representation.OPConjunction;
import dravezo.fol.representation.OPDisjunction;
import dravezo.fol.representation.OPExistential;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.representation.OPNegation;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPTruthVal;
import dravezo.fol.representation.OPUniversal;
import dravezo.fol.representation.Substitution;
import dravezo.fold.UnknownFormTypeException;

/** FormulaSet implements a set of OPFormulas, one side of a sequent.
  * The formulas are kept apart by kind:
  *
  *		OPAtoms (equalities are kept separately),
  *		OPNegations,
  *		OPConjunctions,
  *		OPDisjunctions,
  *		OPImplications,
  *		OPBiconditionals,
  *		OPUniversals,
  *		OPExistentials
  *
  * Truth values are not stored as formulas; adding False on the left or
  * True on the right sets containsTV.
  */
public class FormulaSet
{
	/**
	 * Equality atoms live here, apart from Atoms, and are appended without ordering;
	 * containsSelfEquality and _removeNullEqualities scan only this vector.
	 */
	public Vector <OPAtom>		Equalities = new Vector <OPAtom>();
	/**
	 * Ordered by _insertAtom: a new atom is placed just before the first stored atom it compares
	 * greater than. For example, if atom.compareTo(A) <= 0 and atom.compareTo(B) > 0 with Atoms =
	 * [A, B], the result is [A, atom, B].
	 */
	public Vector <OPAtom>		Atoms = new Vector <OPAtom>();
	public Vector <OPNegation>	Negs = new Vector <OPNegation>();
	public Vector <OPConjunction>	Conjs = new Vector<OPConjunction>();
	public Vector <OPDisjunction>	Disjs = new Vector <OPDisjunction>();
	public Vector <OPImplication>	Impls = new Vector <OPImplication>();
	public Vector <OPBiconditional>	Biconds = new Vector <OPBiconditional>();
	public Vector <OPUniversal>	Univs = new Vector <OPUniversal>();
	public Vector <OPExistential>	Exis = new Vector <OPExistential>();

	/**
	 * Both chaining vectors are created only for a left side; on a right side they stay null, so
	 * callers must check the side before using them.
	 */
	public Vector <OPImplication>	FwdChainableImpls;
	public Vector <OPImplication>	BwdChainableImpls;
	/**
	 * This list is a separate object from any list passed to setChainVars, so later additions or
	 * removals in the caller's list do not change it; copies made by copy() start with an empty
	 * one.
	 */
	private OPTermList		_chainFreeVars = new OPTermList();

	/**
	 * _fIsLeft never changes after construction. _fContainsTV means False on a left side and True
	 * on a right side, and no method here ever sets it back to false.
	 */
	private boolean		_fIsLeft, _fContainsTV;

	public FormulaSet (boolean fIsLeft)
	{
		// A new side starts without a truth value.
		this(fIsLeft, false);
	}

	public FormulaSet (boolean fIsLeft, boolean fContainsTV)
	{
		_fIsLeft = fIsLeft;
		_fContainsTV = fContainsTV;

		// Only the left side gets chaining vectors.
		if (_fIsLeft)
		{
			FwdChainableImpls = new Vector<OPImplication>();
			BwdChainableImpls = new Vector<OPImplication>();
		}
	}

	/** Updates the chaining vars to use in backward chaining.
	  */
	public void
	setChainVars (OPTermList chainfreevars)
	{
		// Clearing first makes this a replacement rather than an append; an empty argument leaves
		// no chain vars at all.
		_chainFreeVars.removeAllTerms();
		for (int i = 0; i < chainfreevars.count(); i++)
			_chainFreeVars.addTerm(chainfreevars.termAt(i));
	}

	public String
	toString()
	{
		// The default separator puts each formula on its own line, followed by a comma.
		return toString(",\n");
	}

	public String
	toString(String afterForm)
	{
		// Output order is the truth-value marker, then Atoms before Equalities, then the other
		// kinds, unlike allFormulae, which lists Equalities first. Every formula, the last one
		// included, is followed by afterForm, and one newline ends the text, so an empty set
		// prints as just "\n".
		StringBuffer result = new StringBuffer();

		// The marker follows the side: "_|_" on the left and "^" on the right.
		if (_fContainsTV)
			result.append((_fIsLeft) ? "_|_" + afterForm : "^" + afterForm);

		for (int i = 0; i < Atoms.size(); i++)
			result.append(Atoms.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Equalities.size(); i++)
			result.append(Equalities.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Negs.size(); i++)
			result.append(Negs.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Conjs.size(); i++)
			result.append(Conjs.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Disjs.size(); i++)
			result.append(Disjs.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Impls.size(); i++)
			result.append(Impls.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Biconds.size(); i++)
			result.append(Biconds.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Univs.size(); i++)
			result.append(Univs.elementAt(i).toString(true) + afterForm);

		for (int i = 0; i < Exis.size(); i++)
			result.append(Exis.elementAt(i).toString(true) + afterForm);

		result.append("\n");

		return result.toString();
	}

	public boolean
	containsTV()
	{
		return _fContainsTV;
	}

	/** Adds formula f to the structure.  Returns false if the Formula was
	  * already present
	  */
	public boolean
	addFormula(OPFormula f) throws UnknownFormTypeException
	{
		// Both subsumption flags are off, so only formulas identical to a stored one are rejected.
		return addFormula(f, false, false);
	}

	/** Adds formula f to the structure.  Returns false if the Formula was
	  * already present
	  */
	public boolean
	addFormula(OPFormula f, boolean fwdSubsumption, boolean bwdSubsumption) throws UnknownFormTypeException
	{
		// v is a raw Vector because it may point at vectors of different element types; this is
		// how it can be handed to _addIfNotPresent, which expects Vector<OPFormula>.
		Vector v = null;
		boolean result = false;

		// Truth values never reach a vector. The result is true only when the flag goes from unset
		// to set. For example, adding True twice on a right side returns true and then false. The
		// truth value that doesn't count on this side (True on the left) is dropped, and false is
		// returned.
		if (f instanceof OPTruthVal)
		{
			if (_fIsLeft != ((OPTruthVal) f).isTop())
			{
				boolean oldvalue = _fContainsTV;
				_fContainsTV = true;

				return !oldvalue;
			}
			else
				return false;
		}
		else if (f instanceof OPAtom)
		{
			// Non-equality atoms return straight from the ordered insert, so they never reach the
			// chaining hook below.
			if (!((OPAtom) f).isEquality())
			{
				return _insertAtom((OPAtom) f, fwdSubsumption, bwdSubsumption);
			}
			else
			{
				v = Equalities;
			}
		}
		else if (f instanceof OPConjunction)
		{
			// Because a conjunction on the left is always split, Conjs only ever fills on a right
			// side.
			if (_fIsLeft)
			{
				// As a special case, we're going to break apart the
				// conjunct all the way down to the the atom level.

				OPFormulaList fl = ((OPConjunction) f).getConjuncts();
				// Each part is added with the one-argument overload, so the caller's subsumption
				// flags do not apply to the parts. Nested conjunctions split recursively. The
				// result is true if any part was new, and false for an empty conjunct list.
				for (int i = 0; i < fl.count(); i++)
					result |= addFormula(fl.formulaAt(i));

				return result;
			}
			else
				v = Conjs;
		}
		else if (f instanceof OPDisjunction)
		{
			// The mirror case: on the right, disjunctions are split, so Disjs only ever fills on a
			// left side.
			if (!_fIsLeft)
			{
				// As a special case, we're going to break apart the
				// disjunction all the way down to the the atom level.

				OPFormulaList fl = ((OPDisjunction) f).getDisjuncts();
				// As with conjunctions, the parts are added without subsumption, and the result is
				// true if any part was new.
				for (int i = 0; i < fl.count(); i++)
					result |= addFormula(fl.formulaAt(i));

				return result;
			}
			else
				v = Disjs;
		}
		else if (f instanceof OPConjunction)
		{
			if (_fIsLeft)
			{
				// As a special case, we're going to break apart the
				// conjunct all the way down to the the atom level.

				OPFormulaList fl = ((OPConjunction) f).getConjuncts();
				for (int i = 0; i < fl.count(); i++)
					result |= addFormula(fl.formulaAt(i));

				return result;
			}
			else
				v = Conjs;
		}
		else if (f instanceof OPNegation)
		{
			v = Negs;
		}
		else if (f instanceof OPImplication)
		{
			v = Impls;
		}
		else if (f instanceof OPBiconditional)
		{
			v = Biconds;
		}
		else if (f instanceof OPUniversal)
		{
			v = Univs;
		}
		else if (f instanceof OPExistential)
		{
			v = Exis;
		}
		else
			throw new UnknownFormTypeException(f);

		// Equalities and all non-atomic kinds not split above share this identity and subsumption
		// check, which appends at the end of v.
		result = _addIfNotPresent(f, v, fwdSubsumption, bwdSubsumption);

		// Only implications and universals on a left side that were newly stored are passed on; a
		// rejected duplicate is not.
		if (_fIsLeft && result && (f instanceof OPImplication || f instanceof OPUniversal))
			_addForChaining(f);

		return result;
	}

	/** Hook for putting the formula into the chainable sets; currently does nothing.
	  */
	private void
	_addForChaining(OPFormula f)
	{
	}

	/** Inserts an atom into Atoms, keeping the vector ordered by compareTo.
	  * Returns false if the atom was already present or is subsumed.
	  */
	private boolean
	_insertAtom(OPAtom atom, boolean fwdSubsumption, boolean bwdSubsumption)
	{
		// Stored atoms that the new atom subsumes are collected here and removed in the finally
		// block, so the loop's indices stay valid while it scans. That block runs on every exit,
		// whichever return is taken.
		Vector <OPAtom> toRemove = null;

		try
		{
			for (int i = 0; i < Atoms.size(); i++)
			{
				OPAtom f = Atoms.elementAt(i);
				// compareTo == 0 only groups candidates; identity and subsumption are then tested
				// for atoms in that group alone.
				int c = atom.compareTo(f);

				// The first stored atom that the new one compares greater than fixes the insertion
				// point, and the scan stops there. Atoms after it are never tested for
				// subsumption.
				if (c > 0)
				{
					Atoms.insertElementAt(atom, i);
					return true;
				}
				else if (c == 0)
				{
					// Order matters: an identical atom is rejected first. Next, with forward
					// subsumption, an existing atom that subsumes the new one rejects it. Last,
					// with backward subsumption, an existing atom subsumed by the new one is
					// marked, and the scan goes on.
					if (atom.identical(f))
						return false;
					else if (fwdSubsumption && f.subsumes(atom))
						return false;
					else if (bwdSubsumption && atom.subsumes(f))
					{
						if (null == toRemove)
							toRemove = new Vector<OPAtom>();
						toRemove.addElement(f);
					}
				}
			}

			// Reached when the new atom compares greater than no stored atom, including when Atoms
			// is empty, so it goes at the end.
			Atoms.addElement(atom);
			return true;
		}
		finally
		{
			// Removal is by object (Vector.removeElement, first element equal by equals) and not
			// by index, because the insertion may have shifted positions.
			if (null != toRemove)
			{
				for (int i = 0; i < toRemove.size(); i++)
					Atoms.removeElement(toRemove.elementAt(i));
			}
		}
	}

	/** Adds a formula to a vector if it is not already present, either
	  * identically or via subsumption.
	  */
	private boolean
	_addIfNotPresent(OPFormula f, Vector<OPFormula> v, boolean forwardSubsumption, boolean backwardSubsumption)
	{
		// The same scheme as _insertAtom but without ordering: every element is tested and the new
		// formula is appended. For example, with v = [g1, g2] and f subsuming g1 under backward
		// subsumption, f is appended, g1 is removed, and v becomes [g2, f].
		Vector <OPFormula> toRemove = null;

		try
		{
			for (int i = 0; i < v.size(); i++)
			{
				OPFormula g = v.elementAt(i);

				// Identity is checked first, so an exact duplicate is rejected even when both
				// subsumption flags are off.
				if (f.identical(g))
					return false;
				else if (forwardSubsumption && g.subsumes(f))
					return false;
				else if (backwardSubsumption && f.subsumes(g))
				{
					if (null == toRemove)
						toRemove = new Vector <OPFormula>();
					toRemove.addElement(g);
				}
			}

			v.addElement(f);
			return true;
		}
		finally
		{
			// Deferred removal runs on every exit, after v has been scanned in full or left early.
			if (null != toRemove)
			{
				for (int i = 0; i < toRemove.size(); i++)
					v.removeElement(toRemove.elementAt(i));
			}
		}
	}

	/** True iff this is the left side and False has been added to it.
	  */
	public boolean
	containsFalse()
	{
		return (_fIsLeft && _fContainsTV);
	}

	/** True iff this is the right side and True has been added to it.
	  */
	public boolean
	containsTrue()
	{
		return (!_fIsLeft && _fContainsTV);
	}

	public boolean
	containsSelfEquality()
	{
		// With an empty substitution this is a plain syntactic test of each equality's two
		// arguments.
		return containsSelfEquality(new Substitution());
	}

	public boolean
	containsSelfEquality(Substitution s)
	{
		// Only the Equalities vector is scanned, and only arguments 0 and 1 of each equality are
		// compared.
		for (int i = 0; i < Equalities.size(); i++)
		{
			OPTermList args = Equalities.elementAt(i).getArguments();

			// Both sides are compared with the bindings of s applied.
			if (s.resolve(args.termAt(0)).identical(s.resolve(args.termAt(1))))
				return true;
		}

		return false;
	}

	public FormulaSet
	copy()
	{
		// Shallow copy: the vectors are new, so adding to or removing from one set does not affect
		// the other, but the formula objects are shared. The copy gets fresh, empty chaining
		// vectors and an empty chain-variable list.
		FormulaSet result = new FormulaSet(_fIsLeft, _fContainsTV);

		for (int i = 0; i < Atoms.size(); i++)
			result.Atoms.addElement(Atoms.elementAt(i));

		for (int i = 0; i < Equalities.size(); i++)
			result.Equalities.addElement(Equalities.elementAt(i));

		for (int i = 0; i < Negs.size(); i++)
			result.Negs.addElement(Negs.elementAt(i));

		for (int i = 0; i < Conjs.size(); i++)
			result.Conjs.addElement(Conjs.elementAt(i));

		for (int i = 0; i < Disjs.size(); i++)
			result.Disjs.addElement(Disjs.elementAt(i));

		for (int i = 0; i < Impls.size(); i++)
			result.Impls.addElement(Impls.elementAt(i));

		for (int i = 0; i < Biconds.size(); i++)
			result.Biconds.addElement(Biconds.elementAt(i));

		for (int i = 0; i < Univs.size(); i++)
			result.Univs.addElement(Univs.elementAt(i));

		for (int i = 0; i < Exis.size(); i++)
			result.Exis.addElement(Exis.elementAt(i));

		return result;
	}

	public FormulaSet
	dereferencedCopy()
	{
		// Each formula is copied through its own copy(); the casts would throw ClassCastException
		// if copy() returned a different kind.
		FormulaSet result = new FormulaSet(_fIsLeft, _fContainsTV);

		for (int i = 0; i < Atoms.size(); i++)
			result.Atoms.addElement((OPAtom) Atoms.elementAt(i).copy());

		for (int i = 0; i < Equalities.size(); i++)
			result.Equalities.addElement((OPAtom) Equalities.elementAt(i).copy());

		for (int i = 0; i < Negs.size(); i++)
			result.Negs.addElement((OPNegation) Negs.elementAt(i).copy());

		for (int i = 0; i < Conjs.size(); i++)
			result.Conjs.addElement((OPConjunction) Conjs.elementAt(i).copy());

		for (int i = 0; i < Disjs.size(); i++)
			result.Disjs.addElement((OPDisjunction) Disjs.elementAt(i).copy());

		for (int i = 0; i < Impls.size(); i++)
			result.Impls.addElement((OPImplication) Impls.elementAt(i).copy());

		for (int i = 0; i < Biconds.size(); i++)
			result.Biconds.addElement((OPBiconditional) Biconds.elementAt(i).copy());

		for (int i = 0; i < Univs.size(); i++)
			result.Univs.addElement((OPUniversal) Univs.elementAt(i).copy());

		for (int i = 0; i < Exis.size(); i++)
			result.Exis.addElement((OPExistential) Exis.elementAt(i).copy());

		return result;
	}

	/** Fills vars with the free variables in all the formulas in this formula set.
	  */
	public void freeVars(OPTermList vars)
	{
		// Accumulates into the caller's list without clearing it first, so the results of several
		// sets can be gathered into one list.
		for (int i = 0; i < Atoms.size(); i++)
			Atoms.elementAt(i).freevars(vars);
		for (int i = 0; i < Equalities.size(); i++)
			(Equalities.elementAt(i)).freevars(vars);
		for (int i = 0; i < Negs.size(); i++)
			(Negs.elementAt(i)).freevars(vars);
		for (int i = 0; i < Conjs.size(); i++)
			(Conjs.elementAt(i)).freevars(vars);
		for (int i = 0; i < Disjs.size(); i++)
			(Disjs.elementAt(i)).freevars(vars);
		for (int i = 0; i < Impls.size(); i++)
			(Impls.elementAt(i)).freevars(vars);
		for (int i = 0; i < Biconds.size(); i++)
			(Biconds.elementAt(i)).freevars(vars);
		for (int i = 0; i < Univs.size(); i++)
			(Univs.elementAt(i)).freevars(vars);
		for (int i = 0; i < Exis.size(); i++)
			(Exis.elementAt(i)).freevars(vars);
	}

	/** Fills consts with the constants in all the formulas in this formula set.
	  */
	public void constants(OPTermList consts)
	{
		// Also accumulates into the caller's list without clearing it.
		for (int i = 0; i < Atoms.size(); i++)
			Atoms.elementAt(i).constants(consts);
		for (int i = 0; i < Equalities.size(); i++)
			(Equalities.elementAt(i)).constants(consts);
		for (int i = 0; i < Negs.size(); i++)
			(Negs.elementAt(i)).constants(consts);
		for (int i = 0; i < Conjs.size(); i++)
			(Conjs.elementAt(i)).constants(consts);
		for (int i = 0; i < Disjs.size(); i++)
			(Disjs.elementAt(i)).constants(consts);
		for (int i = 0; i < Impls.size(); i++)
			(Impls.elementAt(i)).constants(consts);
		for (int i = 0; i < Biconds.size(); i++)
			(Biconds.elementAt(i)).constants(consts);
		for (int i = 0; i < Univs.size(); i++)
			(Univs.elementAt(i)).constants(consts);
		for (int i = 0; i < Exis.size(); i++)
			(Exis.elementAt(i)).constants(consts);
	}

	public int
	countOccurs(OPTerm t)
	{
		// Sums occurrence counts over every stored formula; the result is 0 for an empty set or an
		// absent term.
		int result = 0;

		for (int i = 0; i < Atoms.size(); i++)
			result += Atoms.elementAt(i).countOccurs(t);
		for (int i = 0; i < Equalities.size(); i++)
			result += Equalities.elementAt(i).countOccurs(t);
		for (int i = 0; i < Negs.size(); i++)
			result += Negs.elementAt(i).countOccurs(t);
		for (int i = 0; i < Conjs.size(); i++)
			result += Conjs.elementAt(i).countOccurs(t);
		for (int i = 0; i < Disjs.size(); i++)
			result += Disjs.elementAt(i).countOccurs(t);
		for (int i = 0; i < Impls.size(); i++)
			result += Impls.elementAt(i).countOccurs(t);
		for (int i = 0; i < Biconds.size(); i++)
			result += Biconds.elementAt(i).countOccurs(t);
		for (int i = 0; i < Univs.size(); i++)
			result += Univs.elementAt(i).countOccurs(t);
		for (int i = 0; i < Exis.size(); i++)
			result += Exis.elementAt(i).countOccurs(t);

		return result;
	}

	public OPTermList
	dontOccur(OPTermList tl)
	{
		// Each formula gets the list returned by the previous one, and every loop stops once the
		// list is empty, skipping the remaining formulas. Callers must use the returned list
		// rather than assume tl was changed.
		int i = 0;

		for (i = 0; i < Atoms.size() && tl.count() > 0; i++)
			tl = Atoms.elementAt(i).dontOccur(tl);
		for (i = 0; i < Equalities.size() && tl.count() > 0; i++)
			tl = Equalities.elementAt(i).dontOccur(tl);
		for (i = 0; i < Negs.size() && tl.count() > 0; i++)
			tl = Negs.elementAt(i).dontOccur(tl);
		for (i = 0; i < Conjs.size() && tl.count() > 0; i++)
			tl = Conjs.elementAt(i).dontOccur(tl);
		for (i = 0; i < Disjs.size() && tl.count() > 0; i++)
			tl = Disjs.elementAt(i).dontOccur(tl);
		for (i = 0; i < Impls.size() && tl.count() > 0; i++)
			tl = Impls.elementAt(i).dontOccur(tl);
		for (i = 0; i < Biconds.size() && tl.count() > 0; i++)
			tl = Biconds.elementAt(i).dontOccur(tl);
		for (i = 0; i < Univs.size() && tl.count() > 0; i++)
			tl = Univs.elementAt(i).dontOccur(tl);
		for (i = 0; i < Exis.size() && tl.count() > 0; i++)
			tl = Exis.elementAt(i).dontOccur(tl);

		return tl;
	}

	public void
	substitute(OPTerm variable, OPTerm value)
	{
		// Each vector is rebuilt from the substituted formulas in their old order, and
		// Vector.contains (equals) merges results that became equal. The fields are then replaced,
		// so a vector fetched earlier through getVec keeps the old contents. The substituted
		// formulas stay in their own vector without being split, and no subsumption is tested.
		Vector<OPAtom> newAtoms = new Vector<OPAtom>();
		for (int i = 0; i < Atoms.size(); i++)
		{
			OPAtom newA = (OPAtom) Atoms.elementAt(i).substitute(variable, value);
			if (!newAtoms.contains(newA))
				newAtoms.addElement(newA);
		}
		Atoms = newAtoms;

		Vector <OPAtom> newEqualities = new Vector<OPAtom>();
		for (int i = 0; i < Equalities.size(); i++)
		{
			OPAtom newA = (OPAtom) Equalities.elementAt(i).substitute(variable, value);
			if (!newEqualities.contains(newA))
				newEqualities.addElement(newA);
		}
		Equalities = newEqualities;

		Vector <OPNegation> newNegs = new Vector<OPNegation>();
		for (int i = 0; i < Negs.size(); i++)
		{
			OPNegation newNeg = (OPNegation) Negs.elementAt(i).substitute(variable, value);
			if (!newNegs.contains(newNeg))
				newNegs.addElement(newNeg);
		}
		Negs = newNegs;

		Vector <OPConjunction> newConjs = new Vector<OPConjunction>();
		for (int i = 0; i < Conjs.size(); i++)
		{
			OPConjunction newC = (OPConjunction) Conjs.elementAt(i).substitute(variable, value);
			if (!newConjs.contains(newC))
				newConjs.addElement(newC);
		}
		Conjs = newConjs;

		Vector <OPDisjunction> newDisjs = new Vector<OPDisjunction>();
		for (int i = 0; i < Disjs.size(); i++)
		{
			OPDisjunction d = (OPDisjunction) Disjs.elementAt(i).substitute(variable, value);
			if (!newDisjs.contains(d))
				newDisjs.addElement(d);
		}
		Disjs = newDisjs;

		Vector <OPImplication> newImpls = new Vector<OPImplication>();
		for (int i = 0; i < Impls.size(); i++)
		{
			OPImplication newI = (OPImplication) Impls.elementAt(i).substitute(variable, value);
			if (!newImpls.contains(newI))
				newImpls.addElement(newI);
		}
		Impls = newImpls;

		Vector <OPBiconditional> newBiconds = new Vector<OPBiconditional>();
		for (int i = 0; i < Biconds.size(); i++)
		{
			OPBiconditional newB = (OPBiconditional) Biconds.elementAt(i).substitute(variable, value);
			if (!newBiconds.contains(newB))
				newBiconds.addElement(newB);
		}
		Biconds = newBiconds;

		Vector <OPUniversal> newUnivs = new Vector<OPUniversal>();
		for (int i = 0; i < Univs.size(); i++)
		{
			OPUniversal newU = (OPUniversal) Univs.elementAt(i).substitute(variable, value);
			if (!newUnivs.contains(newU))
				newUnivs.addElement(newU);
		}
		Univs = newUnivs;

		Vector <OPExistential> newExis = new Vector<OPExistential>();
		for (int i = 0; i < Exis.size(); i++)
		{
			OPExistential newE = (OPExistential) Exis.elementAt(i).substitute(variable, value);
			if (!newExis.contains(newE))
				newExis.addElement(newE);
		}
		Exis = newExis;
	}

	/** Doesn't do anything if f isn't present in the formula set.  Doesn't think about
	  * subsumption here -- if f was present in the formula set, then it remains the
	  * one formula that needs to be removed.
	  */
	public void
	removeFormula(OPFormula f)
	{
		// Mirrors the splitting in addFormula, so a conjunction removed from a left side takes out
		// each of its conjuncts, recursively. Removal uses equals and not identical. Truth values
		// and unknown kinds are ignored, and _fContainsTV is never cleared.
		if (_fIsLeft && (f instanceof OPConjunction))
		{
			for (int i = 0; i < ((OPConjunction) f).getConjuncts().count(); i++)
				removeFormula(((OPConjunction) f).getConjuncts().formulaAt(i));
		}
		else if (!_fIsLeft && (f instanceof OPDisjunction))
		{
			for (int i = 0; i < ((OPDisjunction) f).getDisjuncts().count(); i++)
				removeFormula(((OPDisjunction) f).getDisjuncts().formulaAt(i));
		}
		else if (f instanceof OPAtom)
		{
			if (((OPAtom) f).isEquality())
				Equalities.removeElement(f);
			else
				Atoms.removeElement(f);
		}
		else if (f instanceof OPNegation)
			Negs.removeElement(f);
		else if (f instanceof OPConjunction)
			Conjs.removeElement(f);
		else if (f instanceof OPDisjunction)
			Disjs.removeElement(f);
		else if (f instanceof OPImplication)
			Impls.removeElement(f);
		else if (f instanceof OPBiconditional)
			Biconds.removeElement(f);
		else if (f instanceof OPUniversal)
			Univs.removeElement(f);
		else if (f instanceof OPExistential)
			Exis.removeElement(f);
	}

	/** Returns the subformula vector that will contain f, or null if f
	  * would be split into its parts on this side (a conjunction on the
	  * left, a disjunction on the right) or is of no known kind.
	  */
	public Vector <? extends OPFormula>
	getVec(OPFormula f)
	{
		// The returned vector is the live field, so changes to it change this set; after
		// substitute replaces the fields, a vector returned earlier is no longer part of the set.
		if ((_fIsLeft && f instanceof OPConjunction) ||
		    (!_fIsLeft && f instanceof OPDisjunction))
			return null;

		if (f instanceof OPAtom)
		{
			if (((OPAtom) f).isEquality())
				return Equalities;
			else
				return Atoms;
		}
		else if (f instanceof OPNegation)
			return Negs;
		else if (f instanceof OPConjunction)
			return Conjs;
		else if (f instanceof OPDisjunction)
			return Disjs;
		else if (f instanceof OPImplication)
			return Impls;
		else if (f instanceof OPBiconditional)
			return Biconds;
		else if (f instanceof OPUniversal)
			return Univs;
		else if (f instanceof OPExistential)
			return Exis;
		else
			return null;
	}

	/** Returns true iff this formula set contains any formula in fs.
	  */
	public boolean
	commonMember(FormulaSet fs, int conType)
	{
		// Atoms use the ordered scan, which always tests with identical and ignores conType; the
		// other kinds use _contains with conType. || stops at the first kind with a shared
		// formula. Truth values are not compared.
		return (_commonMemberAtoms(Atoms, fs.Atoms) ||
			_commonMember(Equalities, fs.Equalities, conType) ||
			_commonMember(Negs, fs.Negs, conType) ||
			_commonMember(Conjs, fs.Conjs, conType) ||
			_commonMember(Disjs, fs.Disjs, conType) ||
			_commonMember(Impls, fs.Impls, conType) ||
			_commonMember(Biconds, fs.Biconds, conType) ||
			_commonMember(Univs, fs.Univs, conType) ||
			_commonMember(Exis, fs.Exis, conType));
	}

	private boolean
	_commonMember(Vector <? extends OPFormula> v1, Vector <? extends OPFormula> v2, int conType)
	{
		for (int i = 0; i < v1.size(); i++)
		{
			if (_contains(v2, v1.elementAt(i), conType))
				return true;
		}

		return false;
	}

	private boolean
	_commonMemberAtoms(Vector <OPAtom> v1, Vector <OPAtom> v2)
	{
		// Relies on fs.Atoms being in _insertAtom order: for each f, the scan over v2 stops at the
		// first g with f.compareTo(g) > 0, and only g comparing 0 are tested with identical. For
		// example, with results 0 (not identical) then > 0, the third atom of v2 is never
		// examined.
		for (int i = 0; i < v1.size(); i++)
		{
			OPAtom f = v1.elementAt(i);

			for (int j = 0; j < v2.size(); j++)
			{
				OPAtom g = v2.elementAt(j);

				int compare = f.compareTo(g);
				if (compare > 0)
					break;
				else if (compare == 0)
				{
					if (f.identical(v2.elementAt(j)))
						return true;
				}
			}
		}

		return false;
	}

	public Vector <OPFormula>
	allFormulae()
	{
		// A new vector holding the same formula objects, Equalities first; the truth-value flag is
		// not represented.
		Vector <OPFormula> result = new Vector<OPFormula>();

		for (int i = 0; i < Equalities.size(); i++)
			result.addElement(Equalities.elementAt(i));

		for (int i = 0; i < Atoms.size(); i++)
			result.addElement(Atoms.elementAt(i));

		for (int i = 0; i < Negs.size(); i++)
			result.addElement(Negs.elementAt(i));

		for (int i = 0; i < Conjs.size(); i++)
			result.addElement(Conjs.elementAt(i));

		for (int i = 0; i < Disjs.size(); i++)
			result.addElement(Disjs.elementAt(i));

		for (int i = 0; i < Impls.size(); i++)
			result.addElement(Impls.elementAt(i));

		for (int i = 0; i < Biconds.size(); i++)
			result.addElement(Biconds.elementAt(i));

		for (int i = 0; i < Univs.size(); i++)
			result.addElement(Univs.elementAt(i));

		for (int i = 0; i < Exis.size(); i++)
			result.addElement(Exis.elementAt(i));

		return result;
	}

	/** Cleans out duplicate formulas and removes equality sequences such as "a = a"
	  * on the lhs.  Returns true iff it takes some action that modifies the formula
	  * set.
	  */
	public boolean
	simplify()
	{
		// |= does not short-circuit, so every vector is cleaned even after one reports a change.
		boolean result = _removeDuplicates(Equalities);
		result |= _removeDuplicates(Atoms);
		result |= _removeDuplicates(Negs);
		result |= _removeDuplicates(Conjs);
		result |= _removeDuplicates(Disjs);
		result |= _removeDuplicates(Impls);
		result |= _removeDuplicates(Biconds);
		result |= _removeDuplicates(Univs);
		result |= _removeDuplicates(Exis);

		// Self-equalities such as a = a are dropped only on a left side; a right side keeps them.
		if (_fIsLeft)
			result |= _removeNullEqualities();

		return result;
	}

	private boolean
	_removeNullEqualities()
	{
		boolean result = false;

		// Walks backwards so that removeElementAt does not shift the elements still to be visited.
		for (int i = Equalities.size() - 1; i >= 0; i--)
		{
			OPAtom f = Equalities.elementAt(i);

			if (f.selfEquality())
			{
				Equalities.removeElementAt(i);
				result = true;
			}
		}

		return result;
	}

	private boolean
	_removeDuplicates(Vector v)
	{
		boolean result = false;

		// Each element is checked against every earlier one, and later duplicates are removed, so
		// the first occurrence survives. For example, [f, g, f2] with f2 identical to f: at i = 2,
		// f2 matches f and is removed, giving [f, g]; at i = 1, g has no match. The cost is
		// quadratic in the vector's size.
		for (int i = v.size() - 1; i >= 0; i--)
		{
			OPFormula f = (OPFormula) v.elementAt(i);

			for (int j = 0; j < i; j++)
			{
				OPFormula g = (OPFormula) v.elementAt(j);

				if (f.identical(g))
				{
					v.removeElementAt(i);
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/** Returns true if the formula f appears already in the set.
	  */
	public boolean
	contains(OPFormula f, int contype) throws UnknownFormTypeException
	{
		// contains answers false for truth values, and throws for unknown kinds rather than
		// returning false.
		if (f instanceof OPTruthVal)
			return false; // TVs are handled by the containsTV method
		if (f instanceof OPAtom)
		{
			if (((OPAtom) f).isEquality())
				return _contains(Equalities, f, contype);
			else
				return _contains(Atoms, f, contype);
		}
		else if (f instanceof OPNegation)
			return _contains(Negs, f, contype);
		else if (f instanceof OPConjunction)
			return _contains(Conjs, f, contype);
		else if (f instanceof OPDisjunction)
			return _contains(Disjs, f, contype);
		else if (f instanceof OPImplication)
			return _contains(Impls, f, contype);
		else if (f instanceof OPBiconditional)
			return _contains(Biconds, f, contype);
		else if (f instanceof OPUniversal)
			return _contains(Univs, f, contype);
		else if (f instanceof OPExistential)
			return _contains(Exis, f, contype);
		else
			throw new UnknownFormTypeException(f);
	}

	public boolean
	subset(FormulaSet fs, int contype)
	{
		// True only if every vector here is covered by the matching vector of fs. &= evaluates
		// every kind even after a false, and the truth-value flags are not compared.
		boolean result = _subset(Equalities, fs.Equalities, contype);

		result &= _subset(Atoms, fs.Atoms, contype);
		result &= _subset(Negs, fs.Negs, contype);
		result &= _subset(Conjs, fs.Conjs, contype);
		result &= _subset(Disjs, fs.Disjs, contype);
		result &= _subset(Impls, fs.Impls, contype);
		result &= _subset(Biconds, fs.Biconds, contype);
		result &= _subset(Univs, fs.Univs, contype);
		result &= _subset(Exis, fs.Exis, contype);

		return result;
	}

	private boolean
	_contains(Vector v, OPFormula f, int contype)
	{
		// Linear scan of the whole vector; each element is cast to OPFormula.
		for (int i = 0; i < v.size(); i++)
		{
			// contype 0 compares with identicalNoAlpha, anything else with identical
			if (contype == 0)
			{
				if (f.identicalNoAlpha((OPFormula) v.elementAt(i)))
					return true;
			}
			else
			{
				if (f.identical((OPFormula) v.elementAt(i)))
					return true;
			}
		}

		return false;
	}

	private boolean
	_subset(Vector v1, Vector v2, int contype)
	{
		// An empty v1 is a subset of anything; the first element missing from v2 makes the result
		// false.
		for (int i = 0; i < v1.size(); i++)
		{
			if (!_contains(v2, (OPFormula) v1.elementAt(i), contype))
				return false;
		}

		return true;
	}

	public void
	schematics(OPTermList ss)
	{
		// Accumulates schematics from every formula into ss without clearing it.
		for (int i = 0; i < Equalities.size(); i++)
			(Equalities.elementAt(i)).schematics(ss);
		for (int i = 0; i < Atoms.size(); i++)
			(Atoms.elementAt(i)).schematics(ss);
		for (int i = 0; i < Negs.size(); i++)
			(Negs.elementAt(i)).schematics(ss);
		for (int i = 0; i < Conjs.size(); i++)
			(Conjs.elementAt(i)).schematics(ss);
		for (int i = 0; i < Disjs.size(); i++)
			(Disjs.elementAt(i)).schematics(ss);
		for (int i = 0; i < Impls.size(); i++)
			(Impls.elementAt(i)).schematics(ss);
		for (int i = 0; i < Biconds.size(); i++)
			(Biconds.elementAt(i)).schematics(ss);
		for (int i = 0; i < Univs.size(); i++)
			(Univs.elementAt(i)).schematics(ss);
		for (int i = 0; i < Exis.size(); i++)
			(Exis.elementAt(i)).schematics(ss);
	}

	public int
	countEmbeddedUniversals()
	{
		// Atoms and equalities are not counted; each compound formula receives the side flag.
		int result = 0;

		for (int i = 0; i < Negs.size(); i++)
			result += (Negs.elementAt(i)).countEmbeddedUniversals(_fIsLeft);
		for (int i = 0; i < Conjs.size(); i++)
			result += (Conjs.elementAt(i)).countEmbeddedUniversals(_fIsLeft);
		for (int i = 0; i < Disjs.size(); i++)
			result += (Disjs.elementAt(i)).countEmbeddedUniversals(_fIsLeft);
		for (int i = 0; i < Impls.size(); i++)
			result += (Impls.elementAt(i)).countEmbeddedUniversals(_fIsLeft);
		for (int i = 0; i < Biconds.size(); i++)
			result += (Biconds.elementAt(i)).countEmbeddedUniversals(_fIsLeft);
		for (int i = 0; i < Univs.size(); i++)
			result += (Univs.elementAt(i)).countEmbeddedUniversals(_fIsLeft);
		for (int i = 0; i < Exis.size(); i++)
			result += (Exis.elementAt(i)).countEmbeddedUniversals(_fIsLeft);

		return result;
	}

	public void
	applySubst(Substitution subst)
	{
		// Formulas are changed in place through applySubst, and nothing is re-sorted or
		// de-duplicated; simplify can merge any duplicates that result. Because copy() shares
		// formula objects, calling this on a shallow copy affects the original as well, which
		// dereferencedCopy avoids.
		for (int i = 0; i < Equalities.size(); i++)
			Equalities.elementAt(i).applySubst(subst);
		for (int i = 0; i < Atoms.size(); i++)
			Atoms.elementAt(i).applySubst(subst);
		for (int i = 0; i < Negs.size(); i++)
			Negs.elementAt(i).applySubst(subst);
		for (int i = 0; i < Conjs.size(); i++)
			Conjs.elementAt(i).applySubst(subst);
		for (int i = 0; i < Disjs.size(); i++)
			Disjs.elementAt(i).applySubst(subst);
		for (int i = 0; i < Impls.size(); i++)
			Impls.elementAt(i).applySubst(subst);
		for (int i = 0; i < Biconds.size(); i++)
			Biconds.elementAt(i).applySubst(subst);
		for (int i = 0; i < Univs.size(); i++)
			Univs.elementAt(i).applySubst(subst);
		for (int i = 0; i < Exis.size(); i++)
			Exis.elementAt(i).applySubst(subst);
	}

	public int
	functionDepth()
	{
		// The maximum over all formulas, starting at 0, so an empty set yields 0.
		int result = 0;

		for (int i = 0; i < Equalities.size(); i++)
			result = Math.max(result, Equalities.elementAt(i).functionDepth());
		for (int i = 0; i < Atoms.size(); i++)
			result = Math.max(result, Atoms.elementAt(i).functionDepth());
		for (int i = 0; i < Negs.size(); i++)
			result = Math.max(result,Negs.elementAt(i).functionDepth());
		for (int i = 0; i < Conjs.size(); i++)
			result = Math.max(result, Conjs.elementAt(i).functionDepth());
		for (int i = 0; i < Disjs.size(); i++)
			result = Math.max(result, Disjs.elementAt(i).functionDepth());
		for (int i = 0; i < Impls.size(); i++)
			result = Math.max(result, Impls.elementAt(i).functionDepth());
		for (int i = 0; i < Biconds.size(); i++)
			result = Math.max(result, Biconds.elementAt(i).functionDepth());
		for (int i = 0; i < Univs.size(); i++)
			result = Math.max(result, Univs.elementAt(i).functionDepth());
		for (int i = 0; i < Exis.size(); i++)
			result = Math.max(result, Exis.elementAt(i).functionDepth());

		return result;
	}
}
