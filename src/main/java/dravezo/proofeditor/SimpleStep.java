package dravezo.proofeditor;

import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDSimpleStep;

/**
 * The step of a simple step of the proof, one that holds representations.
 */
public abstract class SimpleStep extends Step {

    private static final long serialVersionUID = 1L;

    protected OPDSimpleStep pDriverStep;

    public SimpleStep(OPDSimpleStep driverStep) {
        pDriverStep = driverStep;
    }

    /**
     * Whether the step is a premise of the main proof.
     */
    public boolean isTopPremise() {
        OPDProof proof = pDriverStep.getSuperProof();
        return proof != null && proof.getSuperProof() == null
            && pDriverStep.getRule() != null && pDriverStep.getRule().isPremiseRule();
    }
}
