package dravezo.fold;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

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
    DRSimpleStep a = FitchProofs.step(driver, proof, "u∧ Elim", "A", ab);
    DRSimpleStep b = FitchProofs.step(driver, proof, "u∧ Elim", "B", ab);
    FitchProofs.step(driver, proof, "u∧ Intro", "B & A", b, a);
    DRGoal g = new DRGoal(driver, (OPDGoalRule) driver.getGoalDriver("fol").getGoalRules().getGoalRules().firstElement());
    ((FOLDriver) g.getRepresentationDriver("fol")).setText("B & A");
    driver.getGoalList().add(g);
    g.checkRule();
    lemma.saveOProof(dir.getPath(), "Swap.prf", false, false);
    lemmaFile = new File(dir, "Swap.prf");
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
    assertEquals(lemma.getTimestamps(), swap.getTimestamps().firstElement());
    DRSimpleStep premise = FitchProofs.step(driver, proof, "uPremise", "Cube(a) & Small(b)");
    DRSimpleStep good = FitchProofs.step(driver, proof, "uPremise", "Small(b) & Cube(a)", premise);
    good.changeProofRule(swap);
    DRSimpleStep bad = FitchProofs.step(driver, proof, "uPremise", "Cube(a) & Cube(a)", premise);
    bad.changeProofRule(swap);
    assertEquals(1, good.checkRule().getCheckMarkStatus());
    assertEquals(-1, bad.checkRule().getCheckMarkStatus());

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
    assertTrue(read.getAuxTimestamps().contains(lemma.getTimestamps()));
    DRSimpleStep step = (DRSimpleStep) ((DRProof) ((DRProofDriver) read.getStartBean()).getProof()).getSteps().get(1);
    assertTrue(step.getRule() instanceof FOLLemmaRule);
    assertEquals(1, step.checkRule().getCheckMarkStatus());
  }
}
