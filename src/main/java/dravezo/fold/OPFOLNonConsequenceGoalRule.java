package dravezo.fold;

import java.util.Collection;
import java.util.Iterator;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPNegation;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPNonConsequenceRule;

public class OPFOLNonConsequenceGoalRule extends OPFOLGoalRule
	implements OPNonConsequenceRule
{
	public OPFOLNonConsequenceGoalRule() {}
	public OPFOLNonConsequenceGoalRule(OPDGoalDriver aGoalDriver)
	{
		super(aGoalDriver, "FOLNonCon", "FOLNonCon");
		setGoalDescription("Prove that a FOL sentence does not follow from the given information.");
	}

	@Override
	public OPDStatusObject check(OPDGoal aGoal)
	{
		OPFormula goalFormula = null;
		try
		{
			goalFormula = getFormulaFromGoal(aGoal);
		}
		catch(NoFormulaInStepException e)
		{
			return new FOLRuleStatus(e.getStatusCode());
		}
		// Unlike the consequence goal, a blank goal is not accepted here.
		if(goalFormula == null)
			return new OPDStatusObject(-3, "", "");
			
		// Calls the OPDGoalRule check directly, which skips the parent's search for the goal
		// sentence itself.
		OPDStatusObject checkFormStatus = super.checkProof(aGoal);
		if(checkFormStatus.getCheckMarkStatus() != 1)
			return checkFormStatus;

		// The proof must contain the negated goal. Both this formula and each step formula go
		// through minimizeNegations, so they are compared in the same form.
		goalFormula = new OPNegation(goalFormula, goalFormula.getSymbolTable()).minimizeNegations();
			
		if(findFormulaAndCTA(aGoal.getOPDProof(), goalFormula, aGoal.getGoalConstraints()))
			return new OPDStatusObject(1, "", "");
		else
			return new OPDStatusObject(-1, "", "");
	}	
	protected boolean findFormulaAndCTA(OPDProof p,		// Proof to search
												OPFormula f,	// Formula to find (negated)
												Collection constraints)	{	// Constraints

		OPDStep s;
		for(Iterator i = p.getSteps().iterator(); i.hasNext();)
		{
			s = (OPDStep)i.next();
			if(s.isProof())
			{
				if(findFormulaAndCTA((OPDProof)s, f, constraints))		// Recurse on subproof
					return true;
				else
					continue;
			}
			else
			{
				// Make sure that the rep driver is a zen friendly FOL driver 
				// and that it does not falsify any constraints
				if(!(s.getRepresentation().getDriver() instanceof FOLDriverToFOLEditorFace) ||
					(checkGraph((OPDSimpleStep)s, constraints).getCheckMarkStatus() == -1))
					continue;
					
				try
				{
					OPFormula foundFormula = getFormulaFromStep(s);
					if(foundFormula == null)
						continue;
					else
						foundFormula = foundFormula.minimizeNegations();
					// A match counts only if findCTA finds a consistency check starting from this
					// same proof.
					if(foundFormula.equals(f))
						return findCTA(p, f, constraints, true);		// Now look for an inconsistency
				}
				catch(NoFormulaInStepException e)
				{
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	/**
	 * Looks for a step whose rule is a consistency check and that passes checkGraph. Subproofs are
	 * searched only on the first call. The climb to the enclosing proof continues while the first
	 * step is a simple step whose driver is auto-consistent, and it ends at a null super proof.
	 */
	protected boolean findCTA(OPDProof p, OPFormula f, Collection constraints, boolean lookForSubproof)
	{
		if(p == null)
			return false;
		OPDStep s;
	
		for(Iterator i = p.getSteps().iterator(); i.hasNext();)
		{
			s = (OPDStep)i.next();
			if(s.isProof())
			{
				if(lookForSubproof && findCTA((OPDProof)s, f, constraints, true))
					return true;
				else
					continue;
			}
			else
			{
				if((checkGraph((OPDSimpleStep)s, constraints).getCheckMarkStatus()
					!= -1) &&
					s.getRule().isConsistencyCheck())
					return true;
			}
		}
		// Requires p to be non-empty. One that opens with a subproof has no premises to climb from.
		if(!((OPDStep)p.getSteps().get(0)).isProof() &&
			((OPDSimpleStep)p.getSteps().get(0)).getRepresentation().getDriver().isAutoConsistent())
			return findCTA(p.getSuperProof(), f, constraints, false);
		else
			return false;
	
	} 
}
