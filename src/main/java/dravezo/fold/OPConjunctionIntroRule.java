/*
 * Checks and back-fills the ∧ Intro step: the conclusion's conjuncts must match exactly the
 * formulas cited, with any cited conjunction counted as its own conjuncts. check(step) reads the
 * supports and flattens them into one list. It then either compares that list with the conclusion
 * through checkGiven or, for an empty conclusion, writes the conjunction of the list into the
 * step. check(String, ArrayList) runs the same comparison on parsed text. backwardsDefault splits
 * a conjunctive goal into one new support step per distinct conjunct and cites each one from the
 * goal.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPConjunction;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.representation.parser.ParseException;
import dravezo.fol.representation.parser.StringToFormulaParser;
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

public class OPConjunctionIntroRule extends OPTFRule implements OPFOLDriverConstants {
	public OPConjunctionIntroRule(OPDRuleDriver inDriver) {
		super(inDriver,
				"u\u2227 Intro",
				AND_RULE_MENU_ITEM,
				AND_RULE_MENU_ITEM + " " + "Intro");
		
		if (Gestalt.workaroundMenuNoSymbols()) {
			_fMenuString = "and";
		}
	}

	public OPConjunctionIntroRule() {
	}
	private static Character sCommandKey =
				new Character((char) 8225);

			public Character getHotKey() {
				return sCommandKey;

			}
	
	public String getRuleHelpText() {
		return "<html><img src=\"" + OPBiconditionalElimRule.class.getResource("images/Conj-I.jpg") + "\"></html>";
	}
	
	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/Conj-I.jpg");
	}

	public KeyStroke getMenuShortcut() {
	return KeyStroke.getKeyStroke(KeyEvent.VK_7,InputEvent.ALT_MASK | InputEvent.SHIFT_MASK);
    } 

	public OPDStatusObject check(OPDSimpleStep step) {
		try {
			OPFormula formula = getFormulaFromStep(step, false, false);
			OPDSupport support = step.getSupport();
			// Fewer than two cited steps gives status 8.
			if (support.size() < 2) {
				return new FOLRuleStatus(8);
			}
			OPFormulaList citedFormulae =
				new OPFormulaList(pOPSymbolTable);
			for (int i = 0; i < support.size(); i++) {
				OPFormula supp =
					getFormulaFromStep(
						support.elementAt(i).getOPDStep(),
						true,
						true);
				// Cited conjunctions are flattened, so citing A and B∧C yields the list A, B, C.
				if (supp instanceof OPConjunction) {
					citedFormulae.addFormulaList(
						((OPConjunction) supp).getConjuncts());
				} else {
					citedFormulae.addFormula(supp);
				}
			}
			if (null != formula) {
                //Check it out.
                return checkGiven(formula, citedFormulae);
			} else {
                //Set text to be given formulae
				OPFormula newFormula =
					OPConjunction.conjoin(citedFormulae, pOPSymbolTable);
				// With an empty conclusion, the step text becomes the conjunction of the flattened
				// list, and status 1 is returned without further checking.
				setText(step, newFormula.toUnicode());
				return new FOLRuleStatus(1);
			}
		} catch (NoFormulaInStepException ex) {
			return new FOLRuleStatus(ex.getStatusCode());
		}
	}

	/**
	 * Each string is parsed against the rule's symbol table and flattened as in check(step). A
	 * string that does not parse throws ParseException rather than returning a status. No minimum
	 * number of cited formulas is enforced here.
	 */
	public FOLRuleStatus check(String formula, ArrayList formStrings) throws ParseException, UnsupportedEncodingException {
		OPFormulaList citedFormulae = new OPFormulaList(pOPSymbolTable);
		for (int i = 0; i < formStrings.size(); i++) {
			OPFormula supp =
				StringToFormulaParser.getFormula(
					(String) formStrings.get(i),
					pOPSymbolTable);
			if (supp instanceof OPConjunction) {
				citedFormulae.addFormulaList(
					((OPConjunction) supp).getConjuncts());
			} else {
				citedFormulae.addFormula(supp);
			}
		}
		return checkGiven(StringToFormulaParser.getFormula(formula, pOPSymbolTable), citedFormulae);
		
	}
	/**
	 * Accepts only when the conclusion's conjuncts and the cited list are each a subset of the
	 * other. Example: with A, B, C cited, conclusion A∧B∧C gives status 1, while A∧B gives 49
	 * because C is cited but absent. A non-conjunction conclusion is treated as a one-item list.
	 */
	public FOLRuleStatus checkGiven(OPFormula formula, OPFormulaList citedFormulae) {
		OPFormulaList targetFormula =
			new OPFormulaList(pOPSymbolTable);

		if (formula instanceof OPConjunction)
			targetFormula.addFormulaList(
				((OPConjunction) formula).getConjuncts());
		else
			targetFormula.addFormula(formula);
		if (targetFormula.subset(citedFormulae)
			&& citedFormulae.subset(targetFormula))
			return new FOLRuleStatus(1);
		return new FOLRuleStatus(49);		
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
    // Only a conjunctive goal can be split; anything else returns null and adds no steps.
    if (!(formula instanceof OPConjunction))
        return null;   
         OPConjunction c = (OPConjunction)formula;
	
    //Set up proof to give back
	DRClipProof proof = (DRClipProof) super.createClipProof(step); 

    //Set up and fill a formula list of formulae to be justified.
    OPFormulaList juncts = c.getConjuncts();
    try { 
        // Each first occurrence of a conjunct becomes a step holding that conjunct's text. The
        // step is added to the clip proof and cited by the goal, so a later check finds every
        // conjunct cited. Example: for A∧B∧A, at index 2 indexOf finds A at 0, so only two steps
        // are cited.
        for (int i = 0; i < juncts.count(); i++) {
            DRSimpleStep newStep = (DRSimpleStep) super.createStep(step); 
            DRStepInfo info = (DRStepInfo) newStep.createNewRepresentation("dravezo.foldriver.FOLDriver");
        // only the first occurrence of each conjunct becomes a support step
        if (juncts.asList().indexOf(juncts.formulaAt(i)) >= (i)) {
            ((FOLDriver) info.getDriver()).setText(juncts.formulaAt(i).toUnicode()); 
            newStep.attachRepresentation(info); 
            newStep.startRepDriver(info); 
        proof.addClipStep(newStep);
	proof.setDoCopy(false);
   	((DRSimpleStep)step).addSupport(newStep, info);
		}} } 
	catch (BeanNotCreatedException ex) {
		// A creation or attachment failure is printed and null is returned, even if steps for
		// earlier conjuncts were already added and cited.
		ex.printStackTrace();
		return null;
	}
	catch (StepAttachmentException ex) {
		ex.printStackTrace();
		return null;
	}
    return proof; 
  }
public boolean isBackwardsDefaultingSupported() {
	 return true;  } 
	
  
	public String toString() {
		return "& Intro";
	}
}
