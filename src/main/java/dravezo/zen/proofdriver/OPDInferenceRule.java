package dravezo.zen.proofdriver;

import java.awt.Color;
import java.awt.Image;
import java.net.URL;

import javax.swing.KeyStroke;

/**
 * A rule that justifies a simple step.
 */
public abstract class OPDInferenceRule extends OPDInferenceRuleListItem {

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
}
