/*
 * Tests Util's file helpers: byte and character copying, ordering files by modification time,
 * temporary and display file names, and the checks on writable directories and files.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

  @Rule public TemporaryFolder _fTmp = new TemporaryFolder();

  @Test public void copyFile() throws Exception {
    File a = _fTmp.newFile("a.txt"), b = new File(_fTmp.getRoot(), "b.txt");
    Files.write(a.toPath(), "line1\nline2".getBytes());
    // copy returns the byte count: "line1", the newline and "line2" give 5 + 1 + 5 = 11.
    assertEquals(11, Util.copy(a, b));
    assertEquals("line1\nline2", new String(Files.readAllBytes(b.toPath())));
    byte[] bin = new byte[5000];
    // The bytes cycle through all 256 values, so the copy must be byte for byte, not through text.
    for (int i = 0; i < bin.length; i++) bin[i] = (byte) i; // not text in any charset
    Files.write(a.toPath(), bin);
    Util.copy(a, b);
    assertArrayEquals(bin, Files.readAllBytes(b.toPath()));
  }

  /** A character whose bytes straddle the 4096-byte read comes through whole. */
  @Test public void copyStreamToWriter() throws Exception {
    // With a UTF-8 default charset each character takes three bytes, and 4096 = 3·1365 + 1, so the
    // 1366th character is split across two reads.
    String s = "\u2200".repeat(2000);
    java.io.StringWriter w = new java.io.StringWriter();
    Util.copy(new java.io.ByteArrayInputStream(s.getBytes()), w);
    assertEquals(s, w.toString());
  }

  /** Oldest first, with missing files and nulls last. */
  @Test public void sortByLastModified() throws Exception {
    File old = _fTmp.newFile("old"), young = _fTmp.newFile("young"), missing = new File(_fTmp.getRoot(), "none");
    // old gets the earlier time.
    old.setLastModified(1000000000000L);
    young.setLastModified(1100000000000L);
    File[] files = { null, young, missing, old };
    Util.FileArraySortByLastModified(files);
    // The order is known times ascending, then the missing file, then null.
    assertArrayEquals(new File[] { old, young, missing, null }, files);
    assertTrue(Util.FileCompareLastModified(young, old) > 0);
  }

  @Test public void fileNames() throws Exception {
    // generateTempFile gives back a name only; it does not create the file.
    File t = Util.generateTempFile("log", _fTmp.getRoot(), "txt");
    assertFalse(t.exists());
    assertTrue(t.getName(), t.getName().matches("\\d\\d\\.\\d{3}\\.\\d\\d\\.\\d\\d\\.\\d\\d\\.\\d{3}-log\\.txt"));
    assertEquals("b" + File.separator + "c.txt", Util.FileNameWithParent(new File("/a/b/c.txt")));
    // A bare relative name uses the name of the current directory as its parent.
    assertEquals(new File("").getAbsoluteFile().getName() + File.separator + "c.txt", Util.FileNameWithParent(new File("c.txt")));
    File d = new File(_fTmp.getRoot(), "x/y");
    // With false, a missing directory yields a non-null message; with true, it is created and the
    // result is null.
    assertNotNull(Util.FileIsRewritableDirectory(d, false));
    assertNull(Util.FileIsRewritableDirectory(d, true));
    assertTrue(d.isDirectory());
    assertTrue(Util.FileIsRewritableFile(d).endsWith("is not a plain file"));
    // The root holds only the x folder made above.
    assertEquals(1, Util.FileArrayFromDirectoryPath(_fTmp.getRoot().getPath()).length);
  }
}
