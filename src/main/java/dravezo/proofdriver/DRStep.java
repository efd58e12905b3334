package dravezo.proofdriver;

import java.util.List;
import java.util.Vector;

import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;

/**
 * A step of a DRProof: a DRSimpleStep or a DRProof.
 */
public abstract class DRStep implements OPDStep {

    protected DRProofDriver _fProofDriver;
    protected DRProof _fSuperProof;
    protected OPDInferenceRule _fRule;
    protected Vector _fBoxedConstants = new Vector();

    /**
     * The step does not enter superProof's steps; the caller adds it there.
     */
    public DRStep(DRProofDriver proofDriver, DRProof superProof) {
        _fProofDriver = proofDriver;
        _fSuperProof = superProof;
    }

    public OPDInferenceRule getRule() {
        return _fRule;
    }

    public OPDProof getSuperProof() {
        return _fSuperProof;
    }

    public List getBoxedConstants() {
        return _fBoxedConstants;
    }

    public OPDProofDriver getProofDriver() {
        return _fProofDriver;
    }

    /**
     * The outermost proof that holds this step, the step itself for the main proof.
     */
    public DRProof getTopProof() {
        DRStep step = this;
        while (step._fSuperProof != null)
            step = step._fSuperProof;
        return (DRProof) step;
    }

    /**
     * The simple steps of the top proof are numbered from 0 in the order shown.
     */
    public String getIndex() {
        int[] count = { 0 };
        getTopProof().count(this, count);
        return isProof() ? count[0] + "P" : String.valueOf(count[0]);
    }

    /**
     * Checks the step and answers the verdict.
     */
    public abstract OPDStatusObject checkRule();
}
