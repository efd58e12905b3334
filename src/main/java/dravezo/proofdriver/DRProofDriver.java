package dravezo.proofdriver;

import java.util.Enumeration;
import java.util.Vector;

import dravezo.awt.MessageDialog;
import dravezo.proofeditor.PEProofEditor;
import dravezo.zen.DravezoFace;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.StepNotCreatedException;

/**
 * A proof driver whose proof is a DRProof. It archives its proof ("p") and its goals ("g").
 */
public abstract class DRProofDriver extends OPDProofDriver implements OPCodable {

    protected DRProof _fProof;
    protected DRGoalList _fGoalList = new DRGoalList();

    /**
     * A new document starts with an empty main proof; the steps and goals of one read from a file
     * are started.
     */
    public void dravezoBeanStart(DravezoFace dravezo, boolean headless) {
        super.dravezoBeanStart(dravezo, headless);
        if (_fProof == null)
            _fProof = new DRProof(this, null);
        else {
            _fProof.restart();
            for (int i = 0; i < _fGoalList.size(); i++)
                _fGoalList.elementAt(i).restart();
        }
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

    /**
     * Puts the support steps that the step's rule makes by backwards defaulting into the step's
     * proof, just above the step and cited by it. Answers false, adding nothing, when the rule
     * offers none for the step.
     */
    public boolean addSupportSteps(OPDSimpleStep step) throws StepNotCreatedException {
        OPDInferenceRule rule = step.getRule();
        if (rule == null || !rule.isBackwardsDefaultingSupported())
            return false;
        DRClipProof clip = (DRClipProof) rule.backwardsDefault(step);
        if (clip == null)
            return false;
        clip.insertAbove((DRSimpleStep) step);
        return true;
    }

    private static final int codableVersionID = 1;

    /**
     * The rule with the unique name among the rules the driver offers, null when there is none.
     */
    public OPDInferenceRule getInferenceRule(String uniqueName) {
        for (Enumeration e = getInferenceRules().elements(); e.hasMoreElements();) {
            Object rule = e.nextElement();
            if (rule instanceof OPDInferenceRule && uniqueName.equals(((OPDInferenceRule) rule).getUniqueName()))
                return (OPDInferenceRule) rule;
        }
        return null;
    }

    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(DRProofDriver.class.getName(), codableVersionID);
        info.addField("p", (byte) 18);
        info.addField("g", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(DRProofDriver.class);
        encoder.encodeObject("p", _fProof);
        encoder.encodeObject("g", _fGoalList);
        encoder.notifyEncodeEnd(DRProofDriver.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(DRProofDriver.class);
        _fProof = (DRProof) decoder.decodeObject("p");
        _fGoalList.addAll((Vector) decoder.decodeObject("g"));
        decoder.notifyDecodeEnd(DRProofDriver.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }

    /**
     * The window that shows the proof, null for a headless document.
     */
    protected PEProofEditor _fPEPane;

    /**
     * Unless headless, opens the window the box settings name for the proof's representation
     * ("proof/dravezo.proofeditor.PEProofEditor").
     */
    public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless) {
        super.dravezoBeanUIStart(dravezo, headless);
        if (headless)
            return;
        try {
            _fPEPane = (PEProofEditor) dravezo.createNewBean(
                dravezo.getAccessoryClassName(getInternalRepName(), PEProofEditor.class.getName()));
            dravezo.startBean(_fPEPane);
        } catch (BeanNotCreatedException e) {
            new MessageDialog("Proof Driver", "The proof window cannot be made: " + e.getMessage());
        }
    }

    public PEProofEditor getPEPane() {
        return _fPEPane;
    }

    /**
     * The driver class of the representation a new step holds: that of the first representation
     * the box serves besides the proof driver's own.
     */
    public String getStepDriverClassName() {
        OPRepInfo[] infos = _fDravezo.getRepInfos();
        for (int i = 0; i < infos.length; i++)
            if (!infos[i].getRepName().equals(getInternalRepName()))
                return infos[i].getClassName("");
        return null;
    }
}
