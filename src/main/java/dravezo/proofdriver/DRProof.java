package dravezo.proofdriver;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.proofdriver.StepAttachmentException;

/**
 * A proof or subproof: steps, among them subproofs. Its representation is the "proof"
 * representation, driven by the proof driver, by which a step cites it. It archives its steps
 * ("s") and its representation ("r").
 */
public class DRProof extends DRStep implements OPDProof {

    protected Vector _fSteps = new Vector();
    protected DRStepInfo _fRepresentation;

    /**
     * superProof is null for the main proof.
     */
    public DRProof(DRProofDriver proofDriver, DRProof superProof) {
        super(proofDriver, superProof);
        _fRepresentation = new DRStepInfo(proofDriver);
    }

    public boolean isProof() {
        return true;
    }

    public OPDStepInfo getRepresentation() {
        return _fRepresentation;
    }

    public Vector getSteps() {
        return _fSteps;
    }

    /**
     * The live list of steps, to add steps to.
     */
    public Vector steps() {
        return _fSteps;
    }

    /**
     * The simple steps of this proof, not of its subproofs, whose rule is a premise rule.
     */
    public Vector getPremiseSteps() {
        Vector result = new Vector();
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            DRStep step = (DRStep) e.nextElement();
            if (!step.isProof() && step.getRule() != null && step.getRule().isPremiseRule())
                result.addElement(step);
        }
        return result;
    }

    /**
     * Checks every step, those of subproofs too, and answers the first verdict that is not a check
     * mark, or a check mark when every step checks.
     */
    public OPDStatusObject checkRule() {
        OPDStatusObject verdict = new OPDStatusObject(1, "", "");
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            OPDStatusObject status = ((DRStep) e.nextElement()).checkRule();
            if (verdict.getCheckMarkStatus() == 1 && status.getCheckMarkStatus() != 1)
                verdict = status;
        }
        return verdict;
    }

    /**
     * Adds to count[0] the simple steps shown before target; answers whether target was reached.
     */
    boolean count(DRStep target, int[] count) {
        if (this == target)
            return true;
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            DRStep step = (DRStep) e.nextElement();
            if (step.isProof()) {
                if (((DRProof) step).count(target, count))
                    return true;
            } else if (step == target)
                return true;
            else
                count[0]++;
        }
        return false;
    }

    /**
     * The first simple step shown in this proof, null when it shows none.
     */
    DRSimpleStep firstSimpleStep() {
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            DRStep step = (DRStep) e.nextElement();
            DRSimpleStep first = step.isProof() ? ((DRProof) step).firstSimpleStep() : (DRSimpleStep) step;
            if (first != null)
                return first;
        }
        return null;
    }

    void print(StringBuffer sb) {
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            DRStep step = (DRStep) e.nextElement();
            if (step.isProof())
                ((DRProof) step).print(sb);
            else
                ((DRSimpleStep) step).print(sb);
        }
    }

    private static final int codableVersionID = 1;

    /**
     * For the unarchiver.
     */
    protected DRProof() {
    }

    public DRStep clone(Hashtable stepMap) throws CloneNotSupportedException {
        DRProof copy = (DRProof) copy(stepMap);
        copy._fRepresentation = new DRStepInfo(copy._fProofDriver);
        stepMap.put(_fRepresentation, copy._fRepresentation);
        copy._fSteps = new Vector();
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();)
            copy._fSteps.addElement(((DRStep) e.nextElement()).clone(stepMap));
        return copy;
    }

    /**
     * Removes the premise steps of this proof, not those of its subproofs.
     */
    public void removePremises() {
        _fSteps.removeAll(getPremiseSteps());
    }

    /**
     * Where a step of this proof or of its subproofs cites a step that replacements maps to
     * another, it cites that other step instead.
     */
    public void replaceSupport(Hashtable replacements) {
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            DRStep step = (DRStep) e.nextElement();
            if (step.isProof())
                ((DRProof) step).replaceSupport(replacements);
            else
                ((DRSimpleStep) step).replaceSupport(replacements);
        }
    }

    /**
     * Starts the steps of a proof read from a file (see DRSimpleStep.restart).
     */
    void restart() {
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            DRStep step = (DRStep) e.nextElement();
            if (step.isProof())
                ((DRProof) step).restart();
            else
                ((DRSimpleStep) step).restart();
        }
    }

    public void op_describeClassInfo(OPClassInfo info) {
        super.op_describeClassInfo(info);
        info.addClass(DRProof.class.getName(), codableVersionID);
        info.addField("s", (byte) 18);
        info.addField("r", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(DRProof.class);
        super.op_encode(encoder);
        encoder.encodeObject("s", _fSteps);
        encoder.encodeObject("r", _fRepresentation);
        encoder.notifyEncodeEnd(DRProof.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(DRProof.class);
        super.op_decode(decoder);
        _fSteps = (Vector) decoder.decodeObject("s");
        _fRepresentation = (DRStepInfo) decoder.decodeObject("r");
        decoder.notifyDecodeEnd(DRProof.class);
    }

    /**
     * Puts a new simple step at index, holding a started representation of the named driver
     * class; it has no rule yet.
     */
    public DRSimpleStep insertNewStep(int index, String driverClassName)
            throws BeanNotCreatedException, StepAttachmentException {
        DRSimpleStep step = new DRSimpleStep(_fProofDriver, this);
        DRStepInfo info = (DRStepInfo) step.createNewRepresentation(driverClassName);
        step.attachRepresentation(info);
        step.startRepDriver(info);
        _fSteps.insertElementAt(step, index);
        return step;
    }

    /**
     * Puts a new, empty subproof at index.
     */
    public DRProof insertNewSubProof(int index) {
        DRProof proof = new DRProof(_fProofDriver, this);
        _fSteps.insertElementAt(proof, index);
        return proof;
    }

    /**
     * Removes step, one of this proof's steps. No step of the top proof cites it, or a step inside
     * it, any more; a subproof left without steps goes too.
     */
    public void removeStep(DRStep step) {
        _fSteps.removeElement(step);
        getTopProof().removeSupportOf(step);
        if (_fSteps.isEmpty() && _fSuperProof != null)
            _fSuperProof.removeStep(this);
    }

    private void removeSupportOf(DRStep step) {
        for (Enumeration e = _fSteps.elements(); e.hasMoreElements();) {
            DRStep s = (DRStep) e.nextElement();
            if (s.isProof())
                ((DRProof) s).removeSupportOf(step);
            else
                ((DRSimpleStep) s).removeSupportOf(step);
        }
    }
}
