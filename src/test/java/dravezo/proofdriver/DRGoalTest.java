package dravezo.proofdriver;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dravezo.fold.OPFOLGoalRule;
import dravezo.fold.OPFOLNonConsequenceGoalRule;
import dravezo.foldriver.FOLDriver;
import dravezo.foldriver.FOLGoalDriver;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDInferenceRuleListItem;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDSimpleStepRule;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDisjunctiveGoalRule;
import dravezo.zen.repdriver.OPTrustMeRule;
import dravezo.zen.repeditor.StandaloneEditor;

/**
 * Goals of a Fitch proof that a headless box opens with the program's settings: the FOL goal
 * rules, their disjunction, and the "proof" representation's consistency goals.
 */
public class DRGoalTest {

  private DRProofDriver driver;
  private DRProof proof;
  private OPDGoalDriver folGoals;
  /** Stand for a rule that shows the information it rests on consistent, and for a consequence rule. */
  private OPDInferenceRule consistent, con;

  @Before public void newProof() throws Exception {
    driver = FitchProofs.newProofDriver();
    proof = (DRProof) driver.getProof();
    folGoals = driver.getGoalDriver("fol");
    consistent = new OPDSimpleStepRule(driver.getRuleDriver("proof"), "uConsistent", "Consistent", "Consistent", null, null) {
      public OPDStatusObject check(OPDSimpleStep step) { return new OPDStatusObject(1, "", ""); }
      public boolean isConsistencyCheck() { return true; }
    };
    con = new OPDSimpleStepRule(driver.getRuleDriver("proof"), "uCon", "Con", "Con", null, null) {
      public OPDStatusObject check(OPDSimpleStep step) { return new OPDStatusObject(1, "", ""); }
      public boolean isConRule() { return true; }
    };
  }

  private OPDInferenceRule rule(String uniqueName) {
    for (Object r : driver.getInferenceRules())
      if (((OPDInferenceRuleListItem) r).getUniqueName().equals(uniqueName))
        return (OPDInferenceRule) r;
    return uniqueName.equals("uTrustMe") ? new OPTrustMeRule(driver.getRuleDriver("proof"))
        : uniqueName.equals("uCon") ? con : consistent;
  }

  private DRSimpleStep step(DRProof p, String rule, String text, DRStep... cited) throws Exception {
    return FitchProofs.step(driver, p, rule(rule), text, cited);
  }

  /** States a goal as the program does: a goal of the rule, its sentence typed, in the goal list. */
  private DRGoal goal(OPDGoalRule rule, String text) {
    DRGoal g = new DRGoal(driver, rule);
    if (g.getRepresentationDriver("fol") != null)
      ((FOLDriver) g.getRepresentationDriver("fol")).setText(text);
    driver.getGoalList().add(g);
    return g;
  }

  private static String verdict(DRGoal g) {
    return FitchProofs.verdict(g.checkRule());
  }

  /** Fitch's FOL goal: met by a step of the main proof, not by one inside a subproof, not while a step is wrong. */
  @Test public void consequenceGoal() throws Exception {
    OPDGoalRule follows = (OPDGoalRule) folGoals.getGoalRules().getGoalRules().firstElement();
    assertTrue(follows instanceof OPFOLGoalRule);
    assertEquals(1, folGoals.getGoalRules().getGoalRules().size());
    DRProofDriver inquiry = new DRProofTest.ProofDriver();
    inquiry.dravezoBeanStart(driver._fDravezo, true);
    assertEquals(3, inquiry.getGoalDriver("fol").getGoalRules().getGoalRules().size());
    DRSimpleStep pq = step(proof, "uPremise", "P & Q");
    DRSimpleStep q = step(proof, "u∧ Elim", "Q", pq);
    DRGoal g = goal(follows, "Q");
    assertEquals("1 ", verdict(g));
    assertEquals(Arrays.asList(q), g.getSatisfiers());
    assertTrue(driver.toString().endsWith("\nGoals:\n'Q' uFOLGoalRule +\n\n"));

    DRGoal inside = goal(follows, "R");
    DRProof sub = new DRProof(driver, proof);
    proof.steps().add(sub);
    step(sub, "uPremise", "R");
    assertEquals("-1 Goal sentence appears inside a subproof, not in the main proof.", verdict(inside));
    assertEquals("-1 ", verdict(goal(follows, "")));
    assertFalse(follows.isSameGoal(goal(follows, ""), g));

    step(proof, "u∧ Elim", "R", pq);
    assertEquals("-1 All steps must check before goal checks.", verdict(g));
  }

  /** A goal met through a Trust Me step checks, and says so. */
  @Test public void trustMeIsReported() throws Exception {
    DRSimpleStep p = step(proof, "uTrustMe", "P");
    OPDGoalRule follows = (OPDGoalRule) folGoals.getGoalRules().getGoalRules().firstElement();
    step(proof, "uReit", "P", p);
    OPDStatusObject o = goal(follows, "P").checkRule();
    assertEquals(1, o.getCheckMarkStatus());
    assertTrue(o._fUsedTrustMe);
  }

  /** With constraints enabled a FOL goal's proof may use no consequence rule. */
  @Test public void constraintsKeepOutConsequenceRules() throws Exception {
    step(proof, "uCon", "Q", step(proof, "uPremise", "P"));
    OPDGoalRule follows = (OPDGoalRule) folGoals.getGoalRules().getGoalRules().firstElement();
    assertEquals("-1 A step uses a rule the goal does not allow.", verdict(goal(follows, "Q")));
    FOLGoalDriver.disableConstraints();
    try {
      assertEquals("1 ", verdict(goal(follows, "Q")));
    } finally {
      FOLGoalDriver.enableConstraints();
    }
  }

  /** The non-consequence goal and the disjunction of both FOL goals, answering "Yes" or "No". */
  @Test public void nonConsequenceAndDisjunctiveGoals() throws Exception {
    OPFOLGoalRule follows = new OPFOLGoalRule(folGoals, "FOLGoalRule", "FOLGoalRule");
    OPFOLNonConsequenceGoalRule notFollows = new OPFOLNonConsequenceGoalRule(folGoals);
    DRGoal not = goal(notFollows, "Q"), either = goal(new OPDisjunctiveGoalRule(follows, notFollows), "Q");
    DRSimpleStep p = step(proof, "uPremise", "P");
    assertEquals("-1 ", verdict(not));
    step(proof, "uConsistent", "~Q", p);
    assertEquals("1 ", verdict(not));
    OPDStatusObject o = either.checkRule();
    assertEquals(1, o.getCheckMarkStatus());
    assertEquals("No", o._fDisplayStatusString);

    proof.steps().removeAllElements();
    step(proof, "uReit", "Q", step(proof, "uPremise", "Q"));
    o = either.checkRule();
    assertEquals(1, o.getCheckMarkStatus());
    assertEquals("Yes", o._fDisplayStatusString);

    proof.steps().removeAllElements();
    DRProof sub = new DRProof(driver, proof);
    proof.steps().add(sub);
    step(sub, "uPremise", "P");
    step(proof, "uTrustMe", "~Q");
    assertEquals("-1 ", verdict(not));
  }

  /** A goal's sentence, typed or held by its editor, moves into the standalone editor made for it. */
  @Test public void forcedGoalSpecEditor() throws Exception {
    OPDGoalRule follows = (OPDGoalRule) folGoals.getGoalRules().getGoalRules().firstElement();
    FOLDriver d = (FOLDriver) goal(follows, "P").getRepresentationDriver("fol");
    assertTrue(d.createGoalSpecEditor(follows, true) instanceof StandaloneEditor);
    assertEquals("P", d.getText());
    d = (FOLDriver) goal(follows, "P").getRepresentationDriver("fol");
    d.dravezoBeanUIStart(driver._fDravezo, false);
    d.setText("Q");
    d.createGoalSpecEditor(follows, true);
    assertEquals("Q", d.getText());
  }

  /** The "proof" representation's goals: the information is consistent, or inconsistent. */
  @Test public void consistencyGoals() throws Exception {
    Vector rules = driver.getGoalDriver("proof").getGoalRules().getGoalRules();
    DRGoal consistency = goal((OPDGoalRule) rules.elementAt(0), null);
    DRGoal inconsistency = goal((OPDGoalRule) rules.elementAt(1), null);
    DRSimpleStep p = step(proof, "uPremise", "P");
    assertEquals("-1 All assumptions have not been verified", verdict(consistency));
    assertEquals("-1 Inconsistent information was not found at a top level step of this proof.", verdict(inconsistency));
    step(proof, "uConsistent", "P", p);
    assertEquals("1 The given information is consistent", verdict(consistency));
    proof.steps().removeAllElements();
    step(proof, "uPremise", "^");
    assertEquals("1 ", verdict(inconsistency));
  }
}
