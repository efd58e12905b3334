/*
 * Checks and builds negation introduction steps: a step ~P, or P, is accepted when its single
 * support is a subproof that starts from P, or ~P, and contains a step whose driver reports false.
 * The step-based check inspects the subproof's steps through their drivers. The second check works
 * on formula strings parsed with the shared symbol table. backwardsDefault sets up the matching
 * subproof for a goal, with the assumption as a premise followed by a ⊥ step, and attaches it as
 * the goal's support.
 */
package dravezo.fold;

import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.KeyStroke;

import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPNegation;
import dravezo.fol.representation.OPTruthVal;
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
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.proofdriver.StepAttachmentException;
import dravezo.zen.proofdriver.StepNotCreatedException;

public class OPNegationIntroRule extends OPTFRule implements OPFOLDriverConstants {

	public OPNegationIntroRule( OPDRuleDriver driver )
	{
		super( driver, "u\u00ac Intro", NOT_RULE_MENU_ITEM,
			NOT_RULE_MENU_ITEM+" "+"Intro" );
		if (Gestalt.workaroundMenuNoSymbols())
		    _fMenuString = "not";
	}

	public OPNegationIntroRule()
	{}
  
	static private Character sCommandKey = new Character((char) 0x2044);
    public Character getHotKey() {
	return sCommandKey;
    }

	public KeyStroke getMenuShortcut() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_BACK_QUOTE,
                KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK);	
	}

	public String getRuleHelpText() {
        return "<html><img src=\"" + 
               OPBiconditionalElimRule.class.getResource("images/Not-I.jpg") + 
               "\"></html>";
    }
    
    public URL getRuleHelpImage() {
        return OPBiconditionalElimRule.class.getResource("images/Not-I.jpg");
    }

	public OPDStatusObject check( OPDSimpleStep step )
	{
		try
		{
			OPFormula	f = getFormulaFromStep(step, false, false);
			OPDSupport	support = step.getSupport();
			boolean		bFoundFalse = false;
			Enumeration	elems;

			// Exactly one support entry is required, giving status 5 otherwise, and that entry
			// must be a whole subproof, since a plain step gives status 9.
			if ( support == null || support.size() != 1 )
				return new FOLRuleStatus(5);
			
			Object suppStep = (support.elementAt(0)).getOPDStep();

			/*
			 *	check for the case when such a formula is not
			 *	derivable and hence the support is not a proof
			 *	object.
			 */
			if ( !(suppStep instanceof OPDProof) )
				return new FOLRuleStatus(9);

			Vector subproofSteps
				= ((OPDProof) suppStep).getSteps();

			// The subproof's first step is taken as its assumption, whatever rule that step uses.
			OPFormula	assum
				= getFormulaFromStep(subproofSteps.elementAt(0), true, true);

			elems = subproofSteps.elements();
		
			// Only simple steps are asked whether they are false, so a ⊥ inside a nested subproof
			// does not count; the scan includes the assumption itself and stops at the first false
			// step.
			while ( !bFoundFalse && elems.hasMoreElements() )
			{
				Object	obj = elems.nextElement();

				if ( obj instanceof OPDSimpleStep )
					bFoundFalse
						= ((OPDSimpleStep) obj).getRepresentation().getDriver().isFalse();
			}
		
			if ( !bFoundFalse )
				return new FOLRuleStatus(49);
			else if ( f == null )
			{
				setText(step, (new OPNegation(assum, pOPSymbolTable)).toUnicode());
				
				return new FOLRuleStatus(1);
			}
			else
			{
				// Either direction of negation is accepted: assumption P matches step ~P through
				// the first test, and assumption ~P matches step P through the second.
				if (!f.equals(new OPNegation(assum, pOPSymbolTable)) && 
				    !assum.equals(new OPNegation(f, pOPSymbolTable)))
					return new FOLRuleStatus(49);
				else
					return new FOLRuleStatus(1);
			}
		}
		catch( NoFormulaInStepException e )
		{
			return new FOLRuleStatus(e.getStatusCode());
		}
	}

	/**
	 *	Helper method to Check if we have a step f
	 *	whose support is the ArrayList subproofSteps.
	 */
	public FOLRuleStatus	check( OPFormula f, ArrayList subproofSteps )
		throws ParseException, UnsupportedEncodingException
	{
		boolean bFoundFalse = false;

		// The iterator also starts at the first string, so the assumption itself can supply the
		// false constant; parse errors go to the caller, and f is compared directly, so it must
		// not be null.
		Iterator iter = subproofSteps.iterator();

		OPFormula assum
			= StringToFormulaParser.getFormula((String) subproofSteps.get(0), pOPSymbolTable);

		while ( !bFoundFalse && iter.hasNext() )
		{
			OPFormula 	g = StringToFormulaParser.getFormula((String) iter.next(), pOPSymbolTable);

			// A false constant here is a truth value that is not top; any other formula, an atom
			// included, keeps the scan going.
			bFoundFalse = g instanceof OPTruthVal && !( ( (OPTruthVal) g ).isTop() );
		}
		
		if ( !bFoundFalse )
			return new FOLRuleStatus(49);
		else if ( !f.equals(new OPNegation(assum, pOPSymbolTable)) &&
		          !assum.equals(new OPNegation(f, pOPSymbolTable)))
			return new FOLRuleStatus(49);
		else
			return new FOLRuleStatus(1);
	}

	
	public OPDEClipProof backwardsDefault(OPDSimpleStep step)
		{	
			try {
				//	check for formula.
				OPFormula	f = getFormulaFromStep(step, false, 
								       false);
				
				if (f == null)
					return null;

				String	premise = null;
				/*
				 * if step is of the form ~ x then remove the not.
				 */
				if (f instanceof OPNegation) {
					OPFormula formula = ((OPNegation)
							     f).getNegated();
					premise = formula.toUnicode();
				} else {
					OPFormula formula = new OPNegation(f, f.getSymbolTable());
					premise = formula.toUnicode();
				}

				DRClipProof	proof
					= (DRClipProof) super.createClipProof(step);
				
				DRProof	subproof
					= (DRProof) createSubProof(step,
									 (DRProof) proof.getStep());
				
				DRSimpleStep	s1
					= (DRSimpleStep) super.createStep(step, subproof);

				/*
				 * Turn s1 into a premise
				 */
				s1.changeProofRule(((DRProofDriver) step.getProofDriver()).getPremiseRule());
				//	add premise
				DRStepInfo	info 
					= (DRStepInfo) s1.createNewRepresentation("dravezo.foldriver.FOLDriver");
				((FOLDriver) info.getDriver()).setText(premise);
				s1.attachRepresentation(info);
				s1.startRepDriver(info);
				subproof.steps().add(s1);
				
				// add false
				DRSimpleStep	s2
					= (DRSimpleStep) super.createStep(step, subproof);
				info = (DRStepInfo)s2.createNewRepresentation("dravezo.foldriver.FOLDriver");
				((FOLDriver)info.getDriver()).setText("\u22a5");
				s2.attachRepresentation(info);
				s2.startRepDriver(info);
				subproof.steps().add(s2);
				
				// The subproof goes into the clip proof and is registered as the goal's support,
				// paired with the subproof's own representation.
				proof.addClipProof(subproof);
				proof.setDoCopy(false);
				((DRSimpleStep)step).addSupport(subproof, subproof.getRepresentation());
				return proof;
			} catch (BeanNotCreatedException ex) { 
				ex.printStackTrace();
			} catch (StepAttachmentException ex) {
				ex.printStackTrace();
			} catch (StepNotCreatedException ex) {
				ex.printStackTrace();
			} catch (NoFormulaInStepException ex) { }
			// Failures are printed, a goal without a formula is passed over, and both end here
			// with null.
			return null;
		}
 

	public boolean isBackwardsDefaultingSupported() { return true; }

    public String	toString()
    {
	return "~ Intro";
    }

}
