/*
 * Checks an existential-elimination step. One support is a simple step holding an existential
 * formula, and the other is a subproof that boxes constants. check verifies the representation and
 * pairs the supports in either order. It then peels one existential per boxed constant into a new
 * schematic and unifies the result with the subproof's first step, so that each schematic binds a
 * distinct boxed constant. Only then does _checkIt compare the step with the subproof's steps and
 * the driver's names in use, filling in the conclusion from the subproof when none was saved.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.KeyStroke;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.representation.OPExistential;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPSchematic;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.representation.Substitution;
import dravezo.fol.representation.UnificationException;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.OPDRepDriver;

public class OPExistentialElimRule extends OPQuantRule implements OPFOLDriverConstants 
{
	public OPExistentialElimRule (OPDRuleDriver d) 
	{
		super(d,"u\u2203 Elim", EXISTS_RULE_MENU_ITEM, EXISTS_RULE_MENU_ITEM + " " + "Elim");
	
    //if we can't display unicode, at least display text
    if (Gestalt.workaroundMenuNoSymbols())
      _fMenuString = "some";
	
	}
	
	
	public OPExistentialElimRule () {}
	
	private static Character sCommandKey = new Character ('\u00F7');
	
	public Character getHotKey(){
		return sCommandKey;
	}

 // Alt-slash
 public KeyStroke getMenuShortcut () {
    return KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, InputEvent.ALT_MASK);
  }
	
	
	public String getRuleHelpText() {
		return "<html><img src=\"" + OPExistentialElimRule.class.getResource("images/Exi-E.jpg") + "\"></html>";
	}
	
	public URL getRuleHelpImage() {
		return OPExistentialElimRule.class.getResource("images/Exi-E.jpg");
	}

  	public void toLaTeX(StringBuffer sb) 
	{
  		sb.append("\\lise");
  	}
	
	/**
	 * Names the representation for inferred conclusions, the same name _checkIt sets on the status
	 * when it creates one.
	 */
	public String getInferredRepName () {
		return "fol";
	}
	
	
	public OPDStatusObject check (OPDSimpleStep step) 
	{
		try {
			// Both a false answer and an IllFormedRepresentationException give status 25, before
			// any support is looked at.
			if (false == step.getRepresentation().representationIsWellFormed()) {
				return new FOLRuleStatus(25);	
			}
		} catch (IllFormedRepresentationException e) {
			return new FOLRuleStatus(25);
		}				
		
		//we want support to match pattern
		// ExistentialElim:
		// 1        exists x P(x)         Supp
		// 2 | c1    P(c1)                Exists Elim 1
		// 3 | ..    ....                 Boxed monster
		// 4 | Q      Q                  rule

		try {
	    	OPDSupport suppVec = step.getSupport();
	    	
	    	if (suppVec == null || suppVec.size() != 2)
				return new FOLRuleStatus(6);

	    	OPDStep elem0 = suppVec.elementAt(0).getOPDStep();		
    		OPDStep elem1 = suppVec.elementAt(1).getOPDStep();	
    		OPDProof suppProof;
    		OPFormula suppSent;
    		// The existential and the subproof may be cited in either order; two simple steps or
    		// two subproofs give status 14.
    		if (elem0 instanceof OPDSimpleStep && elem1 instanceof OPDProof) {
    			suppProof =(OPDProof) elem1;
    			suppSent = getFormulaFromStep(elem0, true, true);
    		} else if (elem1 instanceof OPDSimpleStep && elem0 instanceof OPDProof) {
    			suppProof =(OPDProof) elem0;
    			suppSent = getFormulaFromStep(elem1, true, true);	    			
    		} else {
    			return new FOLRuleStatus(14);
    		}	
    		
    		OPTermList boxedCSTs = getBoxedConstants(suppProof);
    		
    		OPTermList otherCSTs = getConstantsInUse(suppProof);
	    
    		// A subproof that boxes no constant gives 21, and any constant found both among the
    		// boxed ones and in getConstantsInUse gives 27.
    		if (boxedCSTs == null || boxedCSTs.count() == 0)
    			return new FOLRuleStatus(21);
    		
    		if ((boxedCSTs.intersect(otherCSTs)).count() != 0) 
    				return new FOLRuleStatus(27);
	    			    
    		//Make sure that the support of the rule is an existential
    		//formula such that there are enough existentials to
    		//bind the given constants
    		OPFormula temp = suppSent;
    		OPTermList constants = new OPTermList();
    		int csts_count = boxedCSTs.count();
    		boolean flag_in_use = false;    
    		// Peels one existential per boxed constant. A bound variable that occurs free in its
    		// matrix is replaced by a fresh schematic recorded in constants; a vacuous one gets no
    		// schematic but still uses up a constant. E.g. exists x exists y R(x,y) with two boxed
    		// constants leaves temp = R(s1,s2); with one, it leaves exists y R(s1,y) and the flag
    		// stops the loop. Fewer existentials than boxed constants leave csts_count above zero,
    		// giving 49.
    		while (temp instanceof OPExistential && !flag_in_use) {
    			OPVariable boundVar = ((OPExistential) temp).getBoundVar();
    			OPFormula matrix = ((OPExistential) temp).getMatrixFormula();
    			if (csts_count > 0) {//replace variable with a unique schematic
    				if (matrix.occursFree(boundVar)) {
    					OPSchematic scheme = new OPSchematic(new OPTermList(), null, matrix.getSymbolTable());
						matrix = matrix.substitute(boundVar, scheme);
						constants.addTerm(scheme);
    	    		}
    	    		csts_count--;
    	    		temp = matrix;
    			} else {
    				flag_in_use = true;
    			}
    		}
    		if (csts_count != 0) 
    			return new FOLRuleStatus(49);

    		boolean allBoxed = true;
    		try {
    			OPFormula support0 = getFormulaFromStep((suppProof.getSteps()).elementAt(0), true, true);
    			// The peeled matrix must unify with the subproof's first step, the step that
    			// introduces the boxed constants.
    			Substitution uni = temp.unify(support0,0,false);
    			Enumeration substs = constants.terms();
    			Vector usedCSTs = new Vector();
    			// Each schematic must bind a boxed constant not already taken by an earlier
    			// schematic, and is unbound once checked. After R(s1,s2) unifies with R(c,d),
    			// where c and d are boxed, the substitution ends up empty and _checkIt runs.
    			// R(c,c) fails on the second schematic and gives 49. Any binding left after
    			// unbinding also gives 49.
    			while ((substs.hasMoreElements()) && allBoxed) 
    			{
    			    // Check to see that each scheme
    			    // has a unique, previously boxed constant
    			    OPSchematic sub = (OPSchematic) substs.nextElement();
    			    OPTerm bind = uni.binding(sub);
    			    allBoxed = (boxedCSTs.contains(bind) && !usedCSTs.contains(bind));
    			    usedCSTs.addElement(bind);
    			    uni.unbind(sub);
    			}
    			if (allBoxed && uni.empty()) 
    			    return _checkIt(step, suppProof.getSteps(), boxedCSTs);
    			return new FOLRuleStatus(49);		
    		}   		
    		catch (NoFormulaInStepException me) {
        		// A subproof first step without a formula and a failed unification both give 43.
        		return new FOLRuleStatus(43);
            } catch (UnificationException ueo) {
        		return new FOLRuleStatus(43);
    		}
		} catch (NoFormulaInStepException ex) {
	    	return new FOLRuleStatus(ex.getStatusCode());
		}  
		catch(Exception ex) {
			// Any other exception is printed and reported as status 36.
			ex.printStackTrace();
			return new FOLRuleStatus(36);
		}
    }

    /**
     * Decides the result once the support pattern is accepted. Defaulting applies if the step has
     * no driver, still holds the default editor, or has an empty driver. In that case the subproof
     * steps are searched backwards, and the last one yielding a formula supplies both the
     * conclusion and the driver used from then on.
     */
    private OPDStatusObject _checkIt (OPDSimpleStep step, Vector steps, OPTermList csts) 
    {
    	boolean defaulting = false;
    	OPFormula _formula = null;
		OPDRepDriver drv = getDriverFromStep(step);
		// Check to see if formula has been saved.  (Default has not been specified.)
		if (null == drv || containsDefaultEditor(step) || drv.isEmpty()) {
		    defaulting = true; //print what was accepted with no warning
		    for (int i = steps.size()-1; i >= 0; i--) {
		    	try {
		    		_formula = getFormulaFromStep(steps.elementAt(i), false, true);
					if (null != _formula) {
						drv = getDriverFromStep(steps.elementAt(i));
					    break;
					}
				} catch (NoFormulaInStepException e) {
				}
		    }
		}
			
		// Reached when neither the step nor any subproof step supplied a driver.
		if(null == drv)
	    	return new OPDStatusObject (-1,
					"Not a valid application of the rule.",
					"Not a valid application of the rule.");

		Enumeration enumer;
		Collection names = drv.getNamesInUse();
	
		// Make sure none of the constants used in the
		// sub-proof are put in the name space
		if (null != names) {
			// The string of each boxed constant is compared with every name in use; any equal pair
			// gives 38, so no boxed constant may leak into the name space.
			for (Iterator it = names.iterator(); it.hasNext();) {
		    	String s = (String) it.next();
		    	enumer = csts.terms();
		    	while (enumer.hasMoreElements()) 
		    		if (s.equals(((enumer.nextElement()).toString())))
						return new FOLRuleStatus(38);
			}
		}
		
		// When defaulting, the found formula is written into the step. If the step then has no fol
		// representation driver, the status also carries the inferred name "fol" and the formula
		// text as new driver info.
		if (defaulting) { 
		    setText(step, _formula.toUnicode());		
		    FOLDriverToFOLEditorFace foldrv = getRepresentationDriver(step);
		    if (null == foldrv) {
				FOLRuleStatus s = new FOLRuleStatus(1);
				s.setInferredRepName("fol");
				s.setNewDriverInfo(_formula.toUnicode());
				return s;
		    }
		    return new FOLRuleStatus(1);
		}
		//At this point we are doing what was expected without a warning.  See if there is a false positive
		enumer = steps.elements();
		// Otherwise the saved conclusion is accepted only if its driver equals the driver of some
		// simple step in the subproof. Non-simple steps are skipped, and no match gives 36.
		boolean found = false;
		while (enumer.hasMoreElements() && !found) {
			Object obj = enumer.nextElement();
			if (false == obj instanceof OPDSimpleStep)
				continue;
			OPDRepDriver dri = getDriverFromStep((OPDSimpleStep) obj);
			if (drv.equals(dri)) 
		    	return new FOLRuleStatus(1);
		}
		return new FOLRuleStatus(36);
    }

	protected int constrainQuantifiers() {
		return -6;		
    }




	
	public String toString(){
	return "E Elim";
    }
}
