package dravezo.proofdriver;

import dravezo.zen.DravezoFace;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDProofDriver;

/**
 * A proof driver whose proof is a DRProof.
 */
public abstract class DRProofDriver extends OPDProofDriver {

    protected DRProof _fProof;

    /**
     * A new document starts with an empty main proof.
     */
    public void dravezoBeanStart(DravezoFace dravezo, boolean headless) {
        super.dravezoBeanStart(dravezo, headless);
        if (_fProof == null)
            _fProof = new DRProof(this, null);
    }

    public OPDProof getProof() {
        return _fProof;
    }

    /**
     * The premise rule of this driver's own representation's rule driver.
     */
    public OPDInferenceRule getPremiseRule() {
        return ((DRRuleDriver) getRuleDriver(getInternalRepName())).getPremiseRule();
    }

    /**
     * The proof, a line a simple step (see DRSimpleStep.print), then an empty line, "Goals:", a
     * line a goal and an empty line.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        _fProof.print(sb);
        sb.append("\nGoals:\n\n");
        return sb.toString();
    }
}
