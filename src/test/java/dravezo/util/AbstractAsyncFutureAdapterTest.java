/*
 * Checks the completion rules of AbstractAsyncFutureAdapter: a thread that waits is woken,
 * listeners are called once with their own state, cancellation works as a request plus
 * confirmation, and a wait with a time limit times out. A shared listener records each state it is
 * called with, so the order of calls can be asserted.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AbstractAsyncFutureAdapterTest {

  /**
   * States in call order, one test's worth, since JUnit makes a new instance for each test.
   */
  private final List<Object> _fCalls = new ArrayList<Object>();
  private final ICompletionListener _fListener = new ICompletionListener() {
    public void futureCompleted(IAbstractAsyncFuture subject, Object state) { _fCalls.add(state); }
  };

  /** Completing wakes a waiting thread and calls each listener once with its state. */
  @Test public void completion() throws Exception {
    final AbstractAsyncFutureAdapter f = new AbstractAsyncFutureAdapter();
    f.addCompletionListener(_fListener, "s1");
    // Completing with false marks the future started but not yet completed.
    f.setCompleted(false);
    assertTrue(f.isStarted());
    assertFalse(f.isCompleted());
    // Another thread completes with success while the test thread waits; join makes sure that
    // thread has finished.
    Thread t = new Thread() { public void run() { f.setCompleted(true); } };
    t.start();
    f.waitForCompletion();
    t.join();
    assertTrue(f.isSuccess());
    f.addCompletionListener(_fListener, "s2"); // called at once, never stored
    // Notifying again calls no listener a second time, so the list holds only s1 and s2.
    f.notifyCompletionListeners();
    assertEquals(java.util.Arrays.asList("s1", "s2"), _fCalls);
  }

  /** A request becomes final only when confirmed, and nothing changes after completion. */
  @Test public void cancellation() {
    AbstractAsyncFutureAdapter f = new AbstractAsyncFutureAdapter();
    f.requestCancel();
    assertTrue(f.cancelRequested());
    assertFalse(f.isCanceled());
    f.setCanceled(true);
    // A confirmed cancel cannot be undone, and a canceled future that completes is not a success.
    f.setCanceled(false);
    assertTrue(f.isCanceled());
    f.setCompleted(true);
    assertTrue(f.isCompleted());
    assertFalse(f.isSuccess());
    AbstractAsyncFutureAdapter done = new AbstractAsyncFutureAdapter();
    done.setCompleted(true);
    // A cancel request made after completion is ignored.
    done.requestCancel();
    assertFalse(done.cancelRequested());
  }

  /** Only the very state object the listener was added with removes it. */
  @Test public void removeListener() {
    AbstractAsyncFutureAdapter f = new AbstractAsyncFutureAdapter();
    // new String makes an object equal to "s" but not the same one.
    String state = new String("s");
    f.addCompletionListener(_fListener, state);
    assertSame(state, f.removeCompletionListener(_fListener, new String("s")));
    assertNull(f.removeCompletionListener(_fListener, state));
    String other = "o";
    assertSame(other, f.removeCompletionListener(_fListener, other));
    try { f.removeCompletionListener(_fListener, null); fail(); } catch (NullPointerException e) {}
    f.setCompleted(true);
    // No listener is left, so completing calls none.
    assertTrue(_fCalls.isEmpty());
  }

  @Test public void timeOut() throws Exception {
    AbstractAsyncFutureAdapter f = new AbstractAsyncFutureAdapter();
    long start = System.currentTimeMillis();
    // An adapter that never completes throws after the 50 ms limit, with this message.
    try { f.waitForCompletion(50); fail(); }
    catch (AsyncTimeoutException e) { assertEquals("operation timed out", e.getMessage()); }
    assertTrue(System.currentTimeMillis() - start > 50);
    f.setCompleted(true);
    // Once completed, the same timed wait returns without throwing.
    f.waitForCompletion(50);
  }
}
