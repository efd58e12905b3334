/*
 * Checks a conditional-elimination step. The step must cite two supports, one an implication and
 * the other equal to its antecedent, and the conclusion must equal that implication's consequent.
 * A blank conclusion is filled in with the consequent instead of being rejected. The constructor
 * sets the menu labels, and the rule supplies its hotkey, menu shortcut and help image.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;

public class OPImplicationElimRule extends OPTFRule implements OPFOLDriverConstants
{	public OPImplicationElimRule(OPDRuleDriver aDriver)
	{
		super(aDriver, "u\u2192 Elim", COND_RULE_MENU_ITEM, COND_RULE_MENU_ITEM + " Elim");
		if(Gestalt.workaroundMenuNoSymbols())
			_fMenuString = "if";
	}
	public OPImplicationElimRule() {}
	private static Character sCommandKey = new Character('\u00A2');
	@Override
	public Character getHotKey() { return sCommandKey; }
	@Override
	public KeyStroke getMenuShortcut() { return KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK); }
	@Override
	public String getRuleHelpText() {
		URL imageURL = OPBiconditionalElimRule.class.getResource("images/Imp-E.jpg");
		return "<html><img src=\"" + imageURL + "\"></html>";
	}
	@Override
	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/Imp-E.jpg");
	}

	@Override
	public OPDStatusObject check(OPDSimpleStep aStep) {
		try {
			OPFormula conclFormula = getFormulaFromStep(aStep, false, false);
			OPDSupport support = aStep.getSupport();
			// Exactly two supports are required; any other count, or no support at all, fails
			// before any support formula is read.
			if(support == null || support.size() != 2)
				return new FOLRuleStatus(6);
			OPFormula supp1 = getFormulaFromStep(support.elementAt(0).getOPDStep(), true, true);
			OPFormula supp2 = getFormulaFromStep(support.elementAt(1).getOPDStep(), true, true);
			FOLRuleStatus status = null;
			// Either support may be the implication. If the first one, read as the implication,
			// does not match, the check goes on to try the second, so the order in which they are
			// cited does not matter.
			if(supp1 instanceof OPImplication) {
				status = _checkIt((OPImplication)supp1, supp2, conclFormula, aStep);
				if(status.getCheckMarkStatus() == 1)
					return status;
			}
			if(supp2 instanceof OPImplication)
				return _checkIt((OPImplication)supp2, supp1, conclFormula, aStep);
			return new FOLRuleStatus(49);
		} catch(NoFormulaInStepException e) {
			return new FOLRuleStatus(e.getStatusCode());
		}
	}
	private FOLRuleStatus _checkIt(OPImplication p,
							 OPFormula oppositeFormula,
							 OPFormula conclFormula,
							 OPDSimpleStep step) {
		if(oppositeFormula.equals(p.getAntecedant())) {
			// For supports P → Q and P with a blank conclusion, the step text is set to Q and the
			// step passes; a written conclusion other than Q fails.
			if(conclFormula == null) {
				// This is the good case.  Default the step
				setText(step, p.getConsequent().toUnicode());
				return new FOLRuleStatus(1);
			} else if(conclFormula.equals(p.getConsequent()))		// Both conclusion formula and guessed formula agree in correctness
				return new FOLRuleStatus(1);
			else
				return new FOLRuleStatus(49);	
		} else
			return new FOLRuleStatus(49);
	}
	@Override
	public String toString() {
		return "-> Elim";
	}
}
