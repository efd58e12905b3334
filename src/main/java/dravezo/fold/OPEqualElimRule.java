/*
 * Checks an equality-elimination step. The step must cite exactly two supports, and one of them
 * must be an equality atom. Its two arguments, passed to identical, must relate the conclusion to
 * the other support. When the conclusion is empty, the rule writes in the other support rewritten
 * with substitute instead. The one-argument check reads the formulas, and the four-argument check
 * matches them, trying each support in turn as the equality.
 */
package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPSubstitution;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;

public class OPEqualElimRule extends OPFOLRule implements OPFOLDriverConstants 
{
	public OPEqualElimRule (OPDRuleDriver d) 
	{
		super(d, "u= Elim", "=", "= Elim");
		if (Gestalt.workaroundMenuNoSymbols())
			_fMenuString = "=";
	}

	public OPEqualElimRule () {}


    private static Character sCommandKey = new Character ('\u2260');

    public Character getHotKey(){
 	return sCommandKey;
    }

	// Alt-equals
	public KeyStroke getMenuShortcut () {
   		return KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.ALT_MASK);
	  }


    public String getRuleHelpText() {
	return "<html><img src=\"" + OPBiconditionalElimRule.class.getResource("images/Id-E.jpg") + "\"></html>";
    }

    public URL getRuleHelpImage() {
	return OPBiconditionalElimRule.class.getResource("images/Id-E.jpg");
    }

    public OPDStatusObject check (OPDSimpleStep step) {
		try {
	    	// Read with both flags false, so a missing conclusion can come back as null; the
	    	// four-argument check treats null as a request to fill in the step's text.
	    	OPFormula f = getFormulaFromStep(step, false, false);
	    	OPDSupport suppVec = step.getSupport();
	    	// Any other number of supports, including none, gives status 6 before either support
	    	// is read.
	    	if (suppVec == null || suppVec.size() != 2)
				return new FOLRuleStatus(6);
	    	OPFormula g = getFormulaFromStep(suppVec.elementAt(0).getOPDStep(), true, true);
	    	OPFormula h = getFormulaFromStep(suppVec.elementAt(1).getOPDStep(), true, true);
	    	return check(f, g, h, step);
		} catch (NoFormulaInStepException e) {
	    	return new FOLRuleStatus(e.getStatusCode());
		}
    }

    public FOLRuleStatus check (OPFormula conc, OPFormula supp1, OPFormula supp2, OPDSimpleStep step) {
 	// Tries the first support as the equality. If it isn't one, or the conclusion fails to match,
 	// control falls through to try the second, so the order of the supports doesn't matter. E.g.
 	// supports a = b and P(a) with an empty conclusion: supp1 is the equality, so the step text
 	// becomes P(a).substitute(a, b) in Unicode and status 1 is returned.
 	if (supp1 instanceof OPAtom) {
	    	OPAtom a = (OPAtom) supp1;
	    	if (a.isEquality()) {
	    		OPTermList args = a.getArguments();
				if (conc == null) {
		    		setText(step, supp2.substitute(args.termAt(0), args.termAt(1)).toUnicode());
		    		return new FOLRuleStatus(1);
				}
	    		if (conc.identical(supp2, new OPSubstitution(), args.termAt(0), args.termAt(1)))
	    			return new FOLRuleStatus(1);
	    	}
		}
	if (supp2 instanceof OPAtom) {
	    OPAtom a = (OPAtom) supp2;
	    if (a.isEquality()) {
		OPTermList args = a.getArguments();
			if (conc == null) {
				setText(step, supp1.substitute(args.termAt(0), args.termAt(1)).toUnicode());
				return new FOLRuleStatus(1);
			}
		if (conc.identical(supp1, new OPSubstitution(), args.termAt(0), args.termAt(1)))
		    return new FOLRuleStatus(1);
	    }
	}
	// Reached when neither support is an equality that accounts for the conclusion.
	return new FOLRuleStatus(49);
    }

	protected int constrainIdentity() 
	{
    	return -5;
	}


    public String toString(){
	return "= Elim";
    }
}
