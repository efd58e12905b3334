/*
 * Checks each FOL inference rule of a Fitch proof: one step it accepts and the failures it
 * reports. Before every test `newProof` starts a fresh driver and main proof. The helpers then add
 * premises, subproofs and rule steps through `FitchProofs.step`. Each step's verdict, its status
 * code and short comment joined by a space, is compared with the expected string. The last test
 * checks the verdict of a whole proof and its printed form.
 */
package dravezo.fold;

import static org.junit.Assert.*;

import java.util.Enumeration;

import org.junit.Before;
import org.junit.Test;

import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.FitchProofs;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStep;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDInferenceRuleListItem;
import dravezo.zen.proofdriver.OPDStatusObject;

/**
 * Each FOL rule with a step that checks and the failures it reports, in a Fitch proof that a
 * headless box opens with the program's settings.
 */
public class FOLRulesTest {

  /**
   * Both fields are replaced before every test, so steps and subproofs never carry over from one
   * test to the next.
   */
  private DRProofDriver driver;
  private DRProof proof;

  @Before public void newProof() throws Exception {
    driver = FitchProofs.newProofDriver();
    proof = (DRProof) driver.getProof();
  }

  /** The premise rule, or the rule of the FOL rule driver's list with that unique name. */
  private OPDInferenceRule rule(String uniqueName) {
    // The premise rule is taken from the driver itself, because the lookup below searches only the
    // "fol" rule driver's list.
    if ("uPremise".equals(uniqueName))
      return driver.getPremiseRule();
    // The search covers the "fol" rule driver's own list rather than `driver.getInferenceRules()`,
    // so it also finds rules Fitch does not offer, such as u∃n Intro. An unknown name falls
    // through to the `IllegalArgumentException` below.
    for (Enumeration e = driver.getRuleDriver("fol").getRules().getInferenceRules().elements(); e.hasMoreElements();) {
      OPDInferenceRuleListItem r = (OPDInferenceRuleListItem) e.nextElement();
      if (r.getUniqueName().equals(uniqueName))
        return (OPDInferenceRule) r;
    }
    throw new IllegalArgumentException(uniqueName);
  }

  /**
   * Passes the rule object found by `rule`, so rules missing from the driver's list still work
   * here.
   */
  private DRSimpleStep step(DRProof p, String rule, String text, DRStep... cited) throws Exception {
    return FitchProofs.step(driver, p, rule(rule), text, cited);
  }

  private DRSimpleStep premise(DRProof p, String text) throws Exception {
    return step(p, "uPremise", text);
  }

  /**
   * The subproof is always nested directly in the main proof and appended after its current steps.
   * Callers then add its own steps to the returned proof.
   */
  private DRProof subproof() {
    DRProof s = new DRProof(driver, proof);
    proof.steps().add(s);
    return s;
  }

  /** The step's verdict as its code and short comment. */
  private static String verdict(DRSimpleStep s) {
    return FitchProofs.verdict(s.checkRule());
  }

  /**
   * `OK` ends in a space because a passing check has an empty short comment. For example, code 1
   * and "" give "1 ".
   */
  private static final String OK = "1 ", NOT_FOLLOW = "-1 The step does not follow by this rule.";

  @Test public void reiteration() throws Exception {
    DRSimpleStep p = premise(proof, "P");
    assertEquals(OK, verdict(step(proof, "uReit", "P", p)));
    assertEquals(NOT_FOLLOW, verdict(step(proof, "uReit", "Q", p)));
    assertEquals("-1 Exactly one step must be cited.", verdict(step(proof, "uReit", "P")));
    // a blank step gets the cited sentence
    DRSimpleStep blank = step(proof, "uReit", "", p);
    assertEquals(OK, verdict(blank));
    assertEquals("P", blank.getRepresentationDriver("fol").toString());
  }

  @Test public void conjunction() throws Exception {
    DRSimpleStep p = premise(proof, "P"), q = premise(proof, "Q"), pq = premise(proof, "P & Q");
    assertEquals(OK, verdict(step(proof, "u∧ Intro", "Q & P", p, q)));
    assertEquals(OK, verdict(step(proof, "u∧ Elim", "Q", pq)));
    assertEquals("-1 At least two steps must be cited.", verdict(step(proof, "u∧ Intro", "P & P", p)));
    assertEquals("-1 The cited sentence must be a conjunction.", verdict(step(proof, "u∧ Elim", "P", p)));
    assertEquals("-2 The sentence does not parse.", verdict(step(proof, "u∧ Elim", "Q &", pq)));
    // The subproof holds the sentence "P & Q", but citing the subproof itself is refused, because
    // ∧ Elim needs a single sentence.
    DRProof sub = subproof();
    premise(sub, "P & Q");
    assertEquals("-1 A FOL sentence is needed here.", verdict(step(proof, "u∧ Elim", "P", sub)));
  }

  @Test public void disjunction() throws Exception {
    DRSimpleStep ab = premise(proof, "A | B");
    DRProof s1 = subproof();
    // The step in s1 is not asserted on its own, but ∨ Elim below needs both subproofs to end in
    // "B | A".
    step(s1, "u∨ Intro", "B | A", premise(s1, "A"));
    DRProof s2 = subproof();
    DRSimpleStep b = premise(s2, "B");
    assertEquals(OK, verdict(step(s2, "u∨ Intro", "B | A", b)));
    assertEquals(OK, verdict(step(proof, "u∨ Elim", "B | A", ab, s1, s2)));
    assertEquals("-1 The sentence does not have the form the rule needs.", verdict(step(s2, "u∨ Intro", "B & A", b)));
    // Citing the disjunction twice with no subproof fails on the form of the citations, not on the
    // sentence.
    assertEquals("-1 Cite one sentence and the subproofs.", verdict(step(proof, "u∨ Elim", "B | A", ab, ab)));
  }

  @Test public void negation() throws Exception {
    DRProof sub = subproof();
    premise(sub, "A");
    // The subproof assumes A and ends in "^", which ¬ Intro cites to conclude ~A.
    premise(sub, "^");
    DRSimpleStep nna = premise(proof, "~~A");
    assertEquals(OK, verdict(step(proof, "u¬ Intro", "~A", sub)));
    assertEquals(OK, verdict(step(proof, "u¬ Elim", "A", nna)));
    assertEquals("-1 The cited step must be a subproof.", verdict(step(proof, "u¬ Intro", "~A", nna)));
    assertEquals(NOT_FOLLOW, verdict(step(proof, "u¬ Elim", "~A", nna)));
  }

  @Test public void conditionalAndBiconditional() throws Exception {
    DRSimpleStep q = premise(proof, "Q"), pq = premise(proof, "P $ Q"), p = premise(proof, "P");
    DRSimpleStep iff = premise(proof, "P % Q");
    DRProof sub = subproof();
    premise(sub, "P");
    // The subproof assumes P and ends in Q, reiterated from the main proof. That is the shape →
    // Intro needs to conclude "P $ Q".
    step(sub, "uReit", "Q", q);
    assertEquals(OK, verdict(step(proof, "u→ Intro", "P $ Q", sub)));
    assertEquals(OK, verdict(step(proof, "u→ Elim", "Q", pq, p)));
    assertEquals(OK, verdict(step(proof, "u↔ Elim", "P", iff, q)));
    assertEquals("-1 The cited step must be a subproof.", verdict(step(proof, "u→ Intro", "P $ Q", q)));
    assertEquals("-1 Exactly two steps must be cited.", verdict(step(proof, "u→ Elim", "Q", pq)));
    // From "P % Q" and Q, ↔ Elim gives P, as checked above. Concluding the Q that was cited does
    // not follow.
    assertEquals(NOT_FOLLOW, verdict(step(proof, "u↔ Elim", "Q", iff, q)));
  }

  @Test public void identity() throws Exception {
    DRSimpleStep ab = premise(proof, "a = b"), pa = premise(proof, "P(a)");
    assertEquals(OK, verdict(step(proof, "u= Intro", "a = a")));
    assertEquals(OK, verdict(step(proof, "u= Elim", "P(b)", ab, pa)));
    // = Intro stands alone. Even one citation, as here, is refused.
    assertEquals("-1 This rule cites no steps.", verdict(step(proof, "u= Intro", "a = a", ab)));
    assertEquals("-1 Exactly two steps must be cited.", verdict(step(proof, "u= Elim", "P(b)", ab)));
  }

  @Test public void quantifiers() throws Exception {
    DRSimpleStep some = premise(proof, "/x P(x)"), all = premise(proof, "@x (P(x) $ Q)");
    DRProof sub = subproof();
    DRSimpleStep pc = premise(sub, "P(c)");
    // Boxing c in the subproof is what lets ∃ Elim cite it below. The subproof `unboxed`, which
    // has no boxed constant, is refused for that reason.
    pc.addConstant("c");
    DRSimpleStep pcq = step(sub, "u∀ Elim", "P(c) $ Q", all);
    assertEquals(OK, verdict(pcq));
    step(sub, "u→ Elim", "Q", pcq, pc);
    assertEquals(OK, verdict(step(proof, "u∃ Elim", "Q", some, sub)));
    assertEquals(OK, verdict(step(sub, "u∃ Intro", "/y P(y)", pc)));
    // The conclusion contains c, the constant boxed in the cited subproof, so ∃ Elim refuses it.
    assertEquals("-1 A boxed constant appears in the sentence.", verdict(step(proof, "u∃ Elim", "P(c) $ Q", some, sub)));
    assertEquals("-1 The cited sentence must be universal.", verdict(step(proof, "u∀ Elim", "P(c)", some)));
    // a substitution typed at the step gives the sentence
    DRSimpleStep typed = step(proof, "u∀ Elim", "x := b", all);
    assertEquals(OK, verdict(typed));
    // The typed substitution x := b is applied to the cited "@x (P(x) $ Q)". The step's text
    // becomes the instance, followed by the substitution after a semicolon.
    assertEquals("P(b) $ Q     ; x := b", typed.getRepresentationDriver("fol").toString());
    // The cited sentence quantifies x, not y, so a substitution for y does not fit it.
    assertEquals("-1 The substitution does not fit the cited sentence.", verdict(step(proof, "u∀ Elim", "y := b", all)));
    DRProof unboxed = subproof();
    premise(unboxed, "P(d)");
    assertEquals("-1 The subproof must box a new constant.", verdict(step(proof, "u∃ Elim", "Q", some, unboxed)));
  }

  @Test public void peanoInduction() throws Exception {
    DRSimpleStep basis = premise(proof, "R(0)"), inductive = premise(proof, "@x (R(x) $ R(s(x)))");
    assertEquals(OK, verdict(step(proof, "uNatInd", "@y R(y)", basis, inductive)));
    // The inductive step is cited twice and "R(0)" is never cited, so the rule finds no basis.
    assertEquals("-1 The basis is missing.", verdict(step(proof, "uNatInd", "@y R(y)", inductive, inductive)));
  }

  @Test public void numericalExistential() throws Exception {
    DRSimpleStep a = premise(proof, "T(a)"), b = premise(proof, "T(b)"), ne = premise(proof, "a # b");
    OPDInferenceRule numEx = rule("u∃n Intro");
    // The two instances count toward at least two only with "a # b" also cited. Leaving it out, as
    // in the next line, does not follow.
    assertEquals(OK, verdict(step(proof, "u∃n Intro", "/>=2 x T(x)", a, b, ne)));
    assertEquals(NOT_FOLLOW, verdict(step(proof, "u∃n Intro", "/>=2 x T(x)", a, b)));
    // Fitch's rule list offers every FOL rule but this one
    assertFalse(driver.getInferenceRules().contains(numEx));
    assertTrue(driver.getInferenceRules().contains(rule("uNatInd")));
  }

  /** A small proof with one wrong step: the proof's verdict is that step's, and the printed form. */
  @Test public void checkedProofPrinted() throws Exception {
    // Only the last step is wrong, because R cannot come from "P & Q". The proof's verdict is that
    // step's.
    DRSimpleStep pq = premise(proof, "P & Q");
    DRSimpleStep q = step(proof, "u∧ Elim", "Q", pq);
    DRProof sub = subproof();
    premise(sub, "R");
    step(sub, "uReit", "Q", q);
    step(proof, "u→ Intro", "R → Q", sub);
    step(proof, "u∧ Elim", "R", pq);
    OPDStatusObject verdict = proof.checkRule();
    assertEquals(-1, verdict.getCheckMarkStatus());
    assertEquals("The step does not follow by this rule.", verdict.getShortComment());
    // In each printed line come the index, one bar per nesting level, and ">" on premises. The
    // "sup[...]" part gives citations, with "2P:proof" for a cited subproof. A trailing "+" marks
    // a step that checks, and the wrong step 5 has none. The "→" typed at step 4 prints as "$".
    assertEquals("0   > 'P & Q' uPremise +\n"
        + "1   | 'Q' sup[0:fol] u∧ Elim +\n"
        + "2   |> 'R' uPremise +\n"
        + "3   || 'Q' sup[1:fol] uReit +\n"
        + "4   | 'R $ Q' sup[2P:proof] u→ Intro +\n"
        + "5   | 'R' sup[0:fol] u∧ Elim\n"
        + "\nGoals:\n\n", driver.toString());
  }
}
