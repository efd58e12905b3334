/*
 * Takes the same arguments as RuleDefiner; DefineRuleWindow calls it only when no RuleDefiner is
 * set.
 */
package dravezo.zen.repdriver;

import dravezo.zen.proofdriver.OPDInferenceRule;

public abstract interface RuleEditor
{
  public abstract OPDInferenceRule
  editRule(String ruleName, String shortComment, String longComment, int code);
}
