/*
 * Checks reiteration: a step is accepted when its formula equals that of its single support, and a
 * step with no formula of its own is filled in with the support's text.
 */
package dravezo.fold;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPFormula;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;

public class OPReiterationRule extends OPFOLRule implements OPFOLDriverConstants
{
    public OPReiterationRule( OPDRuleDriver driver )
    {
	super( driver, "uReit", "Reit", "Reit" );
    }

    public OPReiterationRule()
    {}

    public Character
    getHotKey()
    {
        return null;
    }/* getHotKey() */


    public KeyStroke getMenuShortcut() {
	return KeyStroke.getKeyStroke(KeyEvent.VK_R,
                                      KeyEvent.ALT_MASK);
    }

    public String getRuleHelpText() {
        return "<html><img src=\"" + 
               OPBiconditionalElimRule.class.getResource("images/Reit.jpg") + 
               "\"></html>";
    }
    
    public URL getRuleHelpImage() {
        return OPBiconditionalElimRule.class.getResource("images/Reit.jpg");
    }

    public OPDStatusObject check( OPDSimpleStep step )
    {	
	OPFormula   	f,  
                        g;
	OPDSupport	support;
	
	try
	{
	    f = getFormulaFromStep( step, false, false );
	}
	catch( NoFormulaInStepException e )
	{
	    return new FOLRuleStatus(e.getStatusCode());
	}

	support = step.getSupport();
	
	// Exactly one support is required; anything else gives status 5 before the support's formula
	// is read.
	if ( support == null || support.size() != 1 )
	    return new FOLRuleStatus(5);
	
	try
	{
	    g = getFormulaFromStep( support.elementAt(0).getOPDStep(), 
				    true, true );
	}
	catch( NoFormulaInStepException e )
	{
	    return new FOLRuleStatus(e.getStatusCode());
	}
	
	// A shown step must equal the support's formula as equals judges it, or it gets status 49; a
	// blank step is given the support's Unicode text and accepted.
	if ( f != null)
	{
	    if (f.equals(g))
		return new FOLRuleStatus(1);
	    else
		return new FOLRuleStatus(49);
	}
	else  // this situation, step not displayed.
	{
	    setText(step, g.toUnicode());
	    return new FOLRuleStatus(1);
	}
    }

    public String	toString()
    {
	return "Reit";
    }

}
