/*
 * Defines a goal rule that accepts a proof once the base goal check passes and one of its
 * top-level non-proof steps has a representation whose driver reports false and that step passes
 * the inherited graph check against the goal's constraints. Its spec representation is the driver
 * of a label editor showing a fixed sentence, and any two goals count as the same goal.
 */
package dravezo.zen.repdriver;

import java.util.Vector;

import javax.swing.ImageIcon;

import dravezo.zen.proofdriver.OPDEGoal;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofeditor.GoalRuleImages;
import dravezo.zen.proofeditor.LabelRepEditor;

public class OPInconsistencyGoalRule
	extends OPDGoalRule {

  public OPInconsistencyGoalRule() {
    // Passes a null goal driver to the two-argument constructor.
    this(null);
  }

  public OPInconsistencyGoalRule(OPDGoalDriver gd) {
	  super(gd, "gInconsistency", "Inconsistency", "Inconsistency",
	          new ImageIcon(GoalRuleImages.genericGoalImage).getImage(), null);
    super.setGoalDescription("Show that the given information is inconsistent.");
  }

  public OPDRepDriver getSpecRepDriver() {
	  return (OPDRepDriver) new LabelRepEditor("Show that the given information is inconsistent").getRepDriver();
  }

  public String getSpecDriverName() {
    // Yields the fully qualified class name, dravezo.zen.repdriver.OPInconsistencyGoalRule.
    return getClass().getName();
  }

  public String getSpecDriverIntName() {
    return "";
  }

  /**
   * check(): defines what this goal rule takes as a solution.
   */
  public OPDStatusObject check(OPDGoal g) {
    OPDStatusObject so = super.check(g);
    // Any status other than 1 is returned unchanged, so the scan runs only on proofs that pass the
    // base check.
    if (so.getCheckMarkStatus() != 1)
      return so;
    // if there is a top level simple step whose representation is False, the proof is good
    Vector v = g.getOPDProof().getSteps();
    // Each failed graph check overwrites this, so the reported message comes from the
    // lowest-indexed false step that failed.
    String msg = "Inconsistent information was not found at a top level step of this proof.";
    // steps are scanned from last to first
    for (int i = v.size() - 1; i >= 0; i--) {
      OPDStep step = (OPDStep) v.get(i);
      if (!step.isProof()) {
    	if (step.getRepresentation().getDriver().isFalse()) {
    	  OPDStatusObject o = super.checkGraph((OPDSimpleStep) step, g.getGoalConstraints());
    	  // The first passing false step, counting from the end, ends the scan with status 1.
    	  if (o.getCheckMarkStatus() == 1)
    	    return new OPDStatusObject(1, "", "");
    	  else msg = o.getShortComment();
    	} 
      }
    }
    return new OPDStatusObject(-1, msg, msg);
  }
  
  public boolean isSameGoal(OPDEGoal g, OPDEGoal h) {
    return true;
  }
 
}
