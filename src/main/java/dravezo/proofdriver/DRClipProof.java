package dravezo.proofdriver;

import dravezo.zen.proofdriver.OPDEClipProof;
import dravezo.zen.proofdriver.OPDStep;

/**
 * Steps and subproofs, in order, to be put into a proof above a step. They are held by a proof
 * made for them, whose super proof is the proof they are meant for.
 */
public class DRClipProof implements OPDEClipProof {

    protected DRProof _fProof;
    /**
     * Whether the steps must be copied when they are put into the proof; false for steps made
     * for the purpose, which the step above them may already cite.
     */
    protected boolean _fDoCopy = true;

    public DRClipProof(DRProofDriver proofDriver, DRProof superProof) {
        _fProof = new DRProof(proofDriver, superProof);
    }

    public void addClipStep(DRSimpleStep step) {
        _fProof.steps().addElement(step);
    }

    public void addClipProof(DRProof proof) {
        _fProof.steps().addElement(proof);
    }

    public void setDoCopy(boolean doCopy) {
        _fDoCopy = doCopy;
    }

    /**
     * The proof that holds the clip's steps and subproofs.
     */
    public OPDStep getStep() {
        return _fProof;
    }
}
