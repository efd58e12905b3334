package dravezo.proofdriver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import dravezo.zen.archive.OPArchiver;
import dravezo.zen.archive.OPUnarchiver;
import dravezo.zen.proofdriver.OPDEClipProof;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.proofdriver.OPDSupportPack;
import dravezo.zen.proofdriver.StepNotCreatedException;
import dravezo.zen.repdriver.OPDRepDriver;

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

    /**
     * Puts the clip's steps and subproofs, in order, into step's proof just above step, and has
     * step cite each of them that it does not cite yet. With doCopy set, copies of them go in.
     */
    public void insertAbove(DRSimpleStep step) throws StepNotCreatedException {
        DRProof proof = step._fSuperProof;
        int index = proof.steps().indexOf(step);
        Hashtable copies = new Hashtable();
        for (Enumeration e = _fProof.steps().elements(); e.hasMoreElements();) {
            DRStep s = (DRStep) e.nextElement();
            if (_fDoCopy)
                s = copy(s, proof, copies);
            else
                s._fSuperProof = proof;
            proof.steps().insertElementAt(s, index++);
            boolean cited = false;
            for (Enumeration c = step.getSupport().elements(); c.hasMoreElements();)
                cited |= ((OPDSupportPack) c.nextElement()).getOPDStep() == s;
            if (!cited)
                step.addSupport(s, s.getRepresentation());
        }
    }

    /**
     * A copy of s in proof, with its steps, rule, boxed constants and representations (each
     * written and read back through the archive). Citations of what is already copied cite the
     * copies; copies maps each step and representation copied to its copy.
     */
    private DRStep copy(DRStep s, DRProof proof, Hashtable copies) throws StepNotCreatedException {
        DRStep result;
        if (s.isProof()) {
            DRProof p = new DRProof(s._fProofDriver, proof);
            for (Enumeration e = ((DRProof) s).steps().elements(); e.hasMoreElements();)
                p.steps().addElement(copy((DRStep) e.nextElement(), p, copies));
            copies.put(s.getRepresentation(), p.getRepresentation());
            result = p;
        } else {
            DRSimpleStep old = (DRSimpleStep) s, step = new DRSimpleStep(s._fProofDriver, proof);
            step._fRule = old._fRule;
            try {
                for (Enumeration e = old._fRepresentations.elements(); e.hasMoreElements();) {
                    OPDStepInfo info = (OPDStepInfo) e.nextElement();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    new OPArchiver(out).encodeRootObject(info.getDriver());
                    DRStepInfo c = new DRStepInfo((OPDRepDriver)
                        new OPUnarchiver(new ByteArrayInputStream(out.toByteArray())).decodeRootObject());
                    step.attachRepresentation(c);
                    step.startRepDriver(c);
                    copies.put(info, c);
                }
            } catch (Exception e) {
                throw new StepNotCreatedException(e.toString());
            }
            for (Enumeration e = old._fSupport.elements(); e.hasMoreElements();) {
                OPDSupportPack pack = (OPDSupportPack) e.nextElement();
                Object cited = copies.get(pack.getOPDStep()), representation = copies.get(pack.getRepresentation());
                step.addSupport(cited == null ? pack.getOPDStep() : (OPDStep) cited,
                    representation == null ? pack.getRepresentation() : (OPDStepInfo) representation);
            }
            result = step;
        }
        result._fBoxedConstants.addAll(s._fBoxedConstants);
        copies.put(s, result);
        return result;
    }
}
