/*
 * A goal rule whose check ignores the goal and always returns status 1 with empty comments; the
 * constructor passes its six arguments straight to OPDGoalRule.
 */
package dravezo.zen.repdriver;

import java.awt.Color;
import java.awt.Image;

import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDStatusObject;

public class OPTrustMeGoalRule
	extends OPDGoalRule {

  public OPTrustMeGoalRule( OPDGoalDriver goalDriver,
      		 String   uniqueName,
      		 String   menuString,
      		 String   chosenName,
             Image    ruleImage,
             Color ruleColor) {
  
    super(goalDriver,uniqueName,menuString,chosenName,ruleImage,ruleColor);
  }

  public OPDStatusObject check(OPDGoal g) {
	return new OPDStatusObject(1, "", "");
  }

}
