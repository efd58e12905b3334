package dravezo.zen.proofdriver;

import java.awt.Color;
import java.awt.Image;

/**
 * A rule for simple steps. Its own check can tell nothing; the rules that check override it.
 */
public class OPDSimpleStepRule extends OPDInferenceRule {

    public OPDSimpleStepRule() {
    }

    public OPDSimpleStepRule(OPDRuleDriver driver, String uniqueName, String menuString,
            String chosenName, Image image, Color color) {
        super(driver, uniqueName, menuString, chosenName, image, color);
    }

    public OPDStatusObject check(OPDSimpleStep step) {
        return new OPDStatusObject(-3, "This rule is not checked.", "This rule is not checked.");
    }
}
