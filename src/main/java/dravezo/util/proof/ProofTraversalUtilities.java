package dravezo.util.proof;

import java.util.Vector;

import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDStep;

/**
 * Walks the steps of a proof in the order it shows them.
 */
public class ProofTraversalUtilities
{
	/**
	 * Tests step and the steps after it in its (sub)proof, in order, going into each subproof
	 * met but not out of step's own (sub)proof; a subproof itself is not tested, its steps are.
	 * Answers true when a test ended the traversal.
	 */
	public static boolean traverseDown(OPDStep step, StepTest test)
	{
		OPDProof proof = step.getSuperProof();
		return traverseProof(proof, proof.getSteps().indexOf(step), test);
	}

	/**
	 * Tests the steps of proof from index on, those of its subproofs too.
	 */
	private static boolean traverseProof(OPDProof proof, int index, StepTest test)
	{
		Vector steps = proof.getSteps();
		for (int i = index; i < steps.size(); i++)
		{
			OPDStep s = (OPDStep) steps.elementAt(i);
			if (s.isProof() ? traverseProof((OPDProof) s, 0, test) : test.testStep(s))
				return true;
		}
		return false;
	}
}
