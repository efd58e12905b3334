/*
 * Saves proofs from a headless box into a temporary folder, runs the converter on that folder, and
 * reads the copies back from the sibling folder whose name ends in ".new". A second run checks
 * that copies already there are left alone. A child JVM, started in the folder, checks that a bare
 * file name and "." are resolved against its working directory.
 */
package dravezo.zen;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import dravezo.proofdriver.FitchProofs;
import dravezo.proofdriver.DRProofDriver;

/**
 * The converter on a folder of proofs made by the program.
 */
public class DravezoFileConverterTest {

  /** Each proof is written again under "<folder>.new/", dot folders left out; a second run skips what is there. */
  @Test public void convertsFolder() throws Exception {
    File dir = new File(Files.createTempDirectory("converter").toFile(), "proofs");
    // mkdirs also creates the "proofs" folder itself, so the saves below need no separate mkdir.
    new File(dir, ".hidden").mkdirs();
    Closedbox box = FitchProofs.headlessBox();
    Dravezo full = box.newO();
    DravezoFileTest.buildProof((DRProofDriver) full.getStartBean());
    full.saveOProof(dir.getPath(), "full.prf", false, false);
    box.newO().saveOProof(dir.getPath(), "empty.prf", true, false);
    box.newO().saveOProof(new File(dir, ".hidden").getPath(), "hidden.prf", false, false);

    DravezoFileConverter converter = new DravezoFileConverter();
    converter.convert(dir);
    File out = new File(dir.getPath() + ".new");
    Dravezo converted = box.readDravezoFile(null, null, out.getPath(), "full.prf");
    assertEquals(DravezoFileTest.PRINTED, converted.getStartBean().toString());
    assertEquals(2, converted.getTimestamps().size());
    assertTrue(box.readDravezoFile(null, null, out.getPath(), "empty.prf").isPad());
    assertFalse(new File(dir.getPath() + "/.hidden.new").exists());

    converter.convert(dir);
    assertEquals(2, box.readDravezoFile(null, null, out.getPath(), "full.prf").getTimestamps().size());
  }

  /** Run in the folder, a bare file name and "." write under "<folder>.new/". */
  @Test public void relativePaths() throws Exception {
    File dir = new File(Files.createTempDirectory("converter").toFile(), "proofs");
    dir.mkdir();
    Closedbox box = FitchProofs.headlessBox();
    box.newO().saveOProof(dir.getPath(), "a.prf", false, false);
    box.newO().saveOProof(dir.getPath(), "b.prf", false, false);
    // A new JVM is needed because relative paths resolve against the process's working directory.
    // It is given the same class path and set to start in dir.
    String java = System.getProperty("java.home") + "/bin/java";
    new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        DravezoFileConverter.class.getName(), "a.prf", ".").directory(dir).start().waitFor();
    assertTrue(new File(dir.getPath() + ".new/a.prf").exists());
    assertTrue(new File(dir.getPath() + ".new/b.prf").exists());
  }
}
