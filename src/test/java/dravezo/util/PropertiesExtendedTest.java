/*
 * Tests PropertiesExtended, a Properties whose keys match ignoring case and keep the order of
 * their first insertion. It also covers defaults, add with and without overwrite, copying and
 * cloning, and the width-limited list.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class PropertiesExtendedTest {

  /** Keys are found ignoring case, keep their first position and take the latest spelling. */
  @Test public void caseInsensitiveOrderedKeys() {
    PropertiesExtended p = new PropertiesExtended();
    p.put("Name", "1");
    p.put("b", "2");
    // Replacing a key in another case returns the old value, "1".
    assertEquals("1", p.put("NAME", "3"));
    assertEquals("3", p.getProperty("name"));
    assertEquals("3", p.get("nAmE"));
    assertEquals(2, p.size());
    // NAME keeps the first position that "Name" took, but is now spelled the way the latest put
    // wrote it.
    assertEquals(java.util.Arrays.asList("NAME", "b"), Collections.list(p.propertyNames()));
    assertEquals("2", p.remove("B"));
    assertEquals(java.util.Arrays.asList("NAME"), Collections.list(p.propertyNames()));
  }

  /** Defaults are looked up ignoring case too, but are not listed as own keys. */
  @Test public void defaults() {
    Properties d = new Properties();
    d.setProperty("Color", "red");
    PropertiesExtended p = new PropertiesExtended(d);
    assertEquals("red", p.getProperty("COLOR"));
    assertEquals("x", p.getProperty("none", "x"));
    // Defaults answer lookups but are not enumerated as the object's own keys.
    assertFalse(p.propertyNames().hasMoreElements());
  }

  @Test public void addCopyAndList() {
    PropertiesExtended p = new PropertiesExtended();
    p.put("a", "1");
    Properties src = new Properties();
    src.setProperty("a", "2");
    src.setProperty("long", "0123456789");
    p.add(src, false);
    assertEquals("1", p.getProperty("a")); // kept without overwrite
    p.add(src, true);
    assertEquals("2", p.getProperty("a"));
    // Copying p into itself returns p unchanged and keeps its two keys, a and long.
    assertSame(p, PropertiesExtended.Copy(p, p)); // never clears its own source
    assertEquals(2, p.size());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // With a width of 8, "0123456789" is cut to five characters plus "...", giving 8 in all, while
    // "a=2" fits and is left whole.
    p.list(new PrintStream(out, true), "H", 8);
    assertEquals(String.format("H%na=2%nlong=01234...%n"), out.toString());
    // Clone turns a plain Properties into one whose keys match ignoring case, so "A" finds "a".
    assertEquals("2", PropertiesExtended.Clone(src).getProperty("A"));
  }
}
