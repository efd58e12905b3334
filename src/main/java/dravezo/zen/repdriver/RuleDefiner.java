/*
 * Builds an inference rule from a name, two comments and a status code such as DefineRuleWindow's
 * 1, -1, -2 or -3.
 */
package dravezo.zen.repdriver;

import dravezo.zen.proofdriver.OPDInferenceRule;

public interface RuleDefiner {
	OPDInferenceRule defineRule(String name, String shortComment,
			String longComment, int code);
}
