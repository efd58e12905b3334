/*
 * Checks the introduction of a numerical quantifier. The step must be a numerical quantifier with
 * number n, and its supports, read together as one conjunction, must match n distinct instances of
 * its matrix. check instantiates the bound variable with n fresh schematic terms, adds pairwise
 * inequalities between them, canonicalizes both sides under a shared term comparator and unifies
 * them. The step passes only when unification binds nothing beyond those schematic terms.
 */
package dravezo.fold;

import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPConjunction;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.representation.OPNegation;
import dravezo.fol.representation.OPNumericalQuantifier;
import dravezo.fol.representation.OPSchematic;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.Substitution;
import dravezo.fol.representation.UnificationException;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.fol.util.TermComparator;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDSupportPack;

public class OPNumericalQuantifierIntroRule
    extends OPNumericalQuantifierRule implements OPFOLDriverConstants
{
    public OPNumericalQuantifierIntroRule()
    {}
    
    public OPNumericalQuantifierIntroRule(OPDRuleDriver driver)
    {
        super( driver, "u\u2203n Intro",
                NUM_EXISTS_RULE_MENU_ITEM,
                NUM_EXISTS_RULE_MENU_ITEM+" "+"Intro" );
		 
		if (Gestalt.workaroundMenuNoSymbols())
			_fMenuString = "Num Exists";
    }
    
    public boolean
    isConsistencyCheck()
    {
        return false;
    }

    public KeyStroke
    getMenuShortcut()
    {
	    return KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                                      KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK);	

    }

    public OPDStatusObject    check(OPDSimpleStep step)
    {
	try {
	    OPFormula   g = null;
	    /*
	     * the step itself must agree with the proof rule
	     */
	    try {
		g = getFormulaFromStep(step, true, true);
				
		// A step formula other than a numerical quantifier gives status 49, and a step with no
		// formula gives status 25.
		if (!(g instanceof OPNumericalQuantifier)) {
		    return new FOLRuleStatus(49);
		}
	    } catch (NoFormulaInStepException nfex) {
		return new FOLRuleStatus(25);
	    }
	    OPNumericalQuantifier	q = (OPNumericalQuantifier) g;
	    // The comparator is attached to both conjunctions for canonicalization and cleared before
	    // unifying. compare returns -3 unless enableArgumentReordering is set, while equality
	    // arguments always get the full ordering. In that ordering, a non-term first argument
	    // compares lower, terms occurring in the matrix come before those that do not, and ties
	    // are broken by string form.
	    TermComparator		comp = new TermComparator() {
		    public
		    int compare(Object c1, Object c2)
		    {
			if (enableArgumentReordering) {
			    return reallyCompare(c1, c2);
			}
			return -3;
		    }
		
		    public
		    int reallyCompare(Object c1, Object c2)
		    {
			if (!(c1 instanceof OPTerm)) {
			    return -1;
			}
			
			if (!(c2 instanceof OPTerm)) {
			    return 1;
			}
			
			OPTerm	t1 = (OPTerm) c1;
			OPTerm	t2 = (OPTerm) c2;
			
			if ( q.getMatrixFormula().occurs(t1)
			     &&!q.getMatrixFormula().occurs(t2) ) {
			    return -2;
			}
			
			if ( q.getMatrixFormula().occurs(t2)
			     &&!q.getMatrixFormula().occurs(t1) ) {
			    return 2;
			}
			
			return t1.toString().compareTo(t2.toString());
		    }
		    public
		    int compareForEquals(OPTerm t1, OPTerm t2)
		    {
			return reallyCompare(t1, t2);
		    }
		    public
		    int compareForPredicateArguments(OPTerm t1, OPTerm t2)
		    {
			return compare(t1, t2);
		    }
		};
	    OPSymbolTable	t = q.getSymbolTable();
	    int		n = q.getNumber();
	    OPTermList	schematics = new OPTermList();
	    OPFormulaList	formulas = new OPFormulaList(t);
		
	    // One fresh schematic term with no arguments is made for each counted object, so n is also
	    // the number of matrix instances built below.
	    for (int i = 0; i < n; i++) {
		OPSchematic	s = new OPSchematic(new OPTermList(), null, t);
			
		schematics.addTerm(s);
	    }
		
	    // For n = 2 and matrix F(x), the list gets F(s0), F(s1) and ~(s0 = s1). An instance that
	    // is itself a conjunction is split into its conjuncts so that it lines up with the
	    // flattened supports.
	    for (int i = 0; i < n; i++) {
		OPFormula	o = q.getMatrixFormula().substitute
		    (q.getBoundVar(), schematics.termAt(i));
		
		if (o instanceof OPConjunction) {
		    OPConjunction   cf = (OPConjunction) o;
		    for (int k = 0; k < cf.getConjuncts().count(); k++) {
			formulas.addFormula(cf.getConjuncts().formulaAt(k));
		    }
		} else {
		    formulas.addFormula(o);
		}
		    
		// Only pairs with j greater than i are added, giving n(n-1)/2 inequalities, e.g. 3 for n =
		// 3.
		for (int j = i+1;  j < n; j++) {
		    if (i != j) {
			OPTermList      args = new OPTermList();
			args.addTerm(schematics.termAt(i));
			args.addTerm(schematics.termAt(j));
			o = new OPNegation(new OPAtom(t.lookupPredicate("="),
						      args, t), t);
			formulas.addFormula(o);
		    }
		}
	    }
		
	    OPFormula	    c = new OPConjunction(formulas, t);
	    c.setArgumentComparator(comp);
	    c = c.canonicalize(2);
		
	    // gather up the original formulas.
	    formulas = new OPFormulaList(q.getSymbolTable());
		
	    // Supports are flattened by one level of conjunction in the same way, so one support A & B
	    // and two supports A and B give the same list; a support without a formula ends in status
	    // 19.
	    Enumeration en = step.getSupport().elements() ;
		
	    while (en.hasMoreElements()) {
		OPDStep s = (((OPDSupportPack) en.nextElement()).getOPDStep());
		OPFormula f = getFormulaFromStep(s, true, true);

                if ( f instanceof OPConjunction ) {
                    OPConjunction cf = (OPConjunction ) f;

                    for ( int i = 0; i < cf.getConjuncts().count(); i++ ) {
                        formulas.addFormula(cf.getConjuncts().formulaAt(i));

                    }
                } else {
                    formulas.addFormula(f);
                }
                
	    }
		
	    OPFormula fc = new OPConjunction(formulas,  t);
            fc.setArgumentComparator(comp);
	    fc = fc.canonicalize(2);
		
	    c.setArgumentComparator(null);
	    fc.setArgumentComparator(null);
		
	    try {
		Substitution	theta 
		    = fc.unify(c,  0, false, false);
				
		// Bindings of the schematic terms are expected and dropped; any binding left afterwards
		// means the supports matched only by instantiating something else, and the step gets
		// status 49.
		Enumeration 	ss = schematics.terms();
				
		while (ss.hasMoreElements()) {
		    OPSchematic s = (OPSchematic) ss.nextElement();
			theta.unbind(s);
		}
				
		if (theta.empty())
		    return new FOLRuleStatus(1);
	    } catch (UnificationException ex) {
		return new FOLRuleStatus(49);
	    }
			
	    return new FOLRuleStatus(49);
		
	} catch( NoFormulaInStepException ex) {
	    return new FOLRuleStatus(19);
	}
    }
}
