package dravezo.zen.proofdriver;

import java.util.List;

/**
 * A step of a proof: a simple step or a subproof.
 */
public interface OPDStep {
    /**
     * The rule that justifies the step; null for a subproof.
     */
    public OPDInferenceRule getRule();
    /**
     * The step's first representation, null when it has none.
     */
    public OPDStepInfo getRepresentation();
    /**
     * The step's number as the proof shows it; a subproof's is its first step's number and "P".
     */
    public String getIndex();
    public boolean isProof();
    /**
     * The names of the constants boxed at this step.
     */
    public List getBoxedConstants();
    /**
     * The (sub)proof that holds the step, null for the main proof.
     */
    public OPDProof getSuperProof();
    /**
     * Checks the step (a subproof: each of its steps) and answers the verdict.
     */
    public OPDStatusObject checkRule();
}
