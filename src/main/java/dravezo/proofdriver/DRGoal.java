package dravezo.proofdriver;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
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
 * its constraints and the steps that met it at the last check, with that check's verdict. It
 * archives all but the constraints: the proof driver ("d"), the rule ("u"), the representation
 * ("r"), the steps that met it ("s") and the verdict ("v").
 */
public class DRGoal implements OPDGoal, OPCodable {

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
        _fRepresentation = new DRStepInfo(rule.getSpecRepDriver());
        restart();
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

    private static final int codableVersionID = 1;

    /**
     * For the unarchiver.
     */
    protected DRGoal() {
    }

    /**
     * Starts the goal: the rule works on the proof driver's proof, the goal gets the constraints
     * of the rule's goal driver and its representation is started.
     */
    void restart() {
        _fRule.setProofDriver(_fProofDriver);
        OPDGoalDriver goalDriver = _fProofDriver.getGoalDriver(_fRule.getInternalRepName());
        if (goalDriver != null)
            _fGoalConstraints = goalDriver.getGoalConstraints();
        _fProofDriver._fDravezo.startBean(_fRepresentation.getDriver());
        _fRepresentation.getDriver().setGoal(this);
    }

    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(DRGoal.class.getName(), codableVersionID);
        info.addField("d", (byte) 18);
        info.addField("u", (byte) 18);
        info.addField("r", (byte) 18);
        info.addField("s", (byte) 18);
        info.addField("v", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(DRGoal.class);
        encoder.encodeObject("d", _fProofDriver);
        encoder.encodeObject("u", _fRule);
        encoder.encodeObject("r", _fRepresentation);
        encoder.encodeObject("s", _fSatisfiers);
        encoder.encodeObject("v", DRStep.statusFields(_fStatus));
        encoder.notifyEncodeEnd(DRGoal.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(DRGoal.class);
        _fProofDriver = (DRProofDriver) decoder.decodeObject("d");
        _fRule = (OPDGoalRule) decoder.decodeObject("u");
        _fRepresentation = (DRStepInfo) decoder.decodeObject("r");
        _fSatisfiers = (Vector) decoder.decodeObject("s");
        _fStatus = DRStep.status((Vector) decoder.decodeObject("v"));
        decoder.notifyDecodeEnd(DRGoal.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }
}
