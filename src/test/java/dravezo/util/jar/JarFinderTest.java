package dravezo.util.jar;

import static org.junit.Assert.*;

import java.io.File;
import java.util.HashSet;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarFinderTest {

  @Rule public TemporaryFolder _fTmp = new TemporaryFolder();

  /** Jar files are found in the root and its sub-folders, and nothing else. */
  @Test public void findsJarsBeneathRoot() throws Exception {
    File a = _fTmp.newFile("a.jar");
    _fTmp.newFile("notes.txt");
    _fTmp.newFolder("lib.jar", "sub");
    File b = _fTmp.newFile("lib.jar/sub/b.jar");
    assertEquals(new HashSet<File>(Arrays.asList(a, b)), new HashSet<Object>(new JarFinder(_fTmp.getRoot()).getJarFiles()));
    try { new JarFinder(null); fail(); } catch (IllegalArgumentException e) {}
    assertTrue(Messages.getString("JarFinder.USAGE").startsWith("usage: "));
  }
}
