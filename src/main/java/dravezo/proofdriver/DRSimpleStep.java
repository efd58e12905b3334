package dravezo.proofdriver;

import java.util.Enumeration;
import java.util.Vector;

import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.proofdriver.OPDSupportPack;
import dravezo.zen.proofdriver.StepAttachmentException;
import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * A step with representations, at most one of each name, a rule and the steps it cites. It keeps
 * the verdict of its last check.
 */
public class DRSimpleStep extends DRStep implements OPDSimpleStep {

    protected Vector _fRepresentations = new Vector();
    protected OPDSupport _fSupport = new OPDSupport();
    /**
     * The verdict of the last check, null before the first.
     */
    protected OPDStatusObject _fStatus;

    public DRSimpleStep(DRProofDriver proofDriver, DRProof superProof) {
        super(proofDriver, superProof);
    }

    public boolean isProof() {
        return false;
    }

    public OPDStepInfo getRepresentation() {
        return _fRepresentations.isEmpty() ? null : (OPDStepInfo) _fRepresentations.firstElement();
    }

    public OPDRepDriver getRepresentationDriver(String repName) {
        for (Enumeration e = _fRepresentations.elements(); e.hasMoreElements();) {
            OPDRepDriver driver = ((OPDStepInfo) e.nextElement()).getDriver();
            if (driver.getInternalRepName().equals(repName))
                return driver;
        }
        return null;
    }

    public boolean allRepresentationsWellFormed() throws IllFormedRepresentationException {
        for (Enumeration e = _fRepresentations.elements(); e.hasMoreElements();)
            if (!((OPDStepInfo) e.nextElement()).representationIsWellFormed())
                return false;
        return true;
    }

    public OPDSupport getSupport() {
        return _fSupport;
    }

    /**
     * Cites step by its representation.
     */
    public void addSupport(OPDStep step, OPDStepInfo representation) {
        _fSupport.addElement(new DRSupportPack(step, representation));
    }

    /**
     * Sets the step's rule; the verdict of the last check is dropped.
     */
    public void changeProofRule(OPDInferenceRule rule) {
        _fRule = rule;
        _fStatus = null;
    }

    /**
     * Boxes the named constant at this step.
     */
    public void addConstant(String constant) {
        _fBoxedConstants.addElement(constant);
    }

    /**
     * Creates a representation driver bean of the named class, not yet attached or started.
     */
    public OPDStepInfo createNewRepresentation(String driverClassName) throws BeanNotCreatedException {
        return new DRStepInfo((OPDRepDriver) _fProofDriver._fDravezo.createNewBean(driverClassName));
    }

    public void attachRepresentation(DRStepInfo info) throws StepAttachmentException {
        String repName = info.getDriver().getInternalRepName();
        if (getRepresentationDriver(repName) != null)
            throw new StepAttachmentException("The step already holds a " + repName + " representation.");
        _fRepresentations.addElement(info);
        info.getDriver().setStep(this);
    }

    public void startRepDriver(DRStepInfo info) {
        _fProofDriver._fDravezo.startBean(info.getDriver());
    }

    /**
     * A step without a rule is unknown (-3).
     */
    public OPDStatusObject checkRule() {
        if (_fRule == null)
            _fStatus = new OPDStatusObject(-3, "No rule is chosen for this step.", "No rule is chosen for this step.");
        else
            _fStatus = _fRule.check(this);
        return _fStatus;
    }

    /**
     * Appends the step's line: its number in four columns, a mark for each level of proof ('>'
     * where the step is the first of that level's proof, '|' elsewhere), each representation in
     * quotes, the citations ("sup[1:fol,3P:proof]"), the rule's unique name and " +" when the
     * step checks.
     */
    void print(StringBuffer sb) {
        String number = getIndex();
        sb.append(number);
        for (int i = number.length(); i < 4; i++)
            sb.append(' ');
        String marks = "";
        for (DRProof p = _fSuperProof; p != null; p = p._fSuperProof)
            marks = (p.firstSimpleStep() == this ? ">" : "|") + marks;
        sb.append(marks).append(' ');
        for (Enumeration e = _fRepresentations.elements(); e.hasMoreElements();)
            sb.append('\'').append(((OPDStepInfo) e.nextElement()).getDriver()).append('\'');
        if (!_fSupport.isEmpty()) {
            sb.append(" sup[");
            for (int i = 0; i < _fSupport.size(); i++) {
                OPDSupportPack pack = _fSupport.elementAt(i);
                if (i > 0)
                    sb.append(',');
                sb.append(pack.getOPDStep().getIndex()).append(':')
                    .append(pack.getRepresentation().getDriver().getInternalRepName());
            }
            sb.append(']');
        }
        if (_fRule != null)
            sb.append(' ').append(_fRule.getUniqueName());
        if (_fStatus != null && _fStatus.getCheckMarkStatus() == 1)
            sb.append(" +");
        sb.append('\n');
    }
}
