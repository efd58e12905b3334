package dravezo.zen.proofdriver;

import java.awt.Color;
import java.awt.Image;
import java.net.URL;

import javax.swing.KeyStroke;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofeditor.OPEStepInfo;
import dravezo.zen.proofeditor.RuleControl;
import dravezo.zen.proofeditor.SimpleStepFace;

/**
 * A rule that justifies a simple step. A step's rule is archived with it: the rule's class and
 * its unique name ("u"); it is read back through the class's no-argument constructor.
 */
public abstract class OPDInferenceRule extends OPDInferenceRuleListItem implements OPCodable {

    public OPDInferenceRule() {
    }

    public OPDInferenceRule(OPDRuleDriver driver, String uniqueName, String menuString,
            String chosenName, Image image, Color color) {
        super(driver, uniqueName, menuString, chosenName, image, color);
    }

    /**
     * Answers whether the step follows by this rule.
     */
    public abstract OPDStatusObject check(OPDSimpleStep step);

    public boolean isPremiseRule() {
        return false;
    }

    /**
     * Whether the rule is a consequence rule.
     */
    public boolean isConRule() {
        return false;
    }

    /**
     * Whether a step of this rule shows that the information it rests on is consistent.
     */
    public boolean isConsistencyCheck() {
        return false;
    }

    /**
     * The character that picks the rule from the keyboard, null when none does.
     */
    public Character getHotKey() {
        return null;
    }

    /**
     * The rule menu's shortcut for the rule, null when it has none.
     */
    public KeyStroke getMenuShortcut() {
        return null;
    }

    /**
     * The rule's help as HTML, null when it has none.
     */
    public String getRuleHelpText() {
        return null;
    }

    public URL getRuleHelpImage() {
        return null;
    }

    /**
     * Whether backwardsDefault offers support steps for a step of this rule.
     */
    public boolean isBackwardsDefaultingSupported() {
        return false;
    }

    /**
     * The steps that would support step by this rule, or null when the rule offers none.
     */
    public OPDEClipProof backwardsDefault(OPDSimpleStep step) {
        return null;
    }

    /**
     * The name of the representation a step of this rule holds, null when the rule names none.
     */
    public String getInferredRepName() {
        return null;
    }

    /**
     * Fills in the representation the rule names, shown by stepInfo's editor, when a step is
     * given it.
     */
    public void initializeRepresentation(OPEStepInfo stepInfo) {
    }

    private static final int codableVersionID = 1;

    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(OPDInferenceRule.class.getName(), codableVersionID);
        info.addField("u", (byte) 16);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(OPDInferenceRule.class);
        encoder.encodeString("u", _fUniqueName);
        encoder.notifyEncodeEnd(OPDInferenceRule.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(OPDInferenceRule.class);
        _fUniqueName = decoder.decodeString("u");
        decoder.notifyDecodeEnd(OPDInferenceRule.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }

    /**
     * Whether a step of this rule shows controls of the rule beside the rule's name.
     */
    public boolean hasControls() {
        return false;
    }

    /**
     * The controls a step of this rule shows; they send their commands to step.
     */
    public RuleControl[] getControls(SimpleStepFace step) {
        return new RuleControl[0];
    }
}
