package dravezo.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class HashtableExtendedTest {

  private static void assertValues(HashtableExtended h, Object key, Object... values) {
    assertEquals(Arrays.asList(values), Arrays.asList(h.getAllValues(key)));
  }

  /** Default unique keys: a second put replaces the only value and hands back the old one. */
  @Test public void uniqueKeysReplace() {
    HashtableExtended h = new HashtableExtended();
    assertNull(h.put("K", "a"));
    assertEquals("a", h.put("K", "b"));
    assertValues(h, "K", "b");
    assertEquals("b", h.getFirstValue("K"));
    assertEquals("b", h.removeFirstValue("K"));
    assertFalse(h.containsKey("K")); // auto-remove drops the emptied key
    try { h.put("K", null); fail(); } catch (NullPointerException e) {}
  }

  /** Without unique keys each key keeps an ordered list; unique values block duplicates. */
  @Test public void valueListsPerKey() {
    HashtableExtended h = new HashtableExtended();
    h.setUniqueKeys(false);
    h.put("k", "a");
    h.put("k", "b");
    assertNull(h.insertValueAt("k", "x", 1));
    assertValues(h, "k", "a", "x", "b");
    assertEquals("a", h.put("k", "a")); // already there: not added again
    assertNull(h.insertValueAt("k", "y", 9)); // out of range: nothing
    assertEquals("b", h.getLastValue("k"));
    assertNull(h.getValueAt("k", 3));
    assertEquals("x", h.removeValue("k", "x"));
    assertNull(h.removeValue("k", "none"));
    assertValues(h, "k", "a", "b");
    assertEquals("b", h.removeLastValue("k"));
    h.setAutoRemoveKeys(false);
    h.removeLastValue("k");
    assertValues(h, "k");
    h.setUniqueValues(false);
    h.put("k", "a"); h.put("k", "b"); h.put("k", "a");
    assertEquals("a", h.removeValue("k", "a")); // every "a" goes
    assertValues(h, "k", "b");
  }

  /** By default values keep their case and keys are not trimmed. */
  @Test public void defaultFlags() {
    HashtableExtended h = new HashtableExtended();
    h.setUniqueKeys(false);
    h.put("k", "a");
    h.put("k", "A");
    assertValues(h, "k", "a", "A");
    h.put(" pad ", "v");
    assertNull(h.get("pad"));
  }

  /** putValueAt overwrites in place, or removes the slot when the new value is held elsewhere. */
  @Test public void putValueAt() {
    HashtableExtended h = new HashtableExtended();
    h.setUniqueKeys(false);
    assertNull(h.putValueAt("k", "a", 2)); // absent key: only 0 or -1 store
    assertNull(h.get("k"));
    h.put("k", "a"); h.put("k", "b"); h.put("k", "c");
    assertEquals("a", h.putValueAt("k", "b", 0));
    assertValues(h, "k", "b", "c");
    assertEquals("c", h.putValueAt("k", "d", 1));
    assertValues(h, "k", "b", "d");
  }

  @Test public void indexOfClampsRange() {
    Object[] a = { "a", "b", "c" };
    assertEquals(2, HashtableExtended.IndexOf(a, -2, 5, "c", false, false));
    assertEquals(-1, HashtableExtended.IndexOf(a, 0, 2, "c", false, false));
    assertEquals(-1, HashtableExtended.IndexOf(a, 1, Integer.MAX_VALUE, "c", false, false));
    assertEquals(-1, HashtableExtended.IndexOf(null, 0, 1, "c", false, false));
    assertEquals(0, HashtableExtended.IndexOf(a, 0, 3, " a ", false, true));
  }
}
