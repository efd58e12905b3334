/*
 * Runs the MyRunnable on an inner daemon thread and watches it from this thread's run(). The
 * watcher joins in slices, and after each slice it records the elapsed time, sets the timed-out
 * flag and reports progress. It stops once the worker dies, reports done, times out, or the join
 * throws. The Progressor gets start, progress and finish calls in that order.
 */
package dravezo.util;

/** TimedThread runs a MyRunnable in a daemon thread and waits for it
* until it is done or the timeout has elapsed, reporting progress to an
* optional Progressor.
*/

public class TimedThread extends Thread
{
  static final boolean
    _DEBUGGING_ = false;

  private Thread
    _fThread;

  private MyRunnable
    _fRunnable;

  private boolean
    _fTimedOut;

  private Long
    _fTimeStarted,
    _fTimeElapsed;

  private long
    _fTimeout,
    _fPoll;

  private Progressor
    _fProgressor;


  //
  // Accessor attributes:
  //

  public Thread
  thread() { return _fThread; }

  public long
  timeout() { return _fTimeout; }

  public boolean
  timedOut()
    { return null != _fTimeStarted && _fTimedOut && !_fRunnable.isDone(); }

  public long
  timeElapsed()
  {
    // After run() records a slice, the stored elapsed time is returned. Before that the time is
    // measured live, and before start it is 0.
    return null != _fTimeElapsed
      ? _fTimeElapsed.longValue()
      : null != _fTimeStarted
        ? System.currentTimeMillis() - _fTimeStarted.longValue()
        : 0;
  }


  //
  // Constructors:
  //

  public
  TimedThread(int timeout, MyRunnable r, Progressor progressor)
  {
    _fRunnable = r;
    _fThread = new Thread(_fRunnable);
    _fThread.setDaemon(true);
    _fTimeout = timeout;
    _fProgressor = progressor;
    // One tenth of the timeout, at least 1 ms: a timeout of 5000 polls every 500 ms, and a timeout
    // of 5 polls every 1 ms.
    _fPoll = Math.max(_fTimeout / 10L, 1L);
  }


  //
  // Basics:
  //

  public void
  run()
  {
    Exception
      thrownException = null;

    _fThread.start();
    _fTimeStarted = new Long(System.currentTimeMillis());

    if (null != _fProgressor)
      _fProgressor.notifyStart(this);

    while (_fThread.isAlive() &&
        !_fRunnable.isDone() &&
        !_fTimedOut &&
        null == thrownException)
    {
      try
      {
        // This will throw when this thread gets interrupted:
        if (null == _fProgressor && 0 >= _fTimeout)
        {
          _fThread.join();
        }
        else
        {
          // Waits for whichever is shorter, the remaining time or one poll, but at least 1 ms.
          // With a timeout of 5000 and 4800 elapsed this is join(200).
          _fThread.join(Math.max(1, Math.min(_fTimeout - timeElapsed(), _fPoll)));
        }
      }
      catch (Exception e) { thrownException = e; }
      finally
      {
        _fTimeElapsed = new Long(System.currentTimeMillis() - _fTimeStarted.longValue());

        // Timeout is only flagged while the worker is still running and not done.
        if (_fThread.isAlive() && !_fRunnable.isDone())
          _fTimedOut = _fTimeElapsed > _fTimeout;

        if (null != _fProgressor)
          _fProgressor.notifyProgress(this, Math.min(_fTimeElapsed.longValue(), _fTimeout), _fTimeout);
      }
    }

    if (null != _fProgressor)
      _fProgressor.notifyFinish(this);
  }


} // end TimedThread
