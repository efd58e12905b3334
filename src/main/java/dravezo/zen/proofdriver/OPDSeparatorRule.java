package dravezo.zen.proofdriver;

/**
 * A separator line in a rule list.
 */
public class OPDSeparatorRule extends OPDInferenceRuleListItem {

    public OPDSeparatorRule(OPDRuleDriver driver) {
        super(driver, "uSeparator", "", "", null, null);
    }
}
