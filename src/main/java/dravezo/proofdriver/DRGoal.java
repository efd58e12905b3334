package dravezo.proofdriver;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * A goal of a DRProofDriver's proof: the representation that states it, the rule that checks it,
 * its constraints and the steps that met it at the last check, with that check's verdict.
 */
public class DRGoal implements OPDGoal {

    protected DRProofDriver _fProofDriver;
    protected OPDGoalRule _fRule;
    protected DRStepInfo _fRepresentation;
    protected Collection _fGoalConstraints;
    protected Vector _fSatisfiers = new Vector();
    /**
     * The verdict of the last check, null before the first.
     */
    protected OPDStatusObject _fStatus;

    /**
     * A goal checked by rule. Its representation is a new spec driver of the rule, started in the
     * proof driver's document, and its constraints are those the goal driver of the rule's
     * representation gives. The goal does not enter the goal list; the caller adds it there.
     */
    public DRGoal(DRProofDriver proofDriver, OPDGoalRule rule) {
        _fProofDriver = proofDriver;
        _fRule = rule;
        rule.setProofDriver(proofDriver);
        OPDGoalDriver goalDriver = proofDriver.getGoalDriver(rule.getInternalRepName());
        if (goalDriver != null)
            _fGoalConstraints = goalDriver.getGoalConstraints();
        _fRepresentation = new DRStepInfo(rule.getSpecRepDriver());
        proofDriver._fDravezo.startBean(_fRepresentation.getDriver());
        _fRepresentation.getDriver().setGoal(this);
    }

    public OPDProof getOPDProof() {
        return _fProofDriver.getProof();
    }

    public OPDStepInfo getRepresentation() {
        return _fRepresentation;
    }

    public OPDRepDriver getRepresentationDriver(String repName) {
        OPDRepDriver driver = _fRepresentation.getDriver();
        return repName.equals(driver.getInternalRepName()) ? driver : null;
    }

    public Collection getGoalConstraints() {
        return _fGoalConstraints;
    }

    public void setGoalConstraints(Collection constraints) {
        _fGoalConstraints = constraints;
    }

    public void addSatisfier(OPDStep step) {
        _fSatisfiers.addElement(step);
    }

    /**
     * The steps that met the goal at the last check.
     */
    public List getSatisfiers() {
        return _fSatisfiers;
    }

    /**
     * Checks the goal by its rule and answers the verdict.
     */
    public OPDStatusObject checkRule() {
        _fSatisfiers.removeAllElements();
        _fRule.setProofDriver(_fProofDriver);
        _fStatus = _fRule.check(this);
        return _fStatus;
    }

    /**
     * Appends the goal's line: the representation in quotes, the rule's unique name and " +" when
     * the goal checks.
     */
    void print(StringBuffer sb) {
        sb.append('\'').append(_fRepresentation.getDriver()).append("' ").append(_fRule._fUniqueName);
        if (_fStatus != null && _fStatus.getCheckMarkStatus() == 1)
            sb.append(" +");
        sb.append('\n');
    }
}
