package dravezo.proofdriver;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;

/**
 * A step of a DRProof: a DRSimpleStep or a DRProof. It archives its proof driver ("d"), the
 * proof that holds it ("p"), its rule ("u") and its boxed constants ("b").
 */
public abstract class DRStep implements OPDStep, OPCodable, Cloneable {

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

    private static final int codableVersionID = 1;

    /**
     * For the unarchiver.
     */
    protected DRStep() {
    }

    /**
     * A copy of the step for another proof, with copies of its steps and representations. stepMap
     * maps what the copy is to hold instead of the original (such as the proof driver) and
     * receives each step and representation copied with its copy.
     *
     * @exception CloneNotSupportedException when a representation's driver cannot be cloned.
     */
    public abstract DRStep clone(Hashtable stepMap) throws CloneNotSupportedException;

    /**
     * The shallow copy that clone starts from: the proof driver and the proof that holds it as
     * stepMap maps them, its own boxed constants.
     */
    DRStep copy(Hashtable stepMap) throws CloneNotSupportedException {
        DRStep copy = (DRStep) super.clone();
        copy._fProofDriver = (DRProofDriver) mapped(stepMap, _fProofDriver);
        copy._fSuperProof = (DRProof) mapped(stepMap, _fSuperProof);
        copy._fBoxedConstants = new Vector(_fBoxedConstants);
        stepMap.put(this, copy);
        return copy;
    }

    /**
     * What stepMap maps o to, o itself when it maps o to nothing.
     */
    static Object mapped(Hashtable stepMap, Object o) {
        return o != null && stepMap.containsKey(o) ? stepMap.get(o) : o;
    }

    /**
     * A verdict as it is archived: its code, comments, display string and Trust Me flag.
     */
    static Vector statusFields(OPDStatusObject status) {
        return status == null ? null : new Vector(Arrays.asList(Integer.valueOf(status._fCheckMarkStatus),
            status._fShortComment, status._fLongString, status._fDisplayStatusString,
            Boolean.valueOf(status._fUsedTrustMe)));
    }

    static OPDStatusObject status(Vector fields) {
        if (fields == null)
            return null;
        OPDStatusObject status = new OPDStatusObject(((Integer) fields.elementAt(0)).intValue(),
            (String) fields.elementAt(1), (String) fields.elementAt(2));
        status.setDisplayStatusString((String) fields.elementAt(3));
        status.setUsedTrustMe(((Boolean) fields.elementAt(4)).booleanValue());
        return status;
    }

    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(DRStep.class.getName(), codableVersionID);
        info.addField("d", (byte) 18);
        info.addField("p", (byte) 18);
        info.addField("u", (byte) 18);
        info.addField("b", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(DRStep.class);
        encoder.encodeObject("d", _fProofDriver);
        encoder.encodeObject("p", _fSuperProof);
        encoder.encodeObject("u", _fRule);
        encoder.encodeObject("b", _fBoxedConstants);
        encoder.notifyEncodeEnd(DRStep.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(DRStep.class);
        _fProofDriver = (DRProofDriver) decoder.decodeObject("d");
        _fSuperProof = (DRProof) decoder.decodeObject("p");
        _fRule = (OPDInferenceRule) decoder.decodeObject("u");
        _fBoxedConstants = (Vector) decoder.decodeObject("b");
        decoder.notifyDecodeEnd(DRStep.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }

    /**
     * Whether the step is step itself or lies inside it.
     */
    public boolean isWithin(DRStep step) {
        for (DRStep s = this; s != null; s = s._fSuperProof)
            if (s == step)
                return true;
        return false;
    }
}
