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
    protected DRGoalList _fGoalList = new DRGoalList();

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

    public DRGoalList getGoalList() {
        return _fGoalList;
    }

    /**
     * The premise rule of this driver's own representation's rule driver.
     */
    public OPDInferenceRule getPremiseRule() {
        return ((DRRuleDriver) getRuleDriver(getInternalRepName())).getPremiseRule();
    }

    /**
     * The proof, a line a simple step (see DRSimpleStep.print), then an empty line, "Goals:", a
     * line a goal (see DRGoal.print) and an empty line.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        _fProof.print(sb);
        sb.append("\nGoals:\n");
        for (int i = 0; i < _fGoalList.size(); i++)
            _fGoalList.elementAt(i).print(sb);
        sb.append('\n');
        return sb.toString();
    }
}
