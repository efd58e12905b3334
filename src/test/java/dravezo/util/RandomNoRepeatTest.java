/*
 * Tests RandomNoRepeat, which hands out 0 to n-1 in random order, each value once, through next
 * and nextSimpleButSlow, and returns -1 once all are used until reset.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.util.Random;
import java.util.TreeSet;

import org.junit.Test;

public class RandomNoRepeatTest {

  /** Each way of picking hands out every value once, then -1 until reset. */
  @Test public void picksEachValueOnce() {
    // Twenty seeds times two ways of picking, so both methods are checked on many orders.
    for (int seed = 0; seed < 20; seed++)
      for (int way = 0; way < 2; way++) {
        RandomNoRepeat r = new RandomNoRepeat(9, new Random(seed));
        TreeSet<Integer> seen = new TreeSet<Integer>();
        for (int i = 0; i < 9; i++) {
          int v = 0 == way ? r.next() : r.nextSimpleButSlow();
          // seen.add returns false on a repeat, so any repeated value fails here.
          assertTrue(v >= 0 && v < 9 && seen.add(v));
        }
        assertEquals(0, r.available());
        assertEquals(-1, r.next());
        assertEquals(-1, r.nextSimpleButSlow());
        r.reset();
        assertEquals(9, r.available());
        assertTrue(0 <= r.next());
      }
    // With no values at all, the first next already returns -1.
    assertEquals(-1, new RandomNoRepeat(0).next());
  }

  /** Each unpicked value is as likely as any other, the end ones too. */
  @Test public void picksUniformly() {
    Random rand = new Random(1);
    for (int way = 0; way < 2; way++) {
      int[] firsts = new int[3];
      for (int i = 0; i < 3000; i++) {
        RandomNoRepeat r = new RandomNoRepeat(3, rand);
        firsts[0 == way ? r.next() : r.nextSimpleButSlow()]++;
      }
      // Each first pick should come up about 1000 times; the standard deviation is √(3000·⅓·⅔) ≈
      // 25.8, so the band of 850 to 1150 is about 5.8 deviations wide on each side.
      for (int n : firsts) assertTrue(n + " of 3000", n > 850 && n < 1150);
    }
  }
}
