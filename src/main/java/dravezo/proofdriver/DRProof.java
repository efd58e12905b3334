package dravezo.proofdriver;

import java.util.Enumeration;
import java.util.Vector;

import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStepInfo;

/**
 * A proof or subproof: steps, among them subproofs. Its representation is the "proof"
 * representation, driven by the proof driver, by which a step cites it.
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
}
