/*
 * Tests IO's static logging: opening per-channel log files in a folder, rotating them, routing a
 * line between a writer and a console stream, and the close helpers. IO keeps its writers in
 * static state, so every test here shares them.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOTest {

  @Rule public TemporaryFolder _fTmp = new TemporaryFolder();

  /**
   * Resets IO's static writers to null after each test, so writers opened in a temporary folder do
   * not carry into the next test.
   */
  @After public void noWriters() { IO.initialize(null, null, null); }

  private static String read(File f) throws IOException { return new String(Files.readAllBytes(f.toPath())); }

  /** Log files: each channel writes its dated, prefixed lines; rotation renames and reopens. */
  @Test public void logFilesAndRotation() throws Exception {
    File dir = _fTmp.getRoot();
    assertTrue(IO.openLogFiles(dir, "t"));
    IO.info("hello");
    IO.error("bad");
    IO.warning("careful");
    IO.debug("trace");
    // Info lines carry only a bracketed stamp of five dot-separated digit groups (2, 3, 2, 2, 2)
    // before the text, with no level word, unlike the error, warning and debug lines.
    assertTrue(read(new File(dir, "t.log")).matches("\\[\\d\\d\\.\\d{3}\\.\\d\\d\\.\\d\\d\\.\\d\\d\\] hello\\R"));
    String errors = read(new File(dir, "t.errors"));
    assertTrue(errors, errors.contains("] ERROR: bad") && errors.contains("] Warning: careful"));
    assertTrue(read(new File(dir, "t.debug")).contains("] DEBUG: trace"));
    IO.rotateLogFiles(0, true, true);
    // After rotation the folder holds six entries, and t.log has been reopened empty so the next
    // info line lands in a fresh file.
    assertEquals(6, dir.list().length);
    assertEquals(0, new File(dir, "t.log").length());
    IO.info("again");
    assertTrue(read(new File(dir, "t.log")).contains("again"));
    IO.closeWriters();
    // A null folder or an empty base name makes openLogFiles report false.
    assertFalse(IO.openLogFiles(null, "t"));
    assertFalse(IO.openLogFiles(dir, ""));
  }

  /** The console stream is a fallback for a missing writer, unless both are asked for. */
  @Test public void writeItRouting() {
    StringWriter sw = new StringWriter();
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(bs);
    IO.writeIt(new PrintWriter(sw), ps, "", "one");
    // When a writer is given, the console stream gets nothing.
    assertEquals(0, bs.size());
    IO.writeIt(null, ps, "", "two");
    IO.initialize(null, new PrintWriter(sw), null);
    // Once initialize has set a writer, info with a stream writes the line to both, so "three"
    // shows up in sw and bs alike.
    IO.info(ps, "three");
    assertTrue(sw.toString().contains("one") && sw.toString().contains("three"));
    assertTrue(bs.toString().contains("two") && bs.toString().contains("three"));
  }

  @Test public void closeHelpers() {
    assertNull(IO.close((InputStream)new java.io.ByteArrayInputStream(new byte[0])));
    assertNull(IO.close((InputStream)null));
    InputStream failing = new InputStream() {
      public int read() { return -1; }
      public void close() throws IOException { throw new IOException("no"); }
    };
    PrintStream err = System.err;
    // Standard error is swapped for a throwaway stream while the failing close runs, and restored
    // in finally, so whatever close prints stays off the console.
    System.setErr(new PrintStream(new ByteArrayOutputStream()));
    // close returns null after a good close or on null input, and hands back the very stream whose
    // close threw.
    try { assertSame(failing, IO.close(failing)); } finally { System.setErr(err); }
  }
}
