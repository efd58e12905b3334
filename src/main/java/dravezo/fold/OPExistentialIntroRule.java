/*
 * Checks an existential-introduction step against its single support by one of three paths. If the
 * conclusion can't be parsed but may hold a substitution, _checkIt builds the conclusion from term
 * and variable pairs and writes it into the step. If the conclusion is empty, the rule abstracts
 * the support's earliest constant into a variable chosen by firstUnusedVar. Its helpers gather the
 * support's quantifier-bound variables and try the suggested variable names in order. Otherwise
 * the conclusion's extra leading existentials become schematics, and the remaining formula must
 * unify with the support.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.KeyStroke;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.representation.OPBiconditional;
import dravezo.fol.representation.OPConjunction;
import dravezo.fol.representation.OPDisjunction;
import dravezo.fol.representation.OPExistential;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.representation.OPHPSymbolTable;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.representation.OPNegation;
import dravezo.fol.representation.OPSchematic;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPUniversal;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.representation.Substitution;
import dravezo.fol.representation.UnificationException;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;

public class OPExistentialIntroRule extends OPQuantRule implements OPFOLDriverConstants 
{
	public OPExistentialIntroRule (OPDRuleDriver d) 
	{
		super(d, "u\u2203 Intro", EXISTS_RULE_MENU_ITEM, EXISTS_RULE_MENU_ITEM + " " + "Intro");

    //if we can't display unicode, at least display text
    if (Gestalt.workaroundMenuNoSymbols())
      _fMenuString = "some";

	}
	public OPExistentialIntroRule () {}
	
		
	private static Character sCommandKey = new Character ('\u00BF');
	
	public Character getHotKey(){
		return sCommandKey;
	}
	
	// Alt-shift-slash
	public KeyStroke getMenuShortcut () {
		return KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK);
	  }
	
	
	public String getRuleHelpText() {
		return "<html><img src=\"" + OPBiconditionalElimRule.class.getResource("images/Exi-I.jpg") + "\"></html>";
	}
	
	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/Exi-I.jpg");
	}
	
	
    public OPDStatusObject check (OPDSimpleStep step) {
		try {
		    OPFormula f;
		    try {
	    		f = getFormulaFromStep(step, false, false);
		    } catch (NoFormulaInStepException e) {
				// Only status 25 together with substitutionMayBePresent switches to the template
				// path; every other parse failure returns its own code. On that path, an
				// unreadable substitution gives 57 and a support count other than one gives 5.
				if (25 == e.getStatusCode() && substitutionMayBePresent(step)) {
				    //If someone puts a substitution on this line, (template input)
				    OPTermList s = getSubstitutionFromStep(step,false);
				    if (null == s)
						return new FOLRuleStatus(57);
				    OPDSupport suppVec = step.getSupport();
				    if (suppVec == null || suppVec.size() != 1)
						return new FOLRuleStatus(5);
				    OPFormula suppSent = getFormulaFromStep(suppVec.elementAt(0).getOPDStep(), true, true);
				    return _checkIt(suppSent, s, step);
				}            
		      	return new FOLRuleStatus(e.getStatusCode());
		    }
	    		OPDSupport suppVec = step.getSupport();
				
	    		if (suppVec == null || suppVec.size() != 1)
					return new FOLRuleStatus(5);
				
	    		OPFormula suppSent = getFormulaFromStep(suppVec.elementAt(0).getOPDStep(), true, true);
	    		
	    		// Empty conclusion: picks the constant whose Unicode text sorts first by
	    		// String.compareTo, so with constants b and a it picks a, and substitutes a
	    		// variable from firstUnusedVar for it under a new existential. A support without
	    		// constants gives 47.
	    		if (f == null) {
					OPTermList theConstants = new OPTermList();
					suppSent.constants(theConstants);
					if (theConstants.count() > 0) {
						Enumeration e = theConstants.terms();
						OPTerm earliest = (OPTerm)e.nextElement();
						while (e.hasMoreElements()) {
							OPTerm t = (OPTerm)e.nextElement();
							if (earliest.toUnicode().compareTo(t.toUnicode()) > 0) {
								earliest=t;
							}
						}
						OPVariable var = firstUnusedVar(suppSent, step);
						setText(step, (new OPExistential(var, suppSent.substitute(earliest, var), pOPSymbolTable)).toUnicode());
						return new FOLRuleStatus(1);
		    		} else {
						 return new FOLRuleStatus(47);
		    		}			
	    		}
	    		// Try to match the conclusion with the step.
	    		int suppExistentialNesting = 0;
	    		// Counts the leading existentials of support and conclusion. Only the conclusion's
	    		// excess is treated as newly introduced, and it is taken from the outermost
	    		// binders. E.g. support exists y P(a,y) has one and conclusion exists x exists y
	    		// P(x,y) has two, so one binder is introduced. A difference of zero or less gives
	    		// 49.
	    		OPFormula temp = suppSent;
	    		while (temp instanceof OPExistential) {
	    			temp = ((OPExistential)temp).getMatrixFormula();
	    			suppExistentialNesting++;
	    		}
	    		int concExistentialNesting = 0;
	    		temp = f;
	    		while (temp instanceof OPExistential) {
	    			temp = ((OPExistential)temp).getMatrixFormula();
	    			concExistentialNesting++;
	    		}
	    		int introducedExistentials = concExistentialNesting - suppExistentialNesting;

		    	// The following makes sure that the number of new existential binders 
				// represented in the conclusion is > 0
				if (introducedExistentials <= 0)
					return new FOLRuleStatus(49);
			
				// make some schematics (input into the algorithm)
				temp = f;
				OPTermList schems = new OPTermList();
				// Cannot run past the conclusion's prefix, since the number to strip is at most
				// its existential nesting. Each stripped binder's variable is replaced by a fresh
				// schematic, so the example leaves exists y P(s,y).
				while (introducedExistentials > 0) {
					OPSchematic s = new OPSchematic(new OPTermList(), null, temp.getSymbolTable());
					schems.addTerm(s);
					temp = ((OPExistential)temp).
				    	getMatrixFormula().
				    	substitute(((OPExistential)temp).getBoundVar(),s);
					introducedExistentials--;
				}
				try {
				
					// In the example, unifying with the support binds s to a. After every
					// schematic is unbound, the substitution is empty only when no other binding
					// was needed, giving 1; otherwise it gives 49. A failed unification also gives
					// 49.
					Substitution theta = temp.unify(suppSent, 0,false,false);
					Enumeration ss = schems.terms();
			
					while (ss.hasMoreElements()) {
						OPSchematic s = (OPSchematic)ss.nextElement();
						// This is necessary to unbind the schematics from the substitution.
						theta.unbind(s);
					}
					if (theta.empty())
						return new FOLRuleStatus(1);
					else
						return new FOLRuleStatus(49);
				} catch(UnificationException u) {
					return new FOLRuleStatus(49);
				}
		} catch (NoFormulaInStepException ex) {
		    return new FOLRuleStatus(ex.getStatusCode());
		}	
    }


    /**
     * Reads subst as term and variable pairs at even and odd positions, wrapping supp in one
     * existential per pair, with later pairs becoming outer binders. Pairs (a,x), (b,y) on R(a,b)
     * give exists y exists x R(x,y). A term that doesn't occur in the formula built so far gives
     * 57. The result is written before the step's existing fol text, separated by a semicolon, so
     * the template stays on the line.
     */
    private FOLRuleStatus _checkIt (OPFormula supp, OPTermList subst, OPDSimpleStep step) 
    {
		for (int i = 0; i < subst.count(); i += 2) 
		{
			OPTerm t = subst.termAt(i);
			OPVariable vari =  (OPVariable) subst.termAt(i+1);
			if (supp.occurs(t)) 
				supp = new OPExistential(vari, supp.substitute(t, vari),supp.getSymbolTable());
			else
				return new FOLRuleStatus(57);
			
	    }
		String text = ((FOLDriverToFOLEditorFace)step.getRepresentationDriver("fol")).getText();
		setText(step, supp.toUnicode() + "     " + ";" + " " + text);
		return new FOLRuleStatus(1);
	}

   /**
    * Each suggested name from the default symbol table is registered in pOPSymbolTable as a
    * candidate. The first candidate not equal to a variable bound in f is returned; if all are
    * taken, OPVariable.newVariable supplies one. Free variables of f are not collected, so only
    * quantifier-bound names are avoided.
    */
   private OPVariable firstUnusedVar(OPFormula f, OPDSimpleStep step) {
	   Vector usedVars = new Vector();
	   collectVars(f, usedVars);
	   Vector svars = OPHPSymbolTable.getDefaultSymbolTable().getSuggestedVariables();
	   
	   int n = svars.size();
	   Vector nsvars = new Vector();
	   int i;
	   for(i=0; i<n; i++)
		   nsvars.addElement(new OPVariable(pOPSymbolTable.addVariable((String)svars.elementAt(i)),pOPSymbolTable));
	   
	   OPVariable v = findUnusedVar(nsvars, usedVars);	   
	
	   if(v == null)
		   v = OPVariable.newVariable(pOPSymbolTable);
	   
	   return v;
	}  
  /**
   * Records the bound variable of each quantifier in f, descending through quantifiers and the
   * connectives listed below. Quantifier-free subformulas return at once, other formula kinds add
   * nothing, and a variable bound twice is recorded twice, which used handles.
   */
  private void collectVars(OPFormula f, Vector usedVars) {
	   if (f.isQuantifierFree())
		   return;
	   if (f instanceof OPUniversal) {
		   usedVars.addElement(((OPUniversal)f).getBoundVar());
		   collectVars(((OPUniversal)f).getMatrixFormula(),usedVars);
	   }
	   else if (f instanceof OPExistential) {
		   usedVars.addElement(((OPExistential)f).getBoundVar());
		   collectVars(((OPExistential)f).getMatrixFormula(),usedVars);
	   } else if (f instanceof OPBiconditional) {
		   collectVars(((OPBiconditional) f).getLeft(),usedVars);
	   	   collectVars(((OPBiconditional) f).getRight(),usedVars);
	   }
	   else if (f instanceof OPConjunction) 
	   {
		   OPFormulaList conjuncts = ((OPConjunction)f).getConjuncts ();
		   doFormulaList(conjuncts,usedVars);
	   }
	   else if (f instanceof OPDisjunction) 
	   {
		   OPFormulaList disjuncts = ((OPDisjunction)f).getDisjuncts ();
		   doFormulaList(disjuncts,usedVars);
	   }
	   else if (f instanceof OPImplication) {
		   collectVars(((OPImplication) f).getAntecedant(),usedVars);
	   	   collectVars(((OPImplication) f).getConsequent(),usedVars);
	   }
	   else if (f instanceof OPNegation) {
		   collectVars(((OPNegation) f).getNegated(),usedVars);
	   }
  }
 private void doFormulaList(OPFormulaList f, Vector usedVars) {
	   int n = f.count();
	   for(int i=0; i<n; i++) {
		   collectVars(f.formulaAt(i),usedVars);
	   }
 }

 /**
  * Returns the first test variable, in list order, that isn't in usedVars, or null when all of
  * them are; so the suggested-name order sets the preference.
  */
 private OPVariable findUnusedVar(Vector testVars, Vector usedVars) {
	   int n = testVars.size();
	   for(int i=0; i<n;i++) {
		   OPVariable v = (OPVariable)testVars.elementAt(i);
		   if(!used(v,usedVars))
			   return v;
	   }
	   return null;
  }
private boolean used(OPVariable v, Vector usedVars) {
	   int m = usedVars.size();
	   for(int j=0; j<m; j++) {
		   if(v.equals((OPVariable)usedVars.elementAt(j)))
			   return true;
	   }
	   return false;
 }
 
	protected int constrainQuantifiers() {
		return -6;		
    
    }

	public String toString(){
	return "E Intro";
    }
}
