package dravezo.proofdriver;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.proofdriver.OPDSupportPack;
import dravezo.zen.proofdriver.StepAttachmentException;
import dravezo.zen.proofeditor.OPEStepInfo;
import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.OPDRepDriver;
import dravezo.zen.repeditor.OPERepEditor;
import dravezo.zen.stepdriver.StepDriverToStepEditorFace;

/**
 * A step with representations, at most one of each name, a rule and the steps it cites. It keeps
 * the verdict of its last check. It archives its representations ("r"), its citations ("s") and
 * its verdict ("v").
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
     * The step's representations (OPDStepInfo), in the order they were attached.
     */
    public Vector getRepresentations() {
        return _fRepresentations;
    }

    /**
     * Sets the step's rule; the verdict of the last check is dropped. When the rule names a
     * representation the step does not hold, the step is given a new one of that name after its
     * own, which the rule fills in where the representation has an editor. A step being built,
     * which holds no representation yet, is given none.
     */
    public void changeProofRule(OPDInferenceRule rule) {
        _fRule = rule;
        _fStatus = null;
        String repName = null == rule ? null : rule.getInferredRepName();
        if (null == repName || null == getRepresentation() || null != getRepresentationDriver(repName))
            return;
        OPRepInfo[] infos = _fProofDriver._fDravezo.getRepInfos();
        for (int i = 0; i < infos.length; i++)
            if (infos[i].getRepName().equals(repName))
                try {
                    DRStepInfo info = (DRStepInfo) createNewRepresentation(infos[i].getClassName(""));
                    attachRepresentation(info);
                    startRepDriver(info);
                    Object editor = ((StepDriverToStepEditorFace) info.getDriver()).installRepEditor(null);
                    if (null != editor)
                        rule.initializeRepresentation(new OPEStepInfo((OPERepEditor) editor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    private static final int codableVersionID = 1;

    /**
     * For the unarchiver.
     */
    protected DRSimpleStep() {
    }

    /**
     * The copy's representations are clones of the step's, by their drivers' public clone
     * methods; it cites the copies, in stepMap, of the steps cited.
     */
    public DRStep clone(Hashtable stepMap) throws CloneNotSupportedException {
        DRSimpleStep copy = (DRSimpleStep) copy(stepMap);
        copy._fRepresentations = new Vector();
        for (Enumeration e = _fRepresentations.elements(); e.hasMoreElements();) {
            DRStepInfo info = (DRStepInfo) e.nextElement(), infoCopy;
            try {
                infoCopy = new DRStepInfo((OPDRepDriver) info.getDriver().getClass().getMethod("clone")
                    .invoke(info.getDriver()));
            } catch (ReflectiveOperationException ex) {
                throw new CloneNotSupportedException(info.getDriver().getClass().getName());
            }
            copy._fRepresentations.addElement(infoCopy);
            infoCopy.getDriver().setStep(copy);
            stepMap.put(info, infoCopy);
        }
        copy._fSupport = new OPDSupport();
        for (int i = 0; i < _fSupport.size(); i++) {
            OPDSupportPack pack = _fSupport.elementAt(i);
            copy._fSupport.addElement(new DRSupportPack((OPDStep) mapped(stepMap, pack.getOPDStep()),
                (OPDStepInfo) mapped(stepMap, pack.getRepresentation())));
        }
        return copy;
    }

    /**
     * A citation of a step that replacements maps to another cites that other step instead.
     */
    void replaceSupport(Hashtable replacements) {
        for (int i = 0; i < _fSupport.size(); i++) {
            OPDStep step = (OPDStep) replacements.get(_fSupport.elementAt(i).getOPDStep());
            if (step != null)
                _fSupport.setElementAt(new DRSupportPack(step, step.getRepresentation()), i);
        }
    }

    /**
     * Starts a step read from a file: its rule becomes the rule of the same unique name that the
     * proof driver offers, if it offers one, and its representations are started.
     */
    void restart() {
        OPDInferenceRule rule = _fRule == null ? null : _fProofDriver.getInferenceRule(_fRule.getUniqueName());
        if (rule != null)
            _fRule = rule;
        for (Enumeration e = _fRepresentations.elements(); e.hasMoreElements();) {
            DRStepInfo info = (DRStepInfo) e.nextElement();
            info.getDriver().setStep(this);
            startRepDriver(info);
        }
    }

    public void op_describeClassInfo(OPClassInfo info) {
        super.op_describeClassInfo(info);
        info.addClass(DRSimpleStep.class.getName(), codableVersionID);
        info.addField("r", (byte) 18);
        info.addField("s", (byte) 18);
        info.addField("v", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(DRSimpleStep.class);
        super.op_encode(encoder);
        encoder.encodeObject("r", _fRepresentations);
        encoder.encodeObject("s", _fSupport);
        encoder.encodeObject("v", statusFields(_fStatus));
        encoder.notifyEncodeEnd(DRSimpleStep.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(DRSimpleStep.class);
        super.op_decode(decoder);
        _fRepresentations = (Vector) decoder.decodeObject("r");
        _fSupport.addAll((Vector) decoder.decodeObject("s"));
        _fStatus = status((Vector) decoder.decodeObject("v"));
        decoder.notifyDecodeEnd(DRSimpleStep.class);
    }

    /**
     * The verdict of the last check, null before the first or after a change.
     */
    public OPDStatusObject getStatus() {
        return _fStatus;
    }

    /**
     * Drops the verdict of the last check, after a change to the step.
     */
    public void clearStatus() {
        _fStatus = null;
    }

    public boolean cites(OPDStep step) {
        for (int i = 0; i < _fSupport.size(); i++)
            if (_fSupport.elementAt(i).getOPDStep() == step)
                return true;
        return false;
    }

    /**
     * Cites step by its representation, or cites it no more when it does; the verdict is dropped.
     */
    public void toggleSupport(OPDStep step) {
        _fStatus = null;
        for (int i = 0; i < _fSupport.size(); i++)
            if (_fSupport.elementAt(i).getOPDStep() == step) {
                _fSupport.removeElementAt(i);
                return;
            }
        addSupport(step, step.getRepresentation());
    }

    /**
     * Cites neither step nor a step inside it any more.
     */
    void removeSupportOf(DRStep step) {
        for (int i = _fSupport.size() - 1; i >= 0; i--)
            if (((DRStep) _fSupport.elementAt(i).getOPDStep()).isWithin(step))
                _fSupport.removeElementAt(i);
    }
}
