/*
 * Checks an equality-introduction step, which must cite no support at all. Its conclusion must be
 * an atom for which selfEquality holds. Any support gives status 2, and any other conclusion gives
 * status 49. The remaining members supply the menu labels, shortcut and help image; the image is
 * looked up relative to the package of OPBiconditionalElimRule, the same package as this class.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;

public class OPEqualIntroRule extends OPFOLRule implements OPFOLDriverConstants
{
	public OPEqualIntroRule (OPDRuleDriver d) 
	{
		super(d, "u= Intro", "=", "= Intro");
		if (Gestalt.workaroundMenuNoSymbols())
			_fMenuString = "=";
	}

	public OPEqualIntroRule () {}


    private static Character sCommandKey = new Character ('\u00B1');

    public Character getHotKey(){
	return sCommandKey;
    }

    // Alt-shift-equals
    public KeyStroke getMenuShortcut () {
    	return KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK);
    }



    public String getRuleHelpText() {
	return "<html><img src=\"" + OPBiconditionalElimRule.class.getResource("images/Id-I.jpg") + "\"></html>";
    }

    public URL getRuleHelpImage() {
	return OPBiconditionalElimRule.class.getResource("images/Id-I.jpg");
    }

    public OPDStatusObject check (OPDSimpleStep step) {
		try {
	    	// The first flag is true here, unlike the elimination rule's conclusion read, and any
	    	// NoFormulaInStepException becomes a status carrying its own code.
	    	OPFormula f = getFormulaFromStep(step, true, false);
	    	OPDSupport suppVec = step.getSupport();
	    	if (null == suppVec || 0 == suppVec.size())
				return check(f);
	    	return new FOLRuleStatus(2);
		} catch (NoFormulaInStepException e) {
	    	return new FOLRuleStatus(e.getStatusCode());
		}
    }


    public FOLRuleStatus check (OPFormula f) {
	// Only an atom can pass; any other formula, even a compound one containing an equality, falls
	// through to status 49.
	if (f instanceof OPAtom) {
	    OPAtom a = (OPAtom) f;
	    if (a.selfEquality())
		return new FOLRuleStatus(1);
	}
	return new FOLRuleStatus(49);
    }


    protected int constrainIdentity() {
	return -5;
    }


    public String toString(){
	return "= Intro";
    }
}
