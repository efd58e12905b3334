/*
 * Checks a conditional-introduction step, which cites one subproof. The conclusion must be an
 * implication whose antecedent equals the subproof's first step and whose consequent appears among
 * its steps. A blank conclusion is instead filled in from the subproof's first and last steps. A
 * second check applies the same test to plain strings, and backwardsDefault works the other way,
 * building a subproof from a written implication.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.representation.parser.ParseException;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRClipProof;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStepInfo;
import dravezo.util.Gestalt;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDEClipProof;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.proofdriver.StepAttachmentException;
import dravezo.zen.proofdriver.StepNotCreatedException;

public class OPImplicationIntroRule extends OPTFRule implements OPFOLDriverConstants {
	public OPImplicationIntroRule(OPDRuleDriver aDriver) {
		super(aDriver, "u\u2192 Intro", COND_RULE_MENU_ITEM, COND_RULE_MENU_ITEM + " Intro");
		if(Gestalt.workaroundMenuNoSymbols())
			_fMenuString = "if";
	}
	public OPImplicationIntroRule() {}

	private static Character sCommandKey = new Character('\u203A');
	@Override
	public Character getHotKey() { return sCommandKey; }
	@Override
	public KeyStroke getMenuShortcut() { return KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK); }
	@Override
	public String getRuleHelpText() {
		URL url = OPBiconditionalElimRule.class.getResource("images/Imp-I.jpg");
		return "<html><img src=\"" + url + "\"></html>";
	}
	@Override
	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/Imp-I.jpg");
	}
	@Override
	public OPDStatusObject check(OPDSimpleStep aStep) {
		try {
			OPFormula conclFormula = getFormulaFromStep(aStep, false, false);
			OPDSupport support = aStep.getSupport();
			// Exactly one support is required, and it must be a subproof rather than a simple
			// step.
			if(support == null || support.size() != 1)
				return new FOLRuleStatus(5);
			OPDStep suppStep = support.elementAt(0).getOPDStep();
			if(!(suppStep instanceof OPDProof))
				return new FOLRuleStatus(9);
			Vector steps = ((OPDProof)suppStep).getSteps();
			// The subproof's first step is read as the assumption; if that step has no usable
			// formula, the whole check fails with that step's status code.
			OPFormula assum = getFormulaFromStep(steps.elementAt(0), true, true);
			if(conclFormula == null) {
				// This is the good case.  Default the step
				OPFormula conc = getFormulaFromStep(steps.elementAt(steps.size() - 1), true, true);
				setText(aStep, new OPImplication(assum, conc, pOPSymbolTable).toUnicode());
				return new FOLRuleStatus(1);
			}		
			if(conclFormula instanceof OPImplication) {
				if(((OPImplication)conclFormula).getAntecedant().equals(assum)) {	 	// The first line of the step matches the antecedant
					OPFormula desired = ((OPImplication)conclFormula).getConsequent();
					boolean found = false;
					// The search starts at the assumption itself, so P → P passes for any subproof
					// that assumes P. Steps whose formula cannot be read are skipped rather than
					// failing the check.
					Enumeration enume = steps.elements();
					while(enume.hasMoreElements() && !found) {
						try {
							OPFormula fs = getFormulaFromStep(enume.nextElement(), true, true);
							found = desired.equals(fs);
						} catch(NoFormulaInStepException e) {}
					}
					if(found)
						return new FOLRuleStatus(1);
					else
						return new FOLRuleStatus(49);
				}
				else
					return new FOLRuleStatus(49);
			}
			else
				return new FOLRuleStatus(49);
		} catch(NoFormulaInStepException e) {
			return new FOLRuleStatus(e.getStatusCode());
		}
	}
	/**
	 * Applies the same test to strings. The first string is the assumption, and each string is
	 * parsed with the rule's symbol table. A string that does not parse raises ParseException to
	 * the caller instead of being skipped.
	 */
	public FOLRuleStatus check(OPFormula f, ArrayList subproofSteps) throws ParseException, UnsupportedEncodingException {
				OPFormula assum = StringToFormulaParser.getFormula((String)subproofSteps.get(0), pOPSymbolTable);
				if(f instanceof OPImplication) {
					if(((OPImplication)f).getAntecedant().equals(assum)) {	// The first line of the step matches the antecedant
						OPFormula desired = ((OPImplication)f).getConsequent();
						boolean found = false;
						Iterator iter = subproofSteps.iterator();
						while(iter.hasNext() && !found){
							OPFormula fs = StringToFormulaParser.getFormula((String)iter.next(), pOPSymbolTable);
							found = desired.equals(fs);
						}
						if(found)
							return new FOLRuleStatus(1);
						else
							return new FOLRuleStatus(49);
					}
					else
						return new FOLRuleStatus(49);
				}
				else
					return new FOLRuleStatus(49);
	}
	@Override
	public OPDEClipProof backwardsDefault(OPDSimpleStep aStep) {
		try {
			OPFormula conclFormula;

			// Only a written conclusion can be worked backwards; a blank one returns null and
			// nothing is built.
			conclFormula = getFormulaFromStep(aStep, false, false);	
			if(conclFormula == null)
				return null;
				
			if(conclFormula instanceof OPImplication) {
				String premise = ((OPImplication)conclFormula).getAntecedant().toUnicode();
				String result = ((OPImplication)conclFormula).getConsequent().toUnicode();
				// For a conclusion P → Q, this builds a clip proof holding a new subproof whose
				// premise step reads P and whose next step reads Q.
				DRClipProof clipProof = (DRClipProof)super.createClipProof(aStep);
				DRProof subProof = (DRProof)createSubProof(aStep, (DRProof)clipProof.getStep());
				DRSimpleStep step1 = (DRSimpleStep)super.createStep(aStep, subProof);
				// Only the first step is switched to the premise rule; the second step's rule is
				// left as createStep made it.
				step1.changeProofRule(((DRProofDriver)aStep.getProofDriver()).getPremiseRule());
				// On each new representation, the text is set before the representation is
				// attached and its driver started.
				DRStepInfo stepInfo1 = (DRStepInfo)step1.createNewRepresentation("dravezo.foldriver.FOLDriver");
				((FOLDriver)stepInfo1.getDriver()).setText(premise);
				step1.attachRepresentation(stepInfo1);
				step1.startRepDriver(stepInfo1);
				subProof.steps().add(step1);
				DRSimpleStep step2 = (DRSimpleStep)super.createStep(aStep, subProof);
				DRStepInfo stepInfo2 = (DRStepInfo)step2.createNewRepresentation("dravezo.foldriver.FOLDriver");
				((FOLDriver)stepInfo2.getDriver()).setText(result);
				step2.attachRepresentation(stepInfo2);
				step2.startRepDriver(stepInfo2);
				subProof.steps().add(step2);
				// The subproof is registered with the clip proof, copying is turned off, and the
				// subproof is cited as the step's single support, which is the support shape check
				// expects.
				clipProof.addClipProof(subProof);
				clipProof.setDoCopy(false);
				((DRSimpleStep)aStep).addSupport(subProof, subProof.getRepresentation());
				return clipProof;
			} else
				return null;
		} catch(BeanNotCreatedException e) {
			e.printStackTrace();
		} catch(StepAttachmentException e) {
			e.printStackTrace();
		} catch(StepNotCreatedException e) {
			e.printStackTrace();
		} catch(NoFormulaInStepException e) {
		}
		return null;
	}
	@Override
	public boolean isBackwardsDefaultingSupported() { return true; }
	@Override
	public String toString() {
		return "-> Intro";
	}
}
