/*
 * Tests JarFinder's main, which walks a root folder and its sub-folders and prints the path of
 * each jar file found, one to a line. It also checks that a null root is refused and that the
 * usage text is present.
 */
package dravezo.util.jar;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarFinderTest {

  @Rule public TemporaryFolder _fTmp = new TemporaryFolder();

  /** main prints the jar files in the root and its sub-folders, one a line, and nothing else. */
  @Test public void findsJarsBeneathRoot() throws Exception {
    File a = _fTmp.newFile("a.jar");
    _fTmp.newFile("notes.txt");
    // A folder named lib.jar must be searched, but not printed as a jar.
    _fTmp.newFolder("lib.jar", "sub");
    File b = _fTmp.newFile("lib.jar/sub/b.jar");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try { JarFinder.main(new String[] { _fTmp.getRoot().getPath() }); } finally { System.setOut(old); }
    assertEquals(new HashSet<String>(Arrays.asList(a.getPath(), b.getPath())),
        new HashSet<String>(Arrays.asList(out.toString().split(System.lineSeparator()))));
    // A null root is refused with IllegalArgumentException.
    try { new JarFinder(null); fail(); } catch (IllegalArgumentException e) {}
    assertTrue(Messages.getString("JarFinder.USAGE").startsWith("usage: "));
  }
}
