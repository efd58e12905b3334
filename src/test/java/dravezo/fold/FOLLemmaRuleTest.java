/*
 * Builds proofs without a display, saves one as a lemma file in a temporary directory, and loads
 * it back as a FOLLemmaRule that justifies steps of other proofs. The Before method makes the Swap
 * lemma, and save gives any lemma document its one goal, checks it and writes it. The tests check
 * steps against a lemma and expand it, read a saved proof back, and cover a blank goal and an
 * induction lemma. A fresh box and directory are made for each test.
 */
package dravezo.fold;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import dravezo.proofdriver.FitchProofs;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRGoal;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStep;
import dravezo.zen.Closedbox;
import dravezo.zen.Dravezo;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDStep;

/**
 * A proof file used as a lemma rule in another proof.
 */
public class FOLLemmaRuleTest {

  private Closedbox box;
  private File dir, lemmaFile;
  private Dravezo lemma;

  /** The lemma "Swap": from A & B, B & A, its one goal. */
  @Before public void saveLemma() throws Exception {
    box = FitchProofs.headlessBox();
    dir = Files.createTempDirectory("lemma").toFile();
    lemma = box.newO();
    DRProofDriver driver = (DRProofDriver) lemma.getStartBean();
    DRProof proof = (DRProof) driver.getProof();
    DRSimpleStep ab = FitchProofs.step(driver, proof, "uPremise", "A & B");
    // Each step is added with a rule name and a sentence, followed by the steps it cites; both ∧
    // Elim steps cite ab.
    DRSimpleStep a = FitchProofs.step(driver, proof, "u∧ Elim", "A", ab);
    DRSimpleStep b = FitchProofs.step(driver, proof, "u∧ Elim", "B", ab);
    FitchProofs.step(driver, proof, "u∧ Intro", "B & A", b, a);
    lemmaFile = save(lemma, "B & A", "Swap.prf");
  }

  /** Gives the lemma document its one goal and saves it in dir as file. */
  private File save(Dravezo lemma, String goal, String file) throws Exception {
    DRProofDriver driver = (DRProofDriver) lemma.getStartBean();
    // The goal takes the first goal rule of the fol goal driver. Its text is set through its
    // representation driver before the goal is added and checked.
    DRGoal g = new DRGoal(driver, (OPDGoalRule) driver.getGoalDriver("fol").getGoalRules().getGoalRules().firstElement());
    ((FOLDriver) g.getRepresentationDriver("fol")).setText(goal);
    driver.getGoalList().add(g);
    g.checkRule();
    // The File returned below points at the same directory and name that saveOProof writes to, and
    // loadLemma reads it from there.
    lemma.saveOProof(dir.getPath(), file, false, false);
    return new File(dir, file);
  }

  private static String text(OPDStep s) {
    return ((FOLDriver) s.getRepresentation().getDriver()).getText();
  }

  /** A step the lemma justifies and one it does not; the expansion puts the lemma's steps, its letters replaced, in place of the step. */
  @Test public void checkAndExpand() throws Exception {
    DRProofDriver driver = (DRProofDriver) box.newO().getStartBean();
    DRProof proof = (DRProof) driver.getProof();
    FOLLemmaRule swap = FOLLemmaRule.loadLemma(lemmaFile, driver.getRuleDriver("fol"));
    assertEquals("Lemma (Swap)", swap.toString());
    // The loaded rule keeps the lemma document's timestamps as its first entry.
    assertEquals(lemma.getTimestamps(), swap.getTimestamps().firstElement());
    DRSimpleStep premise = FitchProofs.step(driver, proof, "uPremise", "Cube(a) & Small(b)");
    DRSimpleStep good = FitchProofs.step(driver, proof, "uPremise", "Small(b) & Cube(a)", premise);
    // good claims Small(b) & Cube(a) from Cube(a) & Small(b), which fits Swap with A as Cube(a)
    // and B as Small(b). Cube(a) & Cube(a) is not B & A for those letters, so bad checks as -1.
    good.changeProofRule(swap);
    DRSimpleStep bad = FitchProofs.step(driver, proof, "uPremise", "Cube(a) & Cube(a)", premise);
    bad.changeProofRule(swap);
    assertEquals(1, good.checkRule().getCheckMarkStatus());
    assertEquals(-1, bad.checkRule().getCheckMarkStatus());

    // Expanding against the premise yields three steps with the letters replaced: Cube(a),
    // Small(b) and a last step belonging to the calling driver. The first step cites the given
    // premise itself.
    DRProof expanded = (DRProof) swap.expandLemma(driver, good.getRepresentation().getDriver(), new OPDStep[] { premise });
    assertEquals(3, expanded.getSteps().size());
    assertEquals("Cube(a)", text((OPDStep) expanded.getSteps().get(0)));
    assertEquals("Small(b)", text((OPDStep) expanded.getSteps().get(1)));
    assertEquals("Small(b) & Cube(a)", text(swap.getSatisfier()));
    assertSame(premise, ((DRSimpleStep) expanded.getSteps().get(0)).getSupport().get(0).getOPDStep());
    assertSame(driver, ((DRStep) expanded.getSteps().get(2)).getProofDriver());
  }

  /** A proof that uses the lemma saves it with itself and its file's times; read back, the lemma step checks. */
  @Test public void proofWithLemmaReadsBack() throws Exception {
    Dravezo user = box.newO();
    DRProofDriver driver = (DRProofDriver) user.getStartBean();
    DRProof proof = (DRProof) driver.getProof();
    DRSimpleStep premise = FitchProofs.step(driver, proof, "uPremise", "P & Q");
    FitchProofs.step(driver, proof, "uPremise", "Q & P", premise)
        .changeProofRule(FOLLemmaRule.loadLemma(lemmaFile, driver.getRuleDriver("fol")));
    proof.checkRule();
    user.saveOProof(dir.getPath(), "user.prf", false, false);

    Dravezo read = box.openDravezo(dir.getPath(), "user.prf", false);
    assertEquals(driver.toString(), read.getStartBean().toString());
    // The saved proof carries the lemma's timestamps among its auxiliary ones, and the rule on the
    // step read back keeps them too, so the step still checks as 1.
    assertTrue(read.getAuxTimestamps().contains(lemma.getTimestamps()));
    DRSimpleStep step = (DRSimpleStep) ((DRProof) ((DRProofDriver) read.getStartBean()).getProof()).getSteps().get(1);
    assertTrue(((FOLLemmaRule) step.getRule()).getTimestamps().contains(lemma.getTimestamps()));
    assertEquals(1, step.checkRule().getCheckMarkStatus());
  }

  /**
   * A lemma without premises whose subproof boxes a and b, used in a proof that names both and
   * holds a step with no representation yet: it expands, and a and b are boxed under new names.
   */
  @Test public void expandWithoutPremisesRenamesBoxedConstants() throws Exception {
    Dravezo imp = box.newO();
    DRProofDriver ld = (DRProofDriver) imp.getStartBean();
    DRProof lp = (DRProof) ld.getProof();
    // The subproof is added to the outer proof's steps directly. Its premise boxes a and b, the
    // same constants the using proof below names.
    DRProof sub = new DRProof(ld, lp);
    lp.steps().add(sub);
    DRSimpleStep ab = FitchProofs.step(ld, sub, "uPremise", "Cube(a) & Cube(b)");
    ab.addConstant("a");
    ab.addConstant("b");
    FitchProofs.step(ld, sub, "u∧ Elim", "Cube(a)", ab);
    FitchProofs.step(ld, lp, "u→ Intro", "Cube(a) & Cube(b) $ Cube(a)", sub);
    File impFile = save(imp, "Cube(a) & Cube(b) $ Cube(a)", "Imp.prf");

    DRProofDriver driver = (DRProofDriver) box.newO().getStartBean();
    DRProof proof = (DRProof) driver.getProof();
    // A blank step with no representation comes first, so the lemma step is second.
    proof.steps().add(new DRSimpleStep(driver, proof));
    DRSimpleStep s = FitchProofs.step(driver, proof, FOLLemmaRule.loadLemma(impFile, driver.getRuleDriver("fol")), "Cube(a) & Cube(b) $ Cube(a)");
    assertEquals(1, s.checkRule().getCheckMarkStatus());
    DRProof expanded = (DRProof) ((FOLLemmaRule) s.getRule()).expandLemma(driver, s.getRepresentation().getDriver(), new OPDStep[0]);
    List boxed = ((OPDStep) ((DRProof) expanded.getSteps().get(0)).getSteps().get(0)).getBoxedConstants();
    assertEquals(2, boxed.size());
    // Because a and b already occur in the using proof, both boxed constants come back under other
    // names.
    assertFalse(boxed.contains("a") || boxed.contains("b"));
  }

  /** A lemma whose goal is blank justifies no step. */
  @Test public void blankGoalMatchesNothing() throws Exception {
    Dravezo blank = box.newO();
    DRProofDriver ld = (DRProofDriver) blank.getStartBean();
    FitchProofs.step(ld, (DRProof) ld.getProof(), "uPremise", "A");
    // The goal text is the empty string, and the lemma proof holds only the premise A.
    File blankFile = save(blank, "", "Blank.prf");
    DRProofDriver driver = (DRProofDriver) box.newO().getStartBean();
    DRSimpleStep s = FitchProofs.step(driver, (DRProof) driver.getProof(), FOLLemmaRule.loadLemma(blankFile, driver.getRuleDriver("fol")), "A");
    assertEquals("-1 The sentence does not match the lemma.", FitchProofs.verdict(s.checkRule()));
  }

  /** Read back while lemmas may not use induction, a lemma that uses it does not justify its step. */
  @Test public void inductionLemmaRefusedWhenReadBack() throws Exception {
    Dravezo ind = box.newO();
    DRProofDriver ld = (DRProofDriver) ind.getStartBean();
    DRProof lp = (DRProof) ld.getProof();
    DRSimpleStep basis = FitchProofs.step(ld, lp, "uPremise", "R(0)");
    DRSimpleStep inductive = FitchProofs.step(ld, lp, "uPremise", "@x (R(x) $ R(s(x)))");
    FitchProofs.step(ld, lp, "uNatInd", "@y R(y)", basis, inductive);
    File indFile = save(ind, "@y R(y)", "Ind.prf");

    Dravezo user = box.newO();
    DRProofDriver driver = (DRProofDriver) user.getStartBean();
    DRProof proof = (DRProof) driver.getProof();
    basis = FitchProofs.step(driver, proof, "uPremise", "R(0)");
    inductive = FitchProofs.step(driver, proof, "uPremise", "@x (R(x) $ R(s(x)))");
    // The lemma step cites the basis and the inductive step as its two premises, and it checks as
    // 1 while induction is allowed.
    DRSimpleStep s = FitchProofs.step(driver, proof, FOLLemmaRule.loadLemma(indFile, driver.getRuleDriver("fol")), "@y R(y)", basis, inductive);
    assertEquals(1, s.checkRule().getCheckMarkStatus());
    user.saveOProof(dir.getPath(), "user.prf", false, false);
    // enableIndInferences is a static switch seen by every test, so the finally block turns it
    // back on. The proof is read back only after the switch is off, and its lemma step then fails
    // with the induction message.
    FOLLemmaRule.enableIndInferences = false;
    try {
      Dravezo read = box.openDravezo(dir.getPath(), "user.prf", false);
      s = (DRSimpleStep) ((DRProof) ((DRProofDriver) read.getStartBean()).getProof()).getSteps().get(2);
      assertEquals("-1 Lemmas may not use induction rules.", FitchProofs.verdict(s.checkRule()));
    } finally {
      FOLLemmaRule.enableIndInferences = true;
    }
  }
}
