package dravezo.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StringTokenizerExtendedTest {

  private static List<String> tokens(String s) {
    List<String> l = new ArrayList<String>();
    for (StringTokenizerExtended t = new StringTokenizerExtended(s, " :"); t.hasMoreTokens(); ) l.add(t.nextToken());
    return l;
  }

  /** Each run of delimiters comes back as one token, at the start, middle and end alike. */
  @Test public void delimiterRunsAreOneToken() {
    assertEquals(Arrays.asList("a", "  :", "b"), tokens("a  :b"));
    assertEquals(Arrays.asList(": ", "a", " "), tokens(": a "));
    assertEquals(Arrays.asList("ab"), tokens("ab"));
    StringTokenizerExtended t = new StringTokenizerExtended("a :b", " :");
    t.nextToken();
    assertEquals(" :", t.nextToken());
    assertEquals(1, t.countTokens()); // the held word
    assertFalse(t.isDelimiterToken(" x"));
  }

  /** A token read under new delimiters is returned, and none is dropped. */
  @Test public void newDelimitersDropNoToken() {
    StringTokenizerExtended t = new StringTokenizerExtended("a b:c d", " ");
    assertEquals("a", t.nextToken());
    assertEquals(" b", t.nextToken(":"));
    assertEquals(":", t.nextToken());
    assertEquals("c d", t.nextToken());
    assertFalse(t.hasMoreTokens());
  }

  /** The command-line main prints the tokens of each line read from standard input. */
  @Test public void mainReadsLines() {
    InputStream in = System.in;
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream("a  :b\n\nnot read\n".getBytes()));
    System.setErr(new PrintStream(out, true));
    try { StringTokenizerExtended.main(new String[0]); }
    finally { System.setIn(in); System.setErr(err); }
    String o = out.toString().replace("\r", "");
    assertTrue(o, o.contains("tokens:\na\n\\_ :\nb\n*\n"));
    assertFalse(o.contains("not read"));
  }
}
