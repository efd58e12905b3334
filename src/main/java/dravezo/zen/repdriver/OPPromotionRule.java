/*
 * A simple step rule named "Promote", shown in red with no image and tagged by the
 * OPPromotionRuleFace marker interface; it overrides no checking of its own.
 */
package dravezo.zen.repdriver;

import java.awt.Color;
import java.awt.Image;

import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStepRule;

public class OPPromotionRule
	extends OPDSimpleStepRule implements OPPromotionRuleFace{

  public OPPromotionRule(OPDRuleDriver sd) {
    this(sd, "uPromote", "Promote", "Promote", null, Color.red);
  }

  public OPPromotionRule (OPDRuleDriver sd, String uniqueName, String menuString, String chosenName,
      Image ruleImage, Color ruleColor) {
    super(sd, uniqueName, menuString, chosenName,ruleImage,ruleColor);
  }

  public OPPromotionRule() {
  }

}
