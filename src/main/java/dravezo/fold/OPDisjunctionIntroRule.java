/*
 * Checks and back-fills the ∨ Intro step. From one cited formula it infers a disjunction that has
 * that formula as a disjunct, or, when the cited formula is itself a disjunction, a disjunction
 * with strictly more disjuncts. check(step) reads the single support and either compares it with
 * the conclusion or, for an empty conclusion, writes the support followed by " ∨ " for the user to
 * finish. backwardsDefault goes the other way, citing a new step that holds the goal without its
 * last disjunct.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPDisjunction;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRClipProof;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStepInfo;
import dravezo.util.Gestalt;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDEClipProof;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.proofdriver.StepAttachmentException;

public class OPDisjunctionIntroRule extends OPTFRule implements OPFOLDriverConstants {
	public OPDisjunctionIntroRule(OPDRuleDriver inDriver) {
		super(inDriver,
				"u\u2228 Intro",
				OR_RULE_MENU_ITEM,
				OR_RULE_MENU_ITEM + " " + "Intro");
		
		if (Gestalt.workaroundMenuNoSymbols()) {
			_fMenuString = "or";
		}
	}

	public OPDisjunctionIntroRule() {
	}

	private static Character sCommandKey =
		new Character((char) 187);// right guillemet symbol

	public Character getHotKey() {
		return sCommandKey;
	}

	public KeyStroke getMenuShortcut() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH,InputEvent.ALT_MASK | InputEvent.SHIFT_MASK);
    } 

	public String getRuleHelpText() {
		return "<html><img src=\"" + OPBiconditionalElimRule.class.getResource("images/Disj-I.jpg") + "\"></html>";
	}
	
	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/Disj-I.jpg");
	}

	public OPDStatusObject check(OPDSimpleStep step) {
		try {
			OPFormula formula = getFormulaFromStep(step, false, false);
			OPDSupport support = step.getSupport();
			// Exactly one cited step is allowed, else status 5.
			if (support.size() != 1)
				return new FOLRuleStatus(5);
			OPFormula supportForm =
				getFormulaFromStep(
					support.elementAt(0).getOPDStep(),
					true,
					true);
			if (null != formula) {
                //Check it out
				return check(formula, supportForm);
			} else {
                //Set the text of the 'step' to be a disjunction of the supporting formula
				//No choice about the position.
					OPFormulaList fl =
							new OPFormulaList(pOPSymbolTable);
						fl.addFormula(supportForm);
						// The single support is wrapped in a one-element OPDisjunction before
						// printing, then " ∨ " is appended so the user can type the added
						// disjunct. This branch returns status 0 rather than 1.
						setText(
							step,
							new OPDisjunction(fl, pOPSymbolTable, true).toUnicode()
								+ " "
								+ "\u2228"
								+ " ");
				return new FOLRuleStatus(
					0);
			}
		} catch (NoFormulaInStepException ex) {
			return new FOLRuleStatus(ex.getStatusCode());
		}
	}
public FOLRuleStatus check(
		OPFormula formula,
		OPFormula supportForm) {
		// A conclusion that is not a disjunction gives status 26.
		if (null != formula  && !(formula instanceof OPDisjunction))
			return new FOLRuleStatus(26);
		OPFormulaList goalDisjuncts =
			((OPDisjunction) formula).getDisjuncts();
		// Example: support A∨B with goal A∨B∨C passes as a proper subset, while goal A∨B gives 49.
		// A non-disjunctive support A passes when A is one of the goal's disjuncts, as in A∨B.
		if (supportForm instanceof OPDisjunction) {
			OPFormulaList supportDisjuncts =
				((OPDisjunction) supportForm).getDisjuncts();
			boolean result = supportDisjuncts.subset(goalDisjuncts)
				&& !goalDisjuncts.subset(supportDisjuncts);
			return new FOLRuleStatus((result)
				? 1 
				: 49);
		} else {
			return new FOLRuleStatus(
				goalDisjuncts.contains(supportForm)
					? 1 
					: 49);
		}     
	}  
// Backwards Default  
public OPDEClipProof backwardsDefault(OPDSimpleStep step) { 
	OPFormula formula;
	try {
		formula = getFormulaFromStep(step, false, false);
	}
	catch (NoFormulaInStepException ex) {
		return null;
	}
	if (formula == null)
		return null;
   // Only a disjunctive goal is handled; anything else returns null and no step is made.
   if (!(formula instanceof OPDisjunction))
        return null;
	
	    OPDisjunction c = (OPDisjunction)formula;

   DRClipProof proof = (DRClipProof) super.createClipProof(step); 
    OPFormulaList juncts = c.getDisjuncts();
    OPFormulaList newJuncts = (c.getDisjuncts()).copy();        
    // Example: goal A∨B∨C gives support A∨B, whose disjuncts form a proper subset of the goal's,
    // so check accepts the goal from it.
    newJuncts.removeFormula(newJuncts.formulaAt(newJuncts.count() - 1));
    OPDisjunction newDisjunction = new OPDisjunction(newJuncts, juncts.getSymbolTable());
		//The support is the goal disjunction without its last disjunct.
	
   try { 
	            // The new step gets a FOLDriver representation holding the shortened disjunction
	            // and is added to the clip proof. The goal step cites it as its one support, which
	            // is what check(step) demands.
	            DRSimpleStep newStep = (DRSimpleStep) super.createStep(step); 
            DRStepInfo info = (DRStepInfo) newStep.createNewRepresentation("dravezo.foldriver.FOLDriver");        
          ((FOLDriver) info.getDriver()).setText(newDisjunction.toUnicode()); 
            newStep.attachRepresentation(info); 
            newStep.startRepDriver(info);
           	proof.addClipStep(newStep);
	   		proof.setDoCopy(false); 
	   		((DRSimpleStep)step).addSupport(newStep, info);        
		}
	 
	catch (BeanNotCreatedException ex) {
		// On either failure the stack trace is printed and null is returned in place of the proof.
		ex.printStackTrace();
		return null;
	}
	catch (StepAttachmentException ex) {
		ex.printStackTrace();
		return null;
	}
    return proof; } 
public boolean isBackwardsDefaultingSupported() {
	 return true;} 
    
	public String toString() {
		return "V Intro";
	}
}
