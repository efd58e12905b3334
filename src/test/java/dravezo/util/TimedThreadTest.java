/*
 * Tests TimedThread, which runs a MyRunnable under a time limit and reports to an optional
 * Progressor. Work sleeps for a set time, then marks itself done, and Log records the order of
 * events.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TimedThreadTest {

  static class Work implements MyRunnable {
    private final long _fSleep;
    /**
     * Volatile, so the test thread sees the flag that the worker thread sets.
     */
    private volatile boolean _fDone;
    Work(long sleep) { _fSleep = sleep; }
    public boolean isDone() { return _fDone; }
    public void run() {
      // An interrupt ends the sleep without setting done.
      try { Thread.sleep(_fSleep); _fDone = true; } catch (InterruptedException e) {}
    }
  }

  static class Log implements Progressor {
    final List<String> _fEvents = new ArrayList<String>();
    public void notifyStart(Object task) { _fEvents.add("start"); }
    public void notifyFinish(Object task) { _fEvents.add("finish"); }
    /**
     * Every progress report must keep its position within the maximum.
     */
    public void notifyProgress(Object task, long pos, long max) { assertTrue(pos <= max); _fEvents.add("progress"); }
  }

  /** Work done in time: no time-out, and the progressor sees start, progress and finish. */
  @Test public void runsToCompletion() throws Exception {
    Work w = new Work(200);
    Log log = new Log();
    TimedThread t = new TimedThread(5000, w, log);
    t.start();
    t.join(5000);
    assertTrue(w.isDone());
    assertFalse(t.timedOut());
    assertEquals("start", log._fEvents.get(0));
    assertEquals("progress", log._fEvents.get(1));
    assertEquals("finish", log._fEvents.get(log._fEvents.size() - 1));
  }

  @Test public void timesOut() throws Exception {
    Work w = new Work(10000);
    // A 50 ms limit against 10 s of work forces the time-out; with a null progressor, no events
    // are reported.
    TimedThread t = new TimedThread(50, w, null);
    assertFalse(t.timedOut());
    t.start();
    t.join(5000);
    assertFalse(t.isAlive());
    assertTrue(t.timedOut());
    // After a time-out the worker is left running as a daemon thread, so the test interrupts it at
    // the end to stop it.
    assertTrue(t.thread().isDaemon() && t.thread().isAlive());
    assertTrue(t.timeElapsed() > 50);
    t.thread().interrupt();
  }
}
