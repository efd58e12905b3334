/*
 * Checks biconditional elimination: from A ↔ B and one of its sides, the step concludes the other
 * side. check reads the step's formula, which may be absent, and both support formulas, then tries
 * each support that is a biconditional as the major premise with the other as the minor, stopping
 * at the first success. When the step has no formula, _checkIt writes the derived side into it.
 */
package dravezo.fold;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPBiconditional;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;

public class OPBiconditionalElimRule extends OPTFRule implements OPFOLDriverConstants
{
	public OPBiconditionalElimRule(OPDRuleDriver driver)  {
		super(driver,"u\u2194 Elim",IFF_RULE_MENU_ITEM,IFF_RULE_MENU_ITEM+" Elim");
        if (Gestalt.workaroundMenuNoSymbols())        
			_fMenuString = "iff";
	}
    public OPBiconditionalElimRule() {}
    
    private static Character sCommandKey = new Character('\u221e');
    public Character getHotKey()
    {
        return sCommandKey;
    }
    
    public KeyStroke getMenuShortcut() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_5,
                Event.ALT_MASK);
    }

    public String getRuleHelpText() {
        return "<html><img src=\"" +  //$NON-NLS-1$
            OPBiconditionalElimRule.class.getResource("images/Iff-E.jpg") + //$NON-NLS-1$
            "\"></html>"; //$NON-NLS-1$
    }
    
    public URL getRuleHelpImage() {
        return OPBiconditionalElimRule.class.getResource("images/Iff-E.jpg"); //$NON-NLS-1$
    }

	
    /**
     * Needs exactly two supports (6); an unreadable support formula returns the code carried by
     * its exception. 49 stays when no support is a biconditional or no pairing matches.
     */
    public OPDStatusObject check (OPDSimpleStep step) {
    OPFormula f;

	    try
	    {
	    	f = getFormulaFromStep (step, false, false);
	    	
		    OPDSupport support = step.getSupport();
		    if (null == support || support.size() != 2)
		        return new FOLRuleStatus(6);
		    
		    OPFormula supp1 = getFormulaFromStep (support.elementAt(0).getOPDStep(), true, true);
		    OPFormula supp2 = getFormulaFromStep (support.elementAt(1).getOPDStep(), true, true);
		    FOLRuleStatus status = new FOLRuleStatus(49);
		    boolean checkMe = true;
		    if (supp1 instanceof OPBiconditional)
		    {
		    	status = _checkIt((OPBiconditional)supp1, supp2, f, step);
		    	checkMe = status.getCheckMarkStatus() != 1;
		    }
		    if (checkMe && (supp2 instanceof OPBiconditional))
		    		status = _checkIt((OPBiconditional) supp2, supp1, f, step);

		    return status;
	    }
	    	catch (NoFormulaInStepException e)
	    	{
	    		return new FOLRuleStatus(e.getStatusCode());
	    	}
    }
    
    /**
     * Matches supp against either side of bic and takes the opposite side as the conclusion, so
     * A↔B with support B yields A. The left side is tried first, so for A↔A with support A an
     * empty step is filled with A taken from the right.
     */
    private FOLRuleStatus _checkIt (OPBiconditional bic, OPFormula supp, OPFormula conc, OPDSimpleStep step)  {
		boolean result = false;
		if (supp.equals(bic.getLeft()))
    		if (conc == null)
    		{
    			setText(step, bic.getRight().toUnicode());
    			result = true;
    		}
    		else result = conc.equals(bic.getRight());
		if (!result && supp.equals(bic.getRight()))
			if (conc == null)
    		{
    			setText(step, bic.getLeft().toUnicode());
    			result = true;
    		}
    		else result = conc.equals(bic.getLeft());
		if (result)
			return new FOLRuleStatus (1);
	    return new FOLRuleStatus(49);
    }
    
    public String toString() { return "<-> Elim"; }
}
