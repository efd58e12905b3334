package dravezo.zen.proofdriver;

import java.awt.Color;
import java.awt.Image;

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
}
