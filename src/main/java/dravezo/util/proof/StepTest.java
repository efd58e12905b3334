package dravezo.util.proof;

import dravezo.zen.proofdriver.OPDStep;

/**
 * A test that ProofTraversalUtilities applies to each simple step it visits.
 */
public interface StepTest
{
	/**
	 * Answers true to end the traversal at step.
	 */
	public boolean testStep(OPDStep step);
}
