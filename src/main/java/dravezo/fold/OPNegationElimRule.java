/*
 * Checks and builds negation elimination steps: a step is accepted when its single support is the
 * step wrapped in one or more pairs of negations. check strips double negations from the support's
 * formula one pair at a time and compares the result with the step after each pair. When the step
 * has no formula yet, check fills it in with the fully stripped text. backwardsDefault works the
 * other way: it gives a step f a new support step ~~f inside the clip proof it returns.
 */
package dravezo.fold;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPNegation;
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

public class OPNegationElimRule extends OPTFRule implements OPFOLDriverConstants {

	public OPNegationElimRule( OPDRuleDriver driver )
	{
		super( driver, "u\u00ac Elim", NOT_RULE_MENU_ITEM, 
			 NOT_RULE_MENU_ITEM+" "+"Elim" );
		if (Gestalt.workaroundMenuNoSymbols())
		    _fMenuString = "not";
	}

	public OPNegationElimRule()
	{}
  
	static private Character sCommandKey = new Character((char) 0x00a1);
    public Character getHotKey() {
	return sCommandKey;
    }

    public KeyStroke getMenuShortcut() {
	return KeyStroke.getKeyStroke(KeyEvent.VK_BACK_QUOTE,
				      KeyEvent.ALT_MASK);	
    }

    public String getRuleHelpText() {
        return "<html><img src=\"" + 
               OPBiconditionalElimRule.class.getResource("images/Not-E.jpg") + 
               "\"></html>";
    }
    
    public URL getRuleHelpImage() {
        return OPBiconditionalElimRule.class.getResource("images/Not-E.jpg");
    }
    
    /**
     * Checks that the step follows from its single support by removing
     * one or more double negations (support = ~ ~ step).
     */

    public OPDStatusObject check( OPDSimpleStep step )
    {
	try
	{
	    OPFormula	f = getFormulaFromStep(step, false, false);
	    OPDSupport	support = step.getSupport();
	    OPFormula	g;
	    boolean	bMatched = false;
	    boolean	bStripped = false;

	    // Exactly one support is required, so none, or two or more, give status 5 before any
	    // support formula is read.
	    if ( support == null || support.size() != 1 )
		return new FOLRuleStatus(5);

	    g = getFormulaFromStep(
		support.elementAt(0).getOPDStep(), true, true);

	    // Each pass removes one pair of negations and stops as soon as the result equals the step.
	    // With support ~~~~P, a step ~~P matches after one pass and a step P after two. A support
	    // that is not a double negation, such as ~P, never enters the loop.
	    while ( !bMatched
		&& g instanceof OPNegation
		&& (   (OPNegation) g ).getNegated() instanceof OPNegation )
	    {
	        g = ((OPNegation) ((OPNegation) g ).getNegated() ).getNegated();

	        if ( f != null )
	   	    bMatched = f.equals(g);

		bStripped = true;
	    }

	    if ( bMatched )
		return new FOLRuleStatus(1);
	    else if ( f == null && bStripped )
	    {
		setText(step, g.toUnicode());
		return new FOLRuleStatus(1);
	    }
	    else
		return new FOLRuleStatus(49);	
	}
	catch (NoFormulaInStepException ex)
	{
	    return new FOLRuleStatus(ex.getStatusCode());
	}
    }

    public OPDEClipProof backwardsDefault(OPDSimpleStep step)
	{
		try {
			//	check for formula.
			OPFormula	f = getFormulaFromStep(step, false, false);
			
			if (f == null)
				return null;
			// Goal P yields the support text ~~P; the new step's representation is attached before
			// its driver starts, and the step is put both into the clip proof and onto the goal's
			// support list.
			String text = new OPNegation(new OPNegation(f, f.getSymbolTable()), f.getSymbolTable()).toUnicode();	
			
			DRClipProof	proof = (DRClipProof) super.createClipProof(step);				
			DRSimpleStep s = (DRSimpleStep) super.createStep(step);
			DRStepInfo	info = (DRStepInfo) 
				s.createNewRepresentation("dravezo.foldriver.FOLDriver");

			((FOLDriver) info.getDriver()).setText(text);
			s.attachRepresentation(info);			
			s.startRepDriver(info);
			proof.addClipStep( s );
			proof.setDoCopy( false );
			((DRSimpleStep) step).addSupport(s, info);
			 
			return proof;
		} catch (BeanNotCreatedException ex) {
			ex.printStackTrace();
		} catch (StepAttachmentException ex) {
			ex.printStackTrace();
		} catch (NoFormulaInStepException ex) { }

		// Failures while creating or attaching steps are printed, a step without a formula is
		// passed over silently, and every such case ends here with null.
		return null;
	}

	public boolean isBackwardsDefaultingSupported() { return true; }
	
    public String	toString()
    {
	return "~ Elim";
    }

}
