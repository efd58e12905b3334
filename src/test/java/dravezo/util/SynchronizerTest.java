package dravezo.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SynchronizerTest {

  /** Type 0 admits one thread: a second one waits until the first unlocks. */
  @Test public void exclusiveLockWaits() throws Exception {
    final Synchronizer s = new Synchronizer();
    final boolean[] got = { false };
    s.lock(0);
    Thread t = new Thread() { public void run() { s.lock(0); got[0] = true; s.unlock(0); } };
    t.start();
    t.join(100);
    assertFalse(got[0]);
    s.unlock(0);
    t.join(2000);
    assertTrue(got[0]);
  }

  /** Type 1 is shared, but excludes type 0; switching types releases the old one. */
  @Test public void sharedAndSwitchingLocks() throws Exception {
    final Synchronizer s = new Synchronizer();
    final boolean[] blocked = new boolean[3];
    s.lock(0);
    s.lock(1); // switches from 0 to 1
    Thread t = new Thread() { public void run() {
      blocked[0] = s.blocked(1);
      blocked[1] = s.blocked(0);
      s.lock(1);
      s.unlock(1);
    } };
    t.start();
    t.join(2000);
    assertFalse(t.isAlive());
    assertFalse(blocked[0]);
    assertTrue(blocked[1]);
    s.unlock(1);
    assertFalse(s.blocked(0));
  }
}
