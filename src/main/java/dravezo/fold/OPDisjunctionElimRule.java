/*
 * Checks the ∨ Elim step, which is proof by cases: one cited disjunction plus cited subproofs,
 * each opening with one or more of its disjuncts, must all reach the step's conclusion.
 * check(step) sorts the supports into simple-step formulas and subproofs and hands them to
 * _checkIt. _checkIt first matches the subproofs' opening assumptions against the disjuncts and
 * then checks how the subproofs end. When the conclusion is empty, the last line of the first
 * subproof becomes the conclusion and is written into the step. hasAsTopLevelSentence scans a
 * subproof's own lines for a given formula.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPDisjunction;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDSupport;

public class OPDisjunctionElimRule extends OPTFRule implements OPFOLDriverConstants {

	public OPDisjunctionElimRule(OPDRuleDriver inDriver) {
		super(inDriver,
				"u\u2228 Elim",
				OR_RULE_MENU_ITEM,
				OR_RULE_MENU_ITEM + " " + "Elim");
		
		if (Gestalt.workaroundMenuNoSymbols()) {
			_fMenuString = "or";
		}
	}

	public OPDisjunctionElimRule() {
	}
	
	private static Character sCommandKey =
		new Character((char) 171);// left guillemet symbol

	public Character getHotKey() {
		return sCommandKey;
	}
	public KeyStroke getMenuShortcut() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH,InputEvent.ALT_MASK);
    } 

	public String getRuleHelpText() {
		return "<html><img src=\"" + OPBiconditionalElimRule.class.getResource("images/Disj-E.jpg") + "\"></html>";
	}
	
	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/Disj-E.jpg");
	}


	public OPDStatusObject check(OPDSimpleStep step) {
		OPFormulaList supportFormulae =
			new OPFormulaList(pOPSymbolTable);
		Vector supportProofs = new Vector();
		try {
			//First, just for consistency's sake, let's try to recover the
			//	conclusion formula.  Given that we already know what the supports
			//	have gotten us, we may as well fail early for the easy case.
			OPFormula formula = getFormulaFromStep(step, false, false);
			OPDSupport support = step.getSupport();
			// A null support, or fewer than two supports, gives status 8.
			if (support == null || support.size() < 2)
				return new FOLRuleStatus(8);
			int n = support.size();
			for (int i = 0; i < n; i++) {
				Object stepObj = support.elementAt(i).getOPDStep();
				// Simple steps contribute their formulas and subproofs are kept whole; other step
				// kinds are not collected.
				if (stepObj instanceof OPDSimpleStep) {
					supportFormulae.addFormula(
						getFormulaFromStep(
							(OPDSimpleStep) stepObj,
							true,
							true));
				} else if (stepObj instanceof OPDProof) {
					supportProofs.addElement((OPDProof) stepObj);
				}
			}
			// Exactly one cited formula and at least one subproof are needed, else status 14;
			// citing two disjunctions, for example, is rejected here.
			if (supportFormulae.count() != 1
				|| supportProofs.size() == 0) {
				return new FOLRuleStatus(14);
			}
			return _checkIt(formula,
				supportFormulae.firstFormula(),
				supportProofs,
				step);
		} catch (NoFormulaInStepException ex) {
			return new FOLRuleStatus(ex.getStatusCode());
		}
	}
	private FOLRuleStatus _checkIt(
		OPFormula conc,
		OPFormula suppSent,
		Vector suppProofs,
		OPDSimpleStep step) {
		try {
			// The cited formula must be a disjunction, else status 18.
			if (!(suppSent instanceof OPDisjunction))
				return new FOLRuleStatus(18);
			OPFormulaList supportingDisjuncts =
				((OPDisjunction) suppSent).getDisjuncts();
			OPFormulaList headFormulae =
				new OPFormulaList(pOPSymbolTable);
			OPFormula g;
			Enumeration proofEnum = suppProofs.elements();
			while (proofEnum.hasMoreElements()) {
				// Each subproof's opening step is taken as its assumption, and a disjunctive
				// assumption counts as the set of its disjuncts.
				g =
					getFormulaFromStep(
						((OPDProof) proofEnum.nextElement()).getSteps().elementAt(0),
						true,
						true);
				OPFormulaList thisHead =
					new OPFormulaList(pOPSymbolTable);
				if (g instanceof OPDisjunction)
					thisHead.addFormulaListIfAbsent(
						((OPDisjunction) g).getDisjuncts());
				else
					thisHead.addFormula(g);
				// An assumption that covers every cited disjunct and more is rejected at once with
				// 43, for example a subproof assuming A∨B∨C under a cited A∨B.
				if (supportingDisjuncts.subset(thisHead)
					&& !thisHead.subset(supportingDisjuncts)) {
					return new FOLRuleStatus(
						43);
				} else
					headFormulae.addFormulaListIfAbsent(thisHead);
			}
			// Together the assumptions must cover every disjunct. Example: cited A∨B∨C with
			// subproofs assuming A and B∨C passes, while dropping the B∨C subproof gives 49.
			if (supportingDisjuncts.subset(headFormulae)) {
				boolean defaulting = false;
				//It's a good world.  Check the ends.
				if (conc == null) {
					defaulting = true;
					//We're backwards-stating the conclusion.
					Vector steps =
						((OPDProof) suppProofs.elementAt(0)).getSteps();
					// With no conclusion given, the last line of the first subproof is used as the
					// conclusion.
					conc =
						getFormulaFromStep(
							steps.elementAt(steps.size() - 1),
							true,
							true);
					//I only take the last step from the first proof
					//The present rule is that all proofs must have
					//the same conclusion, but I don't have to do this
					//check now.
				}
				boolean allOK = true;
				proofEnum = suppProofs.elements();
				while (proofEnum.hasMoreElements() && allOK) {
					OPDProof proof = (OPDProof) proofEnum.nextElement();
					Vector steps = proof.getSteps();
					// When defaulting, each subproof's last line must equal the derived
					// conclusion. Otherwise the given conclusion may appear on any simple line of
					// each subproof. The loop stops at the first subproof that fails.
					allOK =
						defaulting
							? getFormulaFromStep(
								steps.elementAt(steps.size() - 1),
								true,
								true)
								.equals(
								conc)
							: hasAsTopLevelSentence(steps, conc);
				}
				if (allOK) {
					if (defaulting) {
						setText(step, conc.toUnicode());
					}
					return new FOLRuleStatus(1);
				} else {
					// A failure gives 42 when the conclusion was derived and 41 when it was given.
					if (defaulting)
						return new FOLRuleStatus(
							42);
					else
						return new FOLRuleStatus(
							41);
				}
			} else {
				return new FOLRuleStatus(49);
			}
		} catch (NoFormulaInStepException ex) {
			return new FOLRuleStatus(ex.getStatusCode());
		}
	}
	public boolean hasAsTopLevelSentence(
		Vector steps,
		OPFormula formula) {
		// Scans the subproof's own simple steps in order and stops at the first whose formula
		// equals the given one. Nested subproofs are skipped, and a step whose formula cannot be
		// read counts as no match. An empty list gives false.
		boolean result = false;
		Enumeration stepEnum = steps.elements();
		while (stepEnum.hasMoreElements() && !result) {
			OPDStep step = (OPDStep) stepEnum.nextElement();
			if (step instanceof OPDSimpleStep) {
				try {
					OPFormula f =
						getFormulaFromStep(step, false, true);
					result = formula.equals(f);
				} catch (NoFormulaInStepException exception) {
				}
			}
		}
		return result;
	}
	public String toString() {
		return "V Elim";
	}
}
