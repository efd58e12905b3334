/*
 * Builds a Fitch proof that has premises, a subproof, citations and a goal, and checks it against
 * a fixed printed form. The same proof is then saved to a .prf file, read back, and opened and
 * checked again. buildProof and PRINTED are public static so that other tests can save the same
 * proof and compare against it. Further cases cover a missing file, a text file, a pad, a file
 * saved with other file-handling settings, and a step written without one of its fields.
 */
package dravezo.zen;

import static dravezo.proofdriver.FitchProofs.step;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import dravezo.proofdriver.FitchProofs;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRGoal;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStep;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.BeanNotOpenedException;
import dravezo.zen.exception.FileNotFoundException;
import dravezo.zen.exception.FileOfWrongTypeException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDGoalRule;

/**
 * Fitch proofs saved to .prf files and read back by a headless box with the program's settings.
 */
public class DravezoFileTest {

  /**
   * Each of these four fields is set anew by newProof before every test, so tests share no proof
   * or folder.
   */
  private Closedbox box;
  private Dravezo dravezo;
  private DRProofDriver driver;
  private File dir;

  @Before public void newProof() throws Exception {
    box = FitchProofs.headlessBox();
    dravezo = box.newO();
    driver = (DRProofDriver) dravezo.getStartBean();
    dir = Files.createTempDirectory("proofs").toFile();
  }

  /** Premises, a subproof that boxes a constant, citations of steps and of the subproof, a goal, and the verdicts of a check. */
  public static void buildProof(DRProofDriver driver) throws Exception {
    // The step indexes in PRINTED follow the order of the adds below: 0 and 1 are premises, 2 and
    // 3 are inside the subproof, and 4 and 5 come after it.
    DRProof proof = (DRProof) driver.getProof();
    DRSimpleStep pq = step(driver, proof, "uPremise", "P & Q");
    DRSimpleStep some = step(driver, proof, "uPremise", "/x S(x)");
    // The subproof gets the main proof as its parent but only appears in the proof once it is
    // added to steps().
    DRProof sub = new DRProof(driver, proof);
    proof.steps().add(sub);
    DRSimpleStep sa = step(driver, sub, "uPremise", "S(a)");
    // Marks "a" as the subproof's boxed constant; savedProofReadsBack expects the reopened step to
    // list exactly ["a"].
    sa.addConstant("a");
    step(driver, sub, "u∃ Intro", "/y S(y)", sa);
    // This step cites step 1 and the whole subproof, which PRINTED shows as "sup[1:fol,2P:proof]":
    // the subproof is cited by its first index, 2.
    step(driver, proof, "u∃ Elim", "/y S(y)", some, sub);
    step(driver, proof, "u∧ Elim", "Q", pq);
    // The goal uses the first goal rule of the "fol" goal driver, and its sentence is set through
    // that representation driver.
    DRGoal g = new DRGoal(driver, (OPDGoalRule) driver.getGoalDriver("fol").getGoalRules().getGoalRules().firstElement());
    ((FOLDriver) g.getRepresentationDriver("fol")).setText("Q");
    driver.getGoalList().add(g);
    // Both checks run last, after every step and the goal are in place, so the verdicts recorded
    // in PRINTED cover the finished proof.
    proof.checkRule();
    g.checkRule();
  }

  /**
   * Each row holds the step index, one bar per nesting level with ">" on a premise, the sentence,
   * any support, and the rule name. For example, row 5 is 'Q' with support "sup[0:fol]", which
   * cites the premise at index 0.
   */
  public static final String PRINTED = "0   > 'P & Q' uPremise +\n"
      + "1   | '/x S(x)' uPremise +\n"
      + "2   |> 'S(a)' uPremise +\n"
      + "3   || '/y S(y)' sup[2:fol] u∃ Intro +\n"
      + "4   | '/y S(y)' sup[1:fol,2P:proof] u∃ Elim +\n"
      + "5   | 'Q' sup[0:fol] u∧ Elim +\n"
      + "\nGoals:\n'Q' uFOLGoalRule +\n\n";

  /** The proof reads back as it was saved; once started, its rules are the driver's and it checks as before. */
  @Test public void savedProofReadsBack() throws Exception {
    buildProof(driver);
    assertEquals(PRINTED, driver.toString());
    // After this save the document's title is the bare file name, not the path.
    dravezo.saveOProof(dir.getPath(), "proof.prf", false, true);
    assertEquals("proof.prf", dravezo.getTitle());

    // Passing null for the first two arguments still yields the proof with its printed form and
    // timestamps, which is enough for these comparisons.
    Dravezo read = box.readDravezoFile(null, null, dir.getPath(), "proof.prf");
    assertEquals(PRINTED, read.getStartBean().toString());
    assertFalse(read.isPad());
    assertEquals(dravezo.getTimestamps(), read.getTimestamps());

    Dravezo opened = box.openDravezo(dir.getPath(), "proof.prf", false);
    DRProofDriver d = (DRProofDriver) opened.getStartBean();
    DRProof proof = (DRProof) d.getProof();
    // Index 2 of the main proof is the subproof, and its step 0 is the premise S(a) that boxes
    // "a".
    DRSimpleStep exists = (DRSimpleStep) ((DRProof) proof.getSteps().get(2)).getSteps().get(0);
    assertEquals(Arrays.asList("a"), exists.getBoxedConstants());
    // assertSame shows that the reopened step refers to the driver's own rule object, not a
    // separately decoded copy.
    assertSame(d.getInferenceRule("u∧ Elim"), ((DRStep) proof.getSteps().get(4)).getRule());
    // The FOL representation's driver must point back to the step that owns it, or checking could
    // not find the step.
    assertSame(exists, ((FOLDriver) exists.getRepresentation().getDriver()).getStep());
    proof.checkRule();
    d.getGoalList().get(0).checkRule();
    assertEquals(PRINTED, d.toString());
  }

  /** A missing file, a file that is no document, a document of another application, a pad. */
  @Test public void fileTypes() throws Exception {
    // FileNotFoundException here is the package's own exception, imported from
    // dravezo.zen.exception.
    try {
      box.readDravezoFile(null, null, dir.getPath(), "none.prf");
      fail();
    } catch (FileNotFoundException e) {
    }
    Files.write(new File(dir, "text.prf").toPath(), "P & Q\n".getBytes());
    try {
      box.readDravezoFile(null, null, dir.getPath(), "text.prf");
      fail();
    } catch (FileOfWrongTypeException e) {
    }
    dravezo.saveOProof(dir.getPath(), "pad.prf", true, false);
    assertTrue(box.readDravezoFile(null, null, dir.getPath(), "pad.prf").isPad());
    // Changes the box's file-handling settings so that the next save is written as another kind of
    // document. A new Closedbox, built with its default settings, must reject that file as the
    // wrong type.
    box._fFileHandlingInfo = new FileHandlingInfo(".hpf", "HPrf", "hpf", new String[] { "hpf" });
    dravezo.saveOProof(dir.getPath(), "other.hpf", false, false);
    try {
      new Closedbox().readDravezoFile(null, null, dir.getPath(), "other.hpf");
      fail();
    } catch (FileOfWrongTypeException e) {
    }
  }

  /** A step written without its verdict field: reading names the field; with a class map it reads as another step class. */
  @Test public void missingField() throws Exception {
    DRProof proof = (DRProof) driver.getProof();
    // The anonymous step writes each field a DRSimpleStep writes except "v", so the file holds a
    // step with that field absent.
    proof.steps().add(new DRSimpleStep(driver, proof) {
      public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.encodeObject("d", _fProofDriver);
        encoder.encodeObject("p", _fSuperProof);
        encoder.encodeObject("u", _fRule);
        encoder.encodeObject("b", _fBoxedConstants);
        encoder.encodeObject("r", _fRepresentations);
        encoder.encodeObject("s", _fSupport);
      }
    });
    dravezo.saveOProof(dir.getPath(), "old.prf", false, false);
    Properties classMap = new Properties();
    // Maps the anonymous class's name to DRSimpleStep so the file can be read without that class.
    // The read still fails on the missing "v", and the message names both the file and the field.
    classMap.put(proof.getSteps().get(0).getClass().getName(), DRSimpleStep.class.getName());
    box.setClassMap(classMap);
    try {
      box.readDravezoFile(null, null, dir.getPath(), "old.prf");
      fail();
    } catch (BeanNotOpenedException e) {
      assertEquals("old.prf: Field not found: v", e.getMessage());
    }
  }
}
