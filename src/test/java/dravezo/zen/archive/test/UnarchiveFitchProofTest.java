/*
 * Saves the proof built by DravezoFileTest.buildProof and runs UnarchiveTest on the saved file
 * twice, each time with a StringCompareCheck. The first check expects the exact printed form and
 * passes. The second expects a changed form and must add one failure.
 */
package dravezo.zen.archive.test;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestResult;

import org.junit.Test;

import dravezo.proofdriver.FitchProofs;
import dravezo.proofdriver.DRProofDriver;
import dravezo.zen.Closedbox;
import dravezo.zen.Dravezo;
import dravezo.zen.DravezoFileTest;

/**
 * UnarchiveTest on a Fitch proof file that the program saved.
 */
public class UnarchiveFitchProofTest {

  /** The box reads the file and StringCompareCheck compares the proof's printed form. */
  @Test public void comparesPrintedProof() throws Exception {
    Closedbox box = FitchProofs.headlessBox();
    Dravezo dravezo = box.newO();
    DravezoFileTest.buildProof((DRProofDriver) dravezo.getStartBean());
    File dir = Files.createTempDirectory("unarchive").toFile();
    dravezo.saveOProof(dir.getPath(), "Proof 1.prf", false, false);

    // The directory is passed with a trailing "/", and the file name is passed separately.
    UnarchiveTest same = new UnarchiveTest(box, dir.getPath() + "/", "Proof 1.prf");
    same.addCheck(new StringCompareCheck(DravezoFileTest.PRINTED));
    TestResult result = new TestResult();
    same.run(result);
    assertTrue(result.wasSuccessful());

    UnarchiveTest other = new UnarchiveTest(box, dir.getPath() + "/", "Proof 1.prf");
    // Changes only the sentence on row 5 from 'Q' to 'P'. Because the same TestResult is reused
    // and the first run passed, a failure count of 1 comes from this second run alone.
    other.addCheck(new StringCompareCheck(DravezoFileTest.PRINTED.replace("'Q' sup", "'P' sup")));
    other.run(result);
    assertEquals(1, result.failureCount());
  }
}
