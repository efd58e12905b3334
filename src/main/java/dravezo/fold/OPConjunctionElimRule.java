/*
 * Checks and back-fills the ∧ Elim step of a first-order proof, where a single cited conjunction
 * licenses any one of its conjuncts or a conjunction of a strict subset of them. check(step) pulls
 * the conclusion and the one support formula out of the steps. It hands them to check(formula,
 * supportForm, step), which fills in the first conjunct when the conclusion is empty.
 * backwardsDefault works the other way: it builds a new support step whose text starts with the
 * goal followed by " ∧ ", for the user to complete, and cites that step from the goal.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.NAryFormula;
import dravezo.fol.representation.OPConjunction;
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

public class OPConjunctionElimRule extends OPTFRule implements OPFOLDriverConstants {
	public OPConjunctionElimRule(OPDRuleDriver inDriver) {
		super(inDriver,
				"u\u2227 Elim",
				AND_RULE_MENU_ITEM,
				AND_RULE_MENU_ITEM + " " + "Elim");
		
		// When the platform workaround applies, the menu shows the word "and" instead of the label
		// passed to the superclass.
		if (Gestalt.workaroundMenuNoSymbols()) {
			_fMenuString = "and";
		}
	}

	public OPConjunctionElimRule() {
	}

	public String getRuleHelpText() {
		// Class.getResource resolves this relative name against OPBiconditionalElimRule's package,
		// not this class's own.
		return "<html><img src=\"" + OPBiconditionalElimRule.class.getResource("images/ConjElim.jpg") + "\"></html>";
	}
	
	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/ConjElim.jpg");
	}

	private static Character sCommandKey =
		new Character((char) 182);

	public Character getHotKey() {
		return sCommandKey;
	}
	
	public KeyStroke getMenuShortcut() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_7,InputEvent.ALT_MASK);
	}	

	public OPDStatusObject check(OPDSimpleStep step) {
		try {
			OPFormula formula = getFormulaFromStep(step, false, false);
			OPDSupport support = step.getSupport();
			// Exactly one cited step is allowed; a null support, no support, or two or more
			// supports give status 5.
			if (null == support || support.size() != 1)
				return new FOLRuleStatus(5);
			else {
				OPFormula supportForm =
					getFormulaFromStep(
							support.elementAt(0).getOPDStep(),
							true,
						true);
				return check(formula, supportForm, step);
			}
		}
		catch (NoFormulaInStepException ex) {
			return new FOLRuleStatus(ex.getStatusCode());
		}
	}

	public FOLRuleStatus check(OPFormula formula, OPFormula supportForm, OPDSimpleStep step) {
		// A support that is not a conjunction is rejected with status 12 before the conclusion is
		// looked at.
		if (!(supportForm instanceof OPConjunction))
			return new FOLRuleStatus(12);
		OPFormulaList supConjs = ((OPConjunction) supportForm).getConjuncts();
		// An empty conclusion is filled in with the support's first conjunct and accepted with
		// status 1.
		if (null == formula) {
			setText(step, supConjs.firstFormula().toUnicode());
			return new FOLRuleStatus(1);
		}
		if (formula instanceof OPConjunction) {
			OPFormulaList concConjs = ((OPConjunction) formula).getConjuncts();
			// Example: support A∧B∧C. Conclusion A∧C passes as a proper subset; A∧B∧C gives 49
			// because each list is a subset of the other; a lone B goes on to the contains test
			// below.
			boolean result =
				concConjs.subset(supConjs) && !supConjs.subset(concConjs);
			return new FOLRuleStatus(
				result ? 1 : 49);
		}
		return new FOLRuleStatus(
			supConjs.contains(formula)
				? 1
				: 49);
	}

// Backwards Default
public OPDEClipProof backwardsDefault(OPDSimpleStep step) { 
	OPFormula formula;
	try {
		formula = getFormulaFromStep(step, false, false);
	}
	catch (NoFormulaInStepException ex) {
		// An unreadable or empty goal gives null, and no step is created.
		return null;
	}
	if (formula == null)
		return null; 
    // The support given back has the form "phi & ", with phi the goal formula.
    //Set up proof to give back
	DRClipProof proof = (DRClipProof) super.createClipProof(step); 
    String formulaString = formula.toUnicode();
    // A goal that is some other n-ary formula, such as A∨B, is bracketed to give "(A∨B) ∧ ". A
    // goal that is itself a conjunction is left unbracketed.
    if (!(formula instanceof OPConjunction))        
        if (formula instanceof NAryFormula)
            { formulaString = "(" + formulaString + ")";   };
	try { 
        // The new step gets a FOLDriver representation holding the partial text and is added to
        // the returned clip proof. It is also cited as the goal's support, which gives check(step)
        // the single support it demands.
        DRSimpleStep newStep = (DRSimpleStep) super.createStep(step); 
        DRStepInfo info = (DRStepInfo) newStep.createNewRepresentation("dravezo.foldriver.FOLDriver");
        ((FOLDriver) info.getDriver()).setText(formulaString+ " "+ "\u2227"+ " "); 
        newStep.attachRepresentation(info); 
        newStep.startRepDriver(info); 
        proof.addClipStep(newStep);
	proof.setDoCopy(false);
	((DRSimpleStep)step).addSupport(newStep, info);
        return proof;
    }
	catch (BeanNotCreatedException ex) {
		// Either failure is printed and null is returned instead of the partly built proof.
		ex.printStackTrace();
		return null;
	}
	catch (StepAttachmentException ex) {
		ex.printStackTrace();
		return null;
	} 
}
public boolean isBackwardsDefaultingSupported() {
	 return true;  } 
	    


	public String toString() {
		return "& Elim";
	}
}
