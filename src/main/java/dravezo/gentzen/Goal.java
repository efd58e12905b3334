/*
 * Holds one LK sequent as two FormulaSets, left (antecedent) and right (succedent), and implements
 * the proof steps a prover applies to it. Formulas normally enter through addWithChaining, which
 * flattens left conjunctions and right disjunctions and throws InitialGoalException as soon as the
 * sequent is closed, so callers treat that exception as a finished branch. reduce and instantiate
 * rewrite the goal in place, generalize adds schematic instances of left universals and right
 * existentials, and split returns the branch goals still open, reusing this object as one of them.
 * Closing substitutions are searched by proved and the unifier methods, and a lazily built
 * free-variable list is shared by these steps and reset to null by those that remove or rewrite
 * formulas.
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
import dravezo.fol.representation.OPSchematic;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPTruthVal;
import dravezo.fol.representation.OPUniversal;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.representation.ReplicaRecord;
import dravezo.fol.representation.Substitution;
import dravezo.fol.representation.UnificationException;
import dravezo.fold.UnknownFormTypeException;

/**
 *  The Goal class represents a single goal (a sequent)
 *  in Gentzen's LK calculus.  A goal consists of a set
 *  of formulas to the left of the turnstile |- and a set
 *  of formulas to the right of it.  A sequent is of the
 *  form Gamma |- Delta, where Gamma and Delta are finite sets.
 *  This class provides methods for decomposing goals, for proving
 *  aspects of the goal (identically true or false, a true equality,
 *  true antecedant/succedant combination), and for instantiating
 *  variables quantified on the toplevel or/and replacing them by
 *  schematic variables, replicating quantifiers,
 *  testing for whether quantifiers can be replicated, etc.
 */

public class Goal {

      public final static boolean _DEBUGGING_ = false;

      /**
       * Side selectors: true picks the left set and false the right one, matching every boolean
       * side argument in this class.
       */
      public final static boolean LEFT=true, RIGHT=false;

      private FormulaSet _fLeft, _fRight;

      /**
       * Cache of the goal's free variables, null when not computed; _freeVars fills it on demand,
       * additions extend it only while it exists, and removal, substitution, simplification and
       * splitting reset it to null.
       */
      private OPTermList _fFreeVars=null;

      private int _fNextExiRight=0,     // First right-side existential considered for generalization
                  _fNextUniLeft=0;      // First left-side universal considered for generalization

      /**
       * Handed to same when comparing against the checkpoint, and carried into copies and
       * snapshots.
       */
      private int _fConsequenceType;

      /**
       * Latest snapshot taken by checkpoint; each snapshot keeps the one before it, so this field
       * heads a chain of earlier states.
       */
      private Goal _fCheckpoint=null;


      //     - - - - - - - -  Constructors - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

      public Goal ( int consequenceType ) { _fLeft = new FormulaSet(true);
                                            _fRight = new FormulaSet(false);
                                            _fConsequenceType = consequenceType;

                                          }
      /**
       * Places alpha on the right side, giving the goal |- alpha.
       */
      public Goal ( OPFormula alpha, int consequenceType )
                    throws UnknownFormTypeException { this(alpha,false,consequenceType); }

      public Goal ( OPFormula alpha, boolean side, int consequenceType )
                    throws UnknownFormTypeException {
                             this(consequenceType);
                             addFormula(alpha,side);
                           }

      /**
       * Builds the goal alpha |- beta.
       */
      public Goal ( OPFormula alpha, OPFormula beta, int consequenceType)
                    throws UnknownFormTypeException {
                             this(consequenceType);
                             addFormula(alpha,LEFT);
                             addFormula(beta,RIGHT);
                          }

      /**
       * Adopts the given sets without copying them, so callers pass fresh copies; the
       * free-variable cache starts null.
       */
      private Goal(FormulaSet Gamma, FormulaSet Sigma, Goal checkpoint, int consequenceType)
      { this(consequenceType); _fLeft = Gamma; _fRight = Sigma; _fCheckpoint = checkpoint; }

      /**
       * Puts both generalization start indices back to zero, so the next candidate scan begins at
       * the first left universal and the first right existential.
       */
      public void resetGeneralization() { _fNextExiRight=_fNextUniLeft=0; }

      public FormulaSet getSide ( boolean side ) { if (LEFT==side) return _fLeft;
                                                   else return _fRight; }

      /**
       * Copies both sides with bindings dereferenced and shares the checkpoint chain; the
       * free-variable cache is not carried over and is rebuilt on demand.
       */
      public Goal copy() { return new Goal(_fLeft.dereferencedCopy(),
                                           _fRight.dereferencedCopy(),
                                           _fCheckpoint,
                                           _fConsequenceType); }

      public String toString() { return this.toString(",\n"); }

      /**
       * Prints the left formulas, a |-? line, then the right formulas, preceded by the free
       * variables when the cache is filled.
       */
      public String toString( String afterForm ) {
                                String result= _fLeft.toString(afterForm) + " |-?\n" +
                                               _fRight.toString(afterForm);
                                if (null!=_fFreeVars) return _fFreeVars.toString(true)+"\n"+result;
                                else return result; }

      /**
       * Removing f can drop variables that only f contained, so the cache is cleared rather than
       * edited.
       */
      public void removeFormula( OPFormula f, boolean side) { if (side) _fLeft.removeFormula(f);
                                                              else _fRight.removeFormula(f);
                                                                _fFreeVars = null; }

      /**
       * Plain addition without subsumption and without the closure checks of addWithChaining.
       */
      public boolean addFormula( OPFormula alpha, boolean side )
                              { return addFormula(alpha,side,false,false); }

      public boolean addFormula( OPFormula alpha, boolean side, boolean fwdSubsumption,
                                                  boolean bwdSubsumption )
      { return _addFormula(alpha,side,true,fwdSubsumption,bwdSubsumption); }

      /**
       * Only when the set reports an addition and the cache exists are alpha's free variables
       * appended; a null cache is later rebuilt from both sides anyway.
       */
      private boolean _addFormula( OPFormula alpha, boolean side, boolean updateFree,
                                                   boolean fwdSubsumption, boolean bwdSubsumption) {

            boolean result = false;
            FormulaSet fs = (true==side) ? _fLeft : _fRight;
            result = fs.addFormula(alpha,fwdSubsumption,bwdSubsumption);
            if ( result && updateFree && null!=_fFreeVars ) alpha.freevars(_fFreeVars);
            return result;
          }

      private boolean addWithChaining( OPFormula f, boolean side, int contype,
                                                                  boolean updateFree)
                      throws InitialGoalException, UnknownFormTypeException
                             { return addWithChaining(f,side,contype,updateFree,false,false); }

      /**
       * Adds f and reports whether anything new was stored, throwing InitialGoalException when the
       * addition closes the goal: bottom on the left, top on the right, f already on the other
       * side under contype, or a right self-equality when contype is nonzero. For example p ∧ (q ∧
       * r) on the left recurses into p and q ∧ r, which splits again, so p, q and r are added one
       * at a time and the result is true if any was new.
       */
      private boolean addWithChaining( OPFormula f, boolean side, int contype,
                                                                    boolean updateFree,
                                                                    boolean fwd,
                                                                    boolean bwd)
                                         throws InitialGoalException, UnknownFormTypeException {

            boolean result; int i;

            // One would never want to add formulas in the following form:
            if ( LEFT==side && f instanceof OPConjunction ) {
                 OPFormulaList fl = ((OPConjunction)f).getConjuncts();
                 result = false;
                 for (i=0; i<fl.count(); i++) result |= addWithChaining(fl.formulaAt(i),side,contype,updateFree,fwd,bwd);
                 return result;
            } else if ( RIGHT==side && f instanceof OPDisjunction ) {
                 OPFormulaList fl = ((OPDisjunction)f).getDisjuncts();
                 result = false;
                 for (i=0; i<fl.count(); i++) result |= addWithChaining(fl.formulaAt(i),side,contype,updateFree,fwd,bwd);
                 return result;
            } else if (_addFormula(f,side,updateFree,fwd,bwd)) {
               // isTop()==!side picks bottom when side is LEFT and top when side is RIGHT.
               if ((f instanceof OPTruthVal) && (((OPTruthVal)f).isTop())==!side)
                  throw new InitialGoalException(this);
               // The closure checks run only after a successful add, so a formula that was already
               // present does not trigger them again.
               if (((side) ? _fRight : _fLeft).contains(f,contype)) throw new InitialGoalException(this);
               if (contype!=0 && !side && f instanceof OPAtom && ((OPAtom)f).selfEquality())
                               throw new InitialGoalException(this);
               return true;
            } else return false;
      }

      /**
       * Chains a ground atom through the left side's implications: a left atom is matched against
       * an antecedent and the consequent is added to the left, a right atom is matched against a
       * consequent and the antecedent is added to the right. Each derived formula goes through
       * addWithChaining, so chaining continues recursively and closure surfaces as
       * InitialGoalException.
       */
      private boolean _chain (OPFormula f, boolean side, int conType, boolean updateFree)
                      throws InitialGoalException, UnknownFormTypeException {

            boolean chainResult = false;
            if (!(f instanceof OPAtom)) return chainResult;
            if (!(f.ground()))          return chainResult;
            // An atom whose function depth exceeds that of the opposite side's set is not chained.
            if (f.functionDepth() > ((side) ? _fRight : _fLeft).functionDepth()) return chainResult;

            Vector<OPImplication> chains = ((true==side) ? _fLeft.FwdChainableImpls : _fLeft.BwdChainableImpls);

            // f's variables are appended to the cached free-variable list itself, and that list is
            // registered as the chain variables on the left set before matching.
            OPTermList fv = _freeVars(); f.variables(fv,true);
            _fLeft.setChainVars(fv);

            for (int i=0; i<chains.size(); i++) {
                  OPImplication imp = chains.elementAt(i);
                  // With contype 0 only ground implications are used.
                  if (conType !=0 || imp.ground()) {
                     OPFormula match = ((true==side) ? imp.getAntecedant() :
                                                     imp.getConsequent());
                     try { Substitution s =
                                   f.unify(match,0,true);
                           s.apply();
                           OPFormula result = (true==side) ?
                                    imp.getConsequent() :
                                    imp.getAntecedant();
                           OPFormula g = result.copy();
                           Vector<OPSchematic> schems = s.getKeys();
                           // Unbinding the schematics restores the stored implication for later
                           // matches; g was copied while the bindings were in place.
                           for (int j=0; j<schems.size(); j++) schems.elementAt(j).bind(null);
                           // A non-ground result ends the whole scan, not just this implication,
                           // returning what was derived so far.
                           if (!(g.ground())) return chainResult;
                           chainResult |= addWithChaining(g,side,conType,updateFree);
                    } catch (UnificationException e) {} // Continue onto next implication...
                  }
            }
            return chainResult;
      }

      /**
       * Runs forward chaining from each left atom and reports whether any new formula was derived.
       */
      public boolean checkChains( int conType ) throws InitialGoalException {
            boolean result = false;
            for (int i=0; i<_fLeft.Atoms.size(); i++) {
                  result |= _chain(_fLeft.Atoms.elementAt(i),LEFT,conType,true);
            }
            return result;
      }

      /**
       * Snapshots both sides with bindings dereferenced; the new snapshot links to the previous
       * one.
       */
      public void checkpoint() { _fCheckpoint = new Goal(_fLeft.dereferencedCopy(),
                                                         _fRight.dereferencedCopy(),
                                                         _fCheckpoint,
                                                         _fConsequenceType); }

      /**
       * False when no snapshot exists; otherwise both sides must match the latest snapshot in both
       * directions under the stored consequence type.
       */
      public boolean unchangedSinceCheckpoint()
      { if (null==_fCheckpoint) return false;
      Prover.swaitForInput("Comparing checkpoint\nGoal:\n"+this+"\nCheckpoint:\n"+_fCheckpoint);
         return _fCheckpoint.same(this,_fConsequenceType);
         }

      /**
       * Closure test without unification: bottom on the left, top on the right, a formula shared
       * by both sides, or, for nonzero conType, a self-equality on the right.
       */
      public boolean initial(int conType) {
              if ( _fLeft.containsFalse() || _fRight.containsTrue()) return true;
              if (_fLeft.commonMember(_fRight,conType)) return true;
              if (conType!=0 && _fRight.containsSelfEquality()) return true;
              return false; }

      //     - - - - - - - -  Goal Decompositions - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

      //----- Bindings:
      public boolean proved(Substitution substitution){
           // Checks whether the goal closes under the given substitution, extending it during
           // unification: a right self-equality, a right atom unifying with a left atom, or a
           // right equality whose sides unify or that matches a left equality in either
           // orientation.
           if (_fRight.containsSelfEquality(substitution)) return true;
           for ( int i=0; i<_fRight.Atoms.size(); i++) {
                 OPAtom a = _fRight.Atoms.elementAt(i);
                 for ( int j=0; j<_fLeft.Atoms.size(); j++) {
                       OPAtom b = _fLeft.Atoms.elementAt(j);
                       // Only atoms comparing equal are unified; the inner scan stops at the first
                       // left atom for which compareTo is positive, so it relies on the order
                       // Atoms is kept in.
                       int compare = a.compareTo(b);
                       if (0==compare) {
                          try { a.getArguments().unify(b.getArguments(),substitution,
                                                                         1,true,true);
                                return true; }
                          catch (UnificationException e) {}
                       }
                       if (0<compare) break;
                 }
          }
          for (int i=0; i<_fRight.Equalities.size(); i++) {
               OPAtom a = _fRight.Equalities.elementAt(i);
               OPTerm t0 = a.getArguments().termAt(0);
               OPTerm t1 = a.getArguments().termAt(1);
               try { t0.unify(t1,substitution,1,true,true);
                     return true; }
               catch (UnificationException e) {
                     // arev is a with its sides swapped, so a left b = a closes a right a = b: the
                     // straight attempt pairs a with b and fails, while (b, a) against (b, a)
                     // succeeds.
                     OPTermList arev = new OPTermList(); arev.addTerm(t1); arev.addTerm(t0);
                     for (int j=0; j<_fLeft.Equalities.size(); j++) {
                         OPAtom b = _fLeft.Equalities.elementAt(j);
                         try {
                               a.getArguments().unify(b.getArguments(),substitution,
                                                                       1,true,true);
                               return true; }
                         catch (UnificationException eproved) {
                             try {
                               arev.unify(b.getArguments(),substitution,
                                                           1,true,true);
                               return true; }
                             catch (UnificationException ein) {}
                         }
                     }
               }
          }
          return false; }

      // Top-level simplifying decomposition:
      public boolean reduce(int conType) throws InitialGoalException, UnknownFormTypeException {
          
          // Runs the first non-branching rule that has work, in the order shown, and returns true
          // after it; each rule empties its whole bucket before returning.
          if (_negLeft(conType)) return true;
          if (_negRight(conType)) return true;
          if (_impRight(conType)) return true;
          if (_conjLeft(conType)) return true;
          if (_disjRight(conType)) return true;
          return false; }

      public boolean instantiate(int conType) throws InitialGoalException, UnknownFormTypeException {
          // With conType 0 no quantifier or equality step is taken, and at most one of the three
          // runs per call.
          if (0==conType) return false;
          if (_univRight()) return true;
          if (_exiLeft()) return true;
          if (_equalLeft()) return true;
          return false; }

      private boolean _negLeft(int contype) throws InitialGoalException, UnknownFormTypeException {
           // Each ¬A removed from the left becomes A on the right; the free-variable cache is left
           // alone because A has the same free variables as ¬A.
           if (_fLeft.Negs.isEmpty()) return false;
           while (!_fLeft.Negs.isEmpty()) {
                  OPNegation f =           _fLeft.Negs.elementAt(0);
                             _fLeft.Negs.removeElementAt(0);
                             addWithChaining(f.getNegated(),RIGHT,contype,false); }
           return true; }

      private boolean _negRight(int contype) throws InitialGoalException, UnknownFormTypeException {
           // Each ¬A removed from the right becomes A on the left.
           if (_fRight.Negs.isEmpty()) return false;
           while (!_fRight.Negs.isEmpty()) {
                  OPNegation f =           _fRight.Negs.elementAt(0);
                             _fRight.Negs.removeElementAt(0);
                             addWithChaining(f.getNegated(),LEFT,contype,false); }
           return true; }

      private boolean _impRight(int contype) throws InitialGoalException, UnknownFormTypeException {
           // Each A → B on the right yields A on the left and B on the right in this same goal.
           if (_fRight.Impls.isEmpty()) return false;
           while (!_fRight.Impls.isEmpty()) {
                OPImplication f =           _fRight.Impls.elementAt(0);
                            _fRight.Impls.removeElementAt(0);
                            addWithChaining(f.getAntecedant(),LEFT,contype,false);
                            addWithChaining(f.getConsequent(),RIGHT,contype,false); }
           return true; }

      private boolean _conjLeft(int conType) throws InitialGoalException, UnknownFormTypeException {
         // Each left conjunction is replaced by its conjuncts, with no branching.
         if (_fLeft.Conjs.isEmpty()) return false;
         while (!_fLeft.Conjs.isEmpty()) {
             OPConjunction f =           _fLeft.Conjs.elementAt(0);
                         _fLeft.Conjs.removeElementAt(0);
                 OPFormulaList fs = f.getConjuncts();
         for (int i=0; i<fs.count(); i++)
             addWithChaining(fs.formulaAt(i),LEFT,conType,false); }
         return true; }

      private boolean _disjRight(int contype) throws InitialGoalException, UnknownFormTypeException {
         // Each right disjunction is replaced by its disjuncts, with no branching.
         if (_fRight.Disjs.isEmpty()) return false;
         while (!_fRight.Disjs.isEmpty()) {
             OPDisjunction f =           _fRight.Disjs.elementAt(0);
                         _fRight.Disjs.removeElementAt(0);
                 OPFormulaList fs = f.getDisjuncts();
         for (int i=0; i<fs.count(); i++) {
         addWithChaining(fs.formulaAt(i),RIGHT,contype,false); }  }
         return true; }


      //----- Replication of quantified formulas:
      public boolean generalize(int conType) throws InitialGoalException, UnknownFormTypeException {

           // conType 0 and 3 never generalize; otherwise one replicable candidate is instantiated
           // with fresh schematics, and the original quantified formula stays in its set so it can
           // be replicated again.
           if (0==conType || 3==conType) return false;
           OPTermList freevars = _freeVars();
           OPFormula f = _chooseFormulaToGeneralize(freevars);
           if (null==f) return false;
           if (f instanceof OPUniversal) _univLeft(f,freevars);
           else                          _exiRight(f,freevars);
           return true;
        }

      /**
       * Picks the candidate with the most embedded universals, breaking ties by occurrence count
       * and keeping the earlier candidate on a full tie. Example: candidates scoring (2,5), (3,1),
       * (3,4) give the third, since the second beats the first on count and the third ties on
       * count but has 4 > 1 occurrences.
       */
      private OPFormula _chooseFormulaToGeneralize(OPTermList freevars) {
        Vector<OPFormula> candidates = _collectCandidatesForGeneralization(freevars);
            if (null==candidates || 0==candidates.size()) return null;
            OPFormula result=candidates.elementAt(0);
            if (1==candidates.size()) return result;
            int count = result.countEmbeddedUniversals(result instanceof OPUniversal),
                occurCount = result.occurCountEmbeddedUniversals(result instanceof OPUniversal);
            for (int i=1; i<candidates.size(); i++) {
              OPFormula next = candidates.elementAt(i);
              int nextCount = next.countEmbeddedUniversals(next instanceof OPUniversal),
                  nextOccurCount = next.occurCountEmbeddedUniversals(next instanceof OPUniversal);
          if ( nextCount > count
           || (nextCount == count && nextOccurCount > occurCount) ) {
                   result=next; count=nextCount; occurCount=nextOccurCount;
                }
        }
        return result;
      }

          /**
           * Gathers replicable left universals, then replicable right existentials; each scan
           * starts at its stored index, or at 0 when that index is the last position in its list.
           */
          private Vector<OPFormula> _collectCandidatesForGeneralization(OPTermList freevars) {
                  OPUniversal u; OPExistential e; int i; int firstToConsider;
                  Vector<OPFormula> result = new Vector<OPFormula>();
                  firstToConsider=
                     (_fNextUniLeft == _fLeft.Univs.size()-1) ? 0: _fNextUniLeft;
                  for ( i=firstToConsider; i<_fLeft.Univs.size(); i++) {
                        u = _fLeft.Univs.elementAt(i);
                        if (u.replicable(freevars)) { result.addElement(u); } }
                  firstToConsider=
                     (_fNextExiRight == _fRight.Exis.size()-1) ? 0: _fNextExiRight;
                  for ( i=firstToConsider; i<_fRight.Exis.size(); i++) {
                        e = _fRight.Exis.elementAt(i);
                        if (e.replicable(freevars)) { result.addElement(e); } }
                  return result; }


      //----- Equality handling:
      private boolean _equalLeft() throws InitialGoalException {
       // Uses one left equality between two distinct non-schematic terms to substitute one term
       // for the other through the whole goal, provided either term also occurs outside the
       // equality.
       for ( int i=0; i<_fLeft.Equalities.size(); i++ ) {
          OPAtom a = _fLeft.Equalities.elementAt(i);
          OPTerm term1 = a.getArguments().termAt(0).dereference();
          OPTerm term2 = a.getArguments().termAt(1).dereference();
          // Equalities with a schematic side are left to _equalLeftSubst, which binds the
          // schematic first.
          if (!term1.identical(term2) && !(term1 instanceof OPSchematic || term2 instanceof OPSchematic)) {
             int count1 = countOccurs(term1),
                 count2 = countOccurs(term2);
             // Occurrences inside the equality itself are subtracted, so the counts measure use
             // elsewhere; with no outside use the equality is kept.
             count1 -= a.countOccurs(term1);
             count2 -= a.countOccurs(term2);
             if ( count1>=1 || count2>=1 ) {
                // The equality is removed before substituting, so it is not rewritten along with
                // the rest of the goal.
                removeFormula(a,LEFT);
                OPTerm t1,t2;
                // A term containing the other becomes the source; otherwise the term with more
                // outside occurrences does, term1 on a tie. Example: count1 = 1 and count2 = 3
                // make term2 the source and term1 the target.
                if (0!=term1.countOccurs(term2)) { t1 = term1; t2 = term2; }
                else if (0!=term2.countOccurs(term1)) { t1 = term2; t2 = term1; }
                else {
                     t1 = (count1<count2) ? term2 : term1;
                     t2 = (count1<count2) ? term1 : term2;
                }
                _substitute(t1,t2);
                // Substitution can make the goal closed, checked with the equality-aware test.
                if (initial(1)) throw new InitialGoalException(this);
                // Returns after the first equality used, since removal and substitution change the
                // Equalities list being walked.
                return true; }
        }
      }
      return false; }

      /**
       * Returns false at once when a unifier already closes the goal.
       */
      public boolean equalLeftSubst() throws InitialGoalException, CancellationException
      { if (this.unifierExists()) return false;
      /* Otherwise,
      look for a left-side equality with a schematic variable on exactly one side,
      bind the schematic to a candidate term not identical to the other side,
      and try an equality substitution with that binding.
      */
       for ( int i=0; i<_fLeft.Equalities.size(); i++ ) {
             if (_equalLeftSubst(_fLeft.Equalities.elementAt(i))) return true;
        }
      return false; }

      /**
       * Finds the one schematic side s and the other side t, then tries candidate bindings for s
       * that keep the equality non-trivial and satisfy s's binding constraint, each followed by an
       * attempt at _equalLeft.
       */
      private boolean _equalLeftSubst(OPAtom equality) throws InitialGoalException {
         // Pre: equality is an element of _fLeft.Equalities.
         OPTerm term1 = equality.getArguments().termAt(0).dereference();
         OPTerm term2 = equality.getArguments().termAt(1).dereference();
         if (term1.identical(term2)) return false;
         if (!(term1 instanceof OPSchematic || term2 instanceof OPSchematic)) return false;
         if (term1 instanceof OPSchematic && term2 instanceof OPSchematic) return false;
         OPSchematic s = (OPSchematic) ((term1 instanceof OPSchematic) ? term1 : term2);
         OPTerm t = (term1 instanceof OPSchematic) ? term2 : term1;
         OPTermList terms = new OPTermList();
         // Candidates are the goal's constants first, then the schematic's own argument terms.
         constants(terms);
         int j;
         for (j=0; j<terms.count(); j++) {
             OPTerm term = terms.termAt(j);
             // A throwaway substitution checks the binding constraint before s is bound
             // permanently.
             Substitution subst = new Substitution(); // Temporary.
             subst.bind(s,term);
             if (!t.identical(term) && (s.respectsBindingConstraint(subst))) {
                 s.bind(term); // Permanent bind.
           // Once bound, the equality dereferences to a non-schematic side and becomes eligible in
           // _equalLeft; on success the binding stays, otherwise it is undone before the next
           // candidate.
           if (_equalLeft()) return true;
           s.bind(null);
           }
         }
         terms = s.getArguments();
         for (j=0; j<terms.count(); j++) {
             OPTerm term = terms.termAt(j);
             Substitution subst = new Substitution(); // Temporary.
             subst.bind(s,term);
             if (!t.identical(term) && (s.respectsBindingConstraint(subst))) {
                 s.bind(term); // Permanent bind.
           if (_equalLeft()) return true;
           s.bind(null);
           }
         }
         return false; }


      //----- Instantiation of quantified formulas:
      private boolean _univRight() throws InitialGoalException, UnknownFormTypeException {
          // Replaces each right universal by its matrix with the bound variable renamed to a fresh
          // variable, removing the quantified formula.
          if (_fRight.Univs.isEmpty()) return false;
          while (!_fRight.Univs.isEmpty()) {
              OPUniversal f = _fRight.Univs.elementAt(0);
              OPVariable boundVar = f.getBoundVar();
              // The fresh variable reuses the bound variable's symbol and table but is a new
              // object, distinct from the bound one and from earlier instances.
              OPVariable newVar = new OPVariable(boundVar.getVariableSymbol(),
                                                 boundVar.getSymbolTable());
              _fRight.Univs.removeElementAt(0);
              // addWithChaining below is told not to update the cache, so the new variable is
              // appended here when the cache exists.
              if (null!=_fFreeVars) _fFreeVars.addTerm(newVar);
              addWithChaining(f.getMatrixFormula().substitute(boundVar,newVar),
                                        RIGHT,1,false); }
          return true; }

      private boolean _exiLeft() throws InitialGoalException, UnknownFormTypeException {
          // Replaces each left existential by its matrix with a fresh variable, mirroring
          // _univRight.
          if (_fLeft.Exis.isEmpty()) return false;
          while (!_fLeft.Exis.isEmpty()) {
              OPExistential f = _fLeft.Exis.elementAt(0);
              OPVariable boundVar = f.getBoundVar();
              OPVariable newVar = new OPVariable(boundVar.getVariableSymbol(),
                                                 boundVar.getSymbolTable());
              _fLeft.Exis.removeElementAt(0);
              if (null!=_fFreeVars) _fFreeVars.addTerm(newVar);
              addWithChaining(f.getMatrixFormula().substitute(boundVar,newVar),
                                        LEFT,1,false); }
          return true; }

      private boolean _univLeft(OPFormula f, OPTermList freevars)
                    throws InitialGoalException, UnknownFormTypeException {
          // Strips all leading universals of f in one go, putting a new schematic in place of each
          // bound variable and adding the resulting matrix to the left.
          if (null==f) return false;
          OPTermList schems = new OPTermList();
          OPFormula newF = null;
          int i=0;
          for ( ; f instanceof OPUniversal; f = newF) {
                OPUniversal u = (OPUniversal) f;
                OPVariable v = u.getBoundVar();
                // Each schematic gets its own copy of the current free-variable list as its
                // arguments.
                OPSchematic schem = new OPSchematic(freevars.copy(),v,f.getSymbolTable());
                newF = u.getMatrixFormula().substitute(v,schem);
                schems.addTerm(schem);
                // Every bound variable records the shared schematic list and its position in it.
                // Example: ∀x ∀y P(x,y) becomes P(?x, ?y), with x at position 0 and y at position
                // 1.
                v.replicate(new ReplicaRecord(schems,i++)); }
          addWithChaining(newF,LEFT,1,false);
          return true; }

      private boolean _exiRight(OPFormula f, OPTermList freevars)
                    throws InitialGoalException, UnknownFormTypeException {
          // Strips all leading existentials of f, putting schematics in place of bound variables,
          // and adds the matrix to the right, mirroring _univLeft.
          if (null==f) return false;
          OPTermList schems = new OPTermList();
          OPFormula newF = null;
          int i=0;
          for ( ; f instanceof OPExistential; f = newF) {
                OPExistential e = (OPExistential) f;
                OPVariable v = e.getBoundVar();
                OPSchematic schem = new OPSchematic(freevars.copy(),v,f.getSymbolTable());
                newF = e.getMatrixFormula().substitute(v,schem);
                schems.addTerm(schem);
                v.replicate(new ReplicaRecord(schems,i++)); }
          addWithChaining(newF,RIGHT,1,false);
          return true; }


      //----- Branching decompositions:
      public Vector<Goal> split(int conType) throws UnknownFormTypeException {
      // Applies the first branching rule that has work, in the order shown, and returns null only
      // when none applies. The vector holds the branches still open; a branch that closes on its
      // new formulas is dropped, so an empty vector means every branch closed.
      Vector<Goal> v;
      if (null!=(v=_impLeft(conType))) return v;
      if (null!=(v=_bicLeft(conType))) return v;
      if (null!=(v=_bicRight(conType))) return v;
      if (null!=(v=_conjRight(conType))) return v;
      if (null!=(v=_disjLeft(conType))) return v;
      return null; }

      /**
       * A → B on the left branches into a copy with A on the right and this goal with B on the
       * left.
       */
      private Vector<Goal> _impLeft(int conType) throws UnknownFormTypeException {
        if (_fLeft.Impls.isEmpty()) return null;
        Vector<Goal> v = new Vector<Goal>();
        OPImplication f = _fLeft.Impls.elementAt(0);
                      _fLeft.Impls.removeElementAt(0);
                      // The cache is cleared before copying so neither branch inherits variables
                      // of the removed implication; updateFree then has no effect until the list
                      // is rebuilt.
                      _fFreeVars=null;
            try { Goal s = this.copy();
                        s.addWithChaining(f.getAntecedant(),RIGHT,conType,true);
                        v.addElement(s); }
        catch (InitialGoalException e) {}
            try { addWithChaining(f.getConsequent(),LEFT,conType,true);
                  v.addElement(this); }
        catch (InitialGoalException e) {}
      return v; }

      /**
       * A ↔ B on the left branches into a copy with both parts on the right and this goal with
       * both parts on the left.
       */
      private Vector<Goal> _bicLeft(int conType) throws UnknownFormTypeException {
        if (_fLeft.Biconds.isEmpty()) return null;
        Vector<Goal> v = new Vector<Goal>();
        OPBiconditional f = _fLeft.Biconds.elementAt(0);
                         _fLeft.Biconds.removeElementAt(0);
                         _fFreeVars = null;
            Goal s = this.copy();
            try { s.addWithChaining(f.getLeft(),RIGHT,conType,true);
                  s.addWithChaining(f.getRight(),RIGHT,conType,true);
                  v.addElement(s); }
            catch (InitialGoalException e) {}
        try { addWithChaining(f.getLeft(),LEFT,conType,true);
              addWithChaining(f.getRight(),LEFT,conType,true);
              v.addElement(this); }
        catch (InitialGoalException e) {}
        return v; }

      /**
       * A ↔ B on the right branches into a copy with A on the left and B on the right, and this
       * goal with A on the right and B on the left.
       */
      private Vector<Goal> _bicRight(int conType) throws UnknownFormTypeException {
        if (_fRight.Biconds.isEmpty()) return null;
        Vector<Goal> v = new Vector<Goal>();
        OPBiconditional f = _fRight.Biconds.elementAt(0);
                         _fRight.Biconds.removeElementAt(0);
                         _fFreeVars = null;
        try { Goal s = this.copy();
              s.addWithChaining(f.getLeft(),LEFT,conType,true);
              s.addWithChaining(f.getRight(),RIGHT,conType,true);
              v.addElement(s); }
        catch (InitialGoalException e) {}
            try { addWithChaining(f.getLeft(),RIGHT,conType,true);
                  addWithChaining(f.getRight(),LEFT,conType,true);
                  v.addElement(this); }
            catch (InitialGoalException e) {}
        return v; }

      /**
       * A conjunction on the right gives one copy per conjunct after the first, and this goal
       * takes the first. Example: A ∧ B ∧ C yields goals with B and with C on the right, then this
       * goal with A, in that order.
       */
      private Vector<Goal> _conjRight(int conType) throws UnknownFormTypeException {
         if (_fRight.Conjs.isEmpty()) return null;
         Vector<Goal> v = new Vector<Goal>();
         OPConjunction f = _fRight.Conjs.elementAt(0);
                        _fRight.Conjs.removeElementAt(0);
                        _fFreeVars = null;
                    OPFormulaList fs = f.getConjuncts();
         for (int i=1; i<fs.count(); i++) {
             try { Goal s = this.copy();
               s.addWithChaining(fs.formulaAt(i),RIGHT,conType,true);
               v.addElement(s); }
         catch (InitialGoalException e) {}
         }
         try { addWithChaining(fs.formulaAt(0),RIGHT,conType,true);
               v.addElement(this); }
         catch (InitialGoalException e) {}
         return v; }

      /**
       * A disjunction on the left gives one copy per disjunct after the first, and this goal takes
       * the first, in the same order as _conjRight.
       */
      private Vector<Goal> _disjLeft(int conType) throws UnknownFormTypeException {
         if (_fLeft.Disjs.isEmpty()) return null;
         Vector<Goal> v = new Vector<Goal>();
         OPDisjunction f = _fLeft.Disjs.elementAt(0);
                        _fLeft.Disjs.removeElementAt(0);
                        _fFreeVars = null;
                    OPFormulaList fs = f.getDisjuncts();
         for (int i=1; i<fs.count(); i++) {
             try { Goal s = this.copy();
               s.addWithChaining(fs.formulaAt(i),LEFT,conType,true);
               v.addElement(s); }
         catch (InitialGoalException e) {}
         }
         try { addWithChaining(fs.formulaAt(0),LEFT,conType,true);
               v.addElement(this); }
         catch (InitialGoalException e) {}
         return v; }

      /**
       * Stops at the first closing substitution and passes no prover, so it cannot be cancelled.
       */
      public boolean unifierExists() throws CancellationException { return null!=_unifiers(true,null); }

      /**
       * Collects every closing substitution, polling the prover for cancellation during the
       * search.
       */
      public Vector<Substitution> allUnifiers(Prover p) throws CancellationException { return _unifiers(false,p); }
      /**
       * First closing substitution found, or null when none exists.
       */
      public Substitution unifier() throws CancellationException {
                          Vector<Substitution> v = _unifiers(true,null);
                          if (null==v) return null;
                          return v.elementAt(0); }

      private Vector<Substitution> _unifiers(boolean justOne, Prover p) throws CancellationException {
                                   return _unifiers(justOne,p,true); }

      /**
       * Searches for substitutions that close the goal: left and right atoms comparing equal, left
       * and right equalities in both orientations, and right equalities whose two sides unify.
       * Returns null, not an empty vector, when nothing unifies; cancellation throws during the
       * atom scan but returns the partial result during the equality scans.
       */
      private Vector<Substitution> _unifiers(boolean justOne, Prover p,
                                                              boolean throwOnOccursFailure)
                                          throws CancellationException {
        Vector<Substitution> result=null;
        Substitution s;
        for (int i=0; i<_fLeft.Atoms.size(); i++) {
            OPAtom a = _fLeft.Atoms.elementAt(i);
            for (int j=0; j<_fRight.Atoms.size(); j++) {
                if (null!=p && p.cancelled()) {
                    throw new CancellationException("Noticed while searching for unifiers");
                }
            OPAtom b = _fRight.Atoms.elementAt(j);
            // Same compareTo filter as in proved: only equal atoms are unified, and a positive
            // comparison ends the inner scan.
            int compare = a.compareTo(b);
            if (0==compare) {
               try { s = a.getArguments().unify(b.getArguments(), 0, true,
                                                                  throwOnOccursFailure); }
               catch (UnificationException e) { continue; }
               if (null==result) result = new Vector<Substitution>();
               result.addElement(s);
               if (justOne) return result;
            }
            if (0<compare) break;
            }
        }
        for (int i=0; i<_fLeft.Equalities.size(); i++) {
            OPAtom a = _fLeft.Equalities.elementAt(i);
            OPTermList aa = a.getArguments();
            // aarev is the left equality reversed, so b = a on the left also matches a = b on the
            // right, each orientation contributing its own substitution.
            OPTermList aarev = new OPTermList();
            aarev.addTerm(aa.termAt(1));
            aarev.addTerm(aa.termAt(0));
            for (int j=0; j<_fRight.Equalities.size(); j++) {
                if (null!=p && p.cancelled()) return result;
                OPAtom b = _fRight.Equalities.elementAt(j);
                OPTermList bargs = b.getArguments();
                try { s = aa.unify(bargs,0,true, throwOnOccursFailure); }
                catch (UnificationException e) {s = null;}
                Substitution s2;
                try { s2 = aarev.unify(bargs,0,true, throwOnOccursFailure); }
                catch (UnificationException e) {s2 = null;}
                if ( !(null==s && null==s2) ) {
                   if (null==result) result = new Vector<Substitution>();
                   if (null!=s) {
                      result.addElement(s);
                      if (justOne) return result;
                   }
                   if (null!=s2) {
                      result.addElement(s2);
                      if (justOne) return result;
                   }
                }
            }
        }
        // A right equality whose two sides unify closes the goal on its own.
        for (int j=0; j<_fRight.Equalities.size(); j++) {
                if (null!=p && p.cancelled()) return result;
                OPAtom b = _fRight.Equalities.elementAt(j);
                try { s = b.getArguments().termAt(0).unify(b.getArguments().termAt(1),0,true,
                                                                                                     throwOnOccursFailure); }
                catch (UnificationException e) { continue; }
                if (null==result) result = new Vector<Substitution>();
                result.addElement(s);
                if (justOne) return result;
          }
        return result; }

      /**
       * Returns the smallest replication-list length among replicable left-universal and
       * right-existential bound variables, or null when none is replicable. Example: replicable
       * lengths 3 and 1 give 1.
       */
      public Integer replicable(OPTermList freevars) {
         Integer result=null; int rll;
         for (int i=0; i<_fLeft.Univs.size(); i++) {
                OPVariable v = _fLeft.Univs.elementAt(i).getBoundVar();
                if (v.replicable(freevars,_fLeft.Univs.elementAt(i).getMatrixFormula())) {
                       rll = v.repListLength();
                   if (null==result)  { result = new Integer(rll); }
                   else if (rll<result.intValue()) { result = new Integer(rll); }
                   }
         }
         for (int i=0; i<_fRight.Exis.size(); i++) {
                OPVariable v = _fRight.Exis.elementAt(i).getBoundVar();
                if (v.replicable(freevars,_fRight.Exis.elementAt(i).getMatrixFormula())) {
                       rll = v.repListLength();
                   if (null==result)  { result = new Integer(rll); }
                   else if (rll<result.intValue()) { result = new Integer(rll); }
                   }
         }
         return result; }


      //    - - - - - - - - - - - - - Miscellaneous Utilities - - - - - - - - - - - - - - - - - - - - - - -

      public int countOccurs(OPTerm t) {
            // Sums occurrences of t over both sides.
            return _fLeft.countOccurs(t)+_fRight.countOccurs(t); }

      /**
       * Appends the constants of both sides to the given list.
       */
      public void constants(OPTermList terms) {
            _fLeft.constants(terms);
            _fRight.constants(terms); }

      /**
       * Builds the cache from both sides only when it is null, and returns the cached list itself.
       */
      private OPTermList _freeVars() {
      if (null==_fFreeVars) {
         _fFreeVars = new OPTermList();
         _fLeft.freeVars(_fFreeVars);
         _fRight.freeVars(_fFreeVars);
      }
      return _fFreeVars; }

      /**
       * Collects the schematics of both sides into a new list.
       */
      public OPTermList schematics() {
         OPTermList result = new OPTermList();
         this.schematics(result);
         return result; }

      public void schematics(OPTermList schems) {
         _fLeft.schematics(schems);
         _fRight.schematics(schems);
         }

      /**
       * true discards the cache; false builds it only if missing and leaves an existing list as it
       * is.
       */
      public void resetFreeVars(boolean toNull) {
         if (toNull) _fFreeVars=null;
         else _freeVars(); }

      /**
       * The substitution can remove variables, so the cache is cleared.
       */
      private void _substitute(OPTerm source, OPTerm target) {
         Goal.this._fLeft.substitute(source, target);
         Goal.this._fRight.substitute(source, target);
         Goal.this._fFreeVars=null; }

      /**
       * Clears the cache only when either side changed.
       */
      public boolean simplify() {
         boolean result = _fLeft.simplify();
         result |= _fRight.simplify();
         if (result) _fFreeVars = null;
         return result; }

      /**
       * True when each side of this goal is a subset of the matching side of t under contype.
       */
      public boolean subsumes(Goal t, int contype) {
      return _fLeft.subset(t.getSide(true),contype)
          && _fRight.subset(t.getSide(false),contype); }

      /**
       * Mutual subset on both sides, so both goals hold the same formulas under contype.
       */
      public boolean same(Goal t, int contype) {
            FormulaSet l = t.getSide(true),
                       r = t.getSide(false);
        return _fLeft.subset(l,contype)
           && l.subset(_fLeft,contype)
           && _fRight.subset(r,contype)
           && r.subset(_fRight,contype); }

      /**
       * A null rewriter does nothing; otherwise it receives this goal, the cached free variables
       * and a fresh list of schematics.
       */
      public boolean rewrite ( Rewriter rw ) throws UnknownFormTypeException,
                                                    UnknownFormTypeException,
                                                    InitialGoalException
      { if (null==rw) return false;
        return rw.rewrite(this,_freeVars(),schematics()); }

      /**
       * Returns a flat list alternating formula and Boolean: left formulas paired with true, right
       * ones with false, an assignment that falsifies the sequent. Example: P |- Q gives [P, true,
       * Q, false].
       */
      public Vector<Object> counterExampleAssignment() {
         Vector<Object> result = new Vector<Object>();
         Vector<OPFormula> formulae = _fLeft.allFormulae();
         Boolean t = new Boolean(true);
         for (int i=0; i<formulae.size(); i++) {
             result.addElement(formulae.elementAt(i)); result.addElement(t);
         }
         formulae = _fRight.allFormulae();
         Boolean tf = new Boolean(false);
         for (int i=0; i<formulae.size(); i++) {
             result.addElement(formulae.elementAt(i)); result.addElement(tf);
         }
         return result;
      }

      /**
       * Membership test on one side under conType.
       */
      public boolean contains(OPFormula f, boolean side, int conType) {
           return ((side) ? _fLeft : _fRight).contains(f,conType); }

      /**
       * Applies the substitution to both sides; the free-variable cache is not touched here.
       */
      public void applySubst(Substitution subst) { _fLeft.applySubst(subst);
                                                   _fRight.applySubst(subst); }

}
