package dravezo.zen.proofdriver;

/**
 * Chooses the rule list entries a proof driver offers.
 */
public interface OPDInferenceRuleFilter {
    public boolean accept(OPDInferenceRuleListItem rule);
}
