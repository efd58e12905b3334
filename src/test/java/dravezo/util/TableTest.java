package dravezo.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TableTest {

  /** The map job: keys match trimmed and ignoring case, put replaces, remove hands back the value. */
  @Test public void putGetRemove() {
    Table t = new Table();
    assertNull(t.put("Key", "a"));
    assertEquals("a", t.get(" KEY "));
    assertEquals("a", t.put("key", "b"));
    assertEquals(1, t.size());
    assertEquals("b", t.remove("kEy"));
    assertNull(t.get("key"));
    assertEquals(0, t.size());
  }

  /** Equal keys may fill several entries: values gather in table order, get reads the last. */
  @Test public void multipleEntriesAndValues() {
    Table t = new Table();
    t.addKeyAndValue("k", "a");
    t.addKeyAndValue("other", "x");
    t.addKeyAndValue("K", "b");
    t.addValueToKey("k", "c"); // goes to the last matching entry
    assertEquals(Arrays.asList(0, 2), t.indexesOfKey("k"));
    assertEquals(Arrays.asList("a", "b", "c"), t.getAllValues("k"));
    assertEquals("c", t.get("k"));
    assertEquals("a", t.getFirstValue("k"));
    assertNull(t.indexesOfKey("none"));
    // A String key never matches a non-String key, and a null key matches nothing.
    t.addKeyAndValue(Integer.valueOf(1), "n");
    assertEquals(-1, t.firstIndexOfKey("1"));
    assertEquals(-1, t.firstIndexOfKey(null));
    assertEquals("c", t.remove("k"));
    assertEquals(2, t.size());
  }

  @Test public void indexOfKeyStepsAndDirection() {
    Table t = new Table();
    for (int i = 0; i < 7; i++) t.addKeyAndValue(i % 2 == 0 ? "even" : "odd", "" + i);
    assertEquals(6, t.lastIndexOfKey("even"));
    assertEquals(-1, t.indexOfKey("odd", 0, 6, 2)); // checks 0,2,4,6 only
    assertEquals(3, t.indexOfKey("odd", 4, 0, 5)); // a wrong-way delta becomes -1
    assertEquals(-1, new Table().indexOfKey("x", 0, -1, 0));
  }

  @Test public void indexedAccessAndReplace() {
    Table t = new Table();
    assertEquals(0, t.insertKeyAndValueAt("b", "1", 5)); // empty table inserts at 0
    assertEquals(0, t.insertKeyAndValueAt("a", "0", 0));
    assertEquals(-1, t.insertKeyAndValueAt("c", "2", 9)); // rejected, nothing inserted
    assertEquals(2, t.size());
    assertEquals("b", t.getKeyAt(-1));
    assertNull(t.getKeyAt(2));
    assertEquals(-1, t.addValueToKeyAt(-1, null)); // bad index checked first
    t.addValueToKeyAt(1, "x");
    assertEquals("x", t.getLastValueOfKeyAt(1));
    assertNull(t.replaceValueAt(1, 2, "y")); // v == size appends
    assertEquals("x", t.replaceValueAt(1, 1, "z"));
    assertEquals(Arrays.asList("1", "z", "y"), t.getAllValuesAt(1));
    try { t.put("k", null); fail(); } catch (NullPointerException e) {}
  }

  /** A clone shares value lists but not its entries or its key rules. */
  @Test public void cloneIsIndependentOfEntries() {
    Table t = new Table();
    t.put("k", "a");
    Table c = (Table)t.clone();
    c.put("new", "n");
    c._fKeyAtts.ignoreCase = false;
    assertEquals(1, t.size());
    assertEquals("a", t.get("K"));
    assertNull(c.get("K"));
    c.addValueToKeyAt(0, "b");
    assertEquals("b", t.get("k"));
  }
}
