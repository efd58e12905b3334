/*
 * Tests `addSupportSteps`, which gives a step whose rule has backwards defaulting the steps it
 * needs, placed ahead of it in the proof. After the call, each test gives the new steps rules and
 * citations by hand. It then checks that the proof passes and compares the printed proof.
 */
package dravezo.proofdriver;

import static org.junit.Assert.*;


import org.junit.Before;
import org.junit.Test;

import dravezo.zen.proofdriver.OPDInferenceRule;

/**
 * Support steps added by backwards defaulting, in a Fitch proof that a headless box opens with
 * the program's settings.
 */
public class SupportStepsTest {

  private DRProofDriver driver;
  private DRProof proof;

  @Before public void newProof() throws Exception {
    driver = FitchProofs.newProofDriver();
    proof = (DRProof) driver.getProof();
  }

  private OPDInferenceRule rule(String uniqueName) {
    return driver.getInferenceRule(uniqueName);
  }

  private DRSimpleStep step(String rule, String text) throws Exception {
    return FitchProofs.step(driver, proof, rule, text);
  }

  @Test public void conjunctionIntro() throws Exception {
    DRSimpleStep p = step("uPremise", "P"), q = step("uPremise", "Q");
    // The ∧ Intro step is added with no citations, so only backwards defaulting supplies them.
    DRSimpleStep pq = step("u∧ Intro", "P & Q");
    // Steps for P and Q are inserted at indices 2 and 3. This moves "P & Q" to index 4, where it
    // cites them, as the printed "sup[2:fol,3:fol]" shows.
    assertTrue(driver.addSupportSteps(pq));
    // the new steps are justified by reiterating the premises
    DRSimpleStep s2 = (DRSimpleStep) proof.getSteps().elementAt(2), s3 = (DRSimpleStep) proof.getSteps().elementAt(3);
    s2.changeProofRule(rule("uReit"));
    s2.addSupport(p, p.getRepresentation());
    s3.changeProofRule(rule("uReit"));
    s3.addSupport(q, q.getRepresentation());
    assertEquals(1, proof.checkRule().getCheckMarkStatus());
    assertEquals("0   > 'P' uPremise +\n1   | 'Q' uPremise +\n2   | 'P' sup[0:fol] uReit +\n"
        + "3   | 'Q' sup[1:fol] uReit +\n4   | 'P & Q' sup[2:fol,3:fol] u∧ Intro +\n\nGoals:\n\n", driver.toString());
    // a rule without backwards defaulting offers nothing
    assertFalse(driver.addSupportSteps(step("uReit", "P")));
    // The Reit step became the sixth step, and the failed call added nothing more.
    assertEquals(6, proof.getSteps().size());
  }

  @Test public void implicationIntro() throws Exception {
    // A conditional with no subproof yet. Backwards defaulting puts a subproof at index 0 that
    // assumes P and ends in P.
    DRSimpleStep pp = step("u→ Intro", "P $ P");
    assertTrue(driver.addSupportSteps(pp));
    DRProof sub = (DRProof) proof.getSteps().elementAt(0);
    DRSimpleStep assumption = (DRSimpleStep) sub.getSteps().elementAt(0), last = (DRSimpleStep) sub.getSteps().elementAt(1);
    last.changeProofRule(rule("uReit"));
    last.addSupport(assumption, assumption.getRepresentation());
    // Once the subproof's last step reiterates its assumption, the whole proof checks.
    assertEquals(1, proof.checkRule().getCheckMarkStatus());
    assertEquals("0   >> 'P' uPremise +\n1   || 'P' sup[0:fol] uReit +\n2   | 'P $ P' sup[0P:proof] u→ Intro +\n\nGoals:\n\n",
        driver.toString());
  }
}
