package dravezo.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each Boolean field has three states. A null canceled means no cancel was asked for, and a null
 * completed means not started. completionListeners maps each listener to the one state it was
 * added with.
 */
public
class AbstractAsyncFutureAdapter
implements IAbstractAsyncFuture {
  protected Hashtable completionListeners =
	new Hashtable ( );
  protected Boolean canceled;
  protected Boolean completed;

  /**
   * If the future is already complete, the listener is called at once and never stored. Adding the
   * same listener again replaces its state.
   */
  public void addCompletionListener ( ICompletionListener cl , Object state ) {
    if ( isCompleted
	 ( ) )
      cl.futureCompleted ( this , state );
    else
      completionListeners.put ( cl, state );

    // Checking again after the put means a listener stored while completion was being set still
    // gets its call.
    if ( isCompleted
	 ( ) )
      notifyCompletionListeners
	( );
  }

  /**
   * @param state the moniker originally passed in with 'addCompletionListener',
   * used to restore the autonomy of self-spawned operations.
   * @return the previously assigned state to be restored, or the passed-in state.
   **/
  public Object removeCompletionListener ( ICompletionListener cl , Object state ) {
    // A Hashtable lookup answers null for an absent listener, so a null state could not be told
    // apart from one that was never added.
    if ( null == state )
      throw new NullPointerException ( "state cannot be null" );
    Object storedState = null;
    synchronized ( completionListeners ) {
      storedState = completionListeners.get ( cl );
      // The listener is not registered, so the caller's own state is handed back.
      if ( null == storedState )
	storedState = state;
      else if ( storedState == state ) {
	// The listener is removed only when the very same state object is passed; an equal but
	// different object leaves it in place and returns the stored one.
	completionListeners.remove ( cl );
	storedState = null;
      }
    }
    return storedState;
  }

  /* should you decide to implement AbstractAsyncFutureAdapter
   * by overriding notifyCompletionListeners() to send a command
   * onto a complete-queue, then you should call:
   * setCompleted(true); the call notifyCompletionListeners()
   * will be overriden.
   */
  public void notifyCompletionListeners ( ) {
    // setCompleted(true) calls back into this method, which notifies everyone; this outer pass
    // then finds the table already cleared.
    if ( ! isCompleted
	 ( ) )
	setCompleted
	  ( true );

    // Listeners are copied and cleared under the lock but called after it is released. A callback
    // that adds or removes listeners therefore does not touch the table being walked, and each
    // listener is called only once.
    Hashtable notifyList =
      new Hashtable ( );
    Enumeration listenersList = null;
    /*
     * compile a list of listeners,
     * reset the listener's list to
     * empty and notify any
     * waitForCompletion() threads
     */
    synchronized (completionListeners) {
	listenersList =
	    completionListeners.keys();
	while ( listenersList.hasMoreElements(
						) ) {
	    ICompletionListener listener =
		(ICompletionListener) listenersList.nextElement(
								);
	    notifyList.put(listener,
			   completionListeners.get(listener));
	}
	completionListeners.clear();
	// Wakes threads blocked in waitForCompletion.
	completionListeners.notifyAll();
    }
    listenersList = notifyList.keys(
				    );
    while ( listenersList.hasMoreElements(
					  ) ) {
	ICompletionListener listener =
	    (ICompletionListener) listenersList.nextElement(
							    );
	listener.futureCompleted(this, notifyList.get(listener));
    }
  }

  /**
   * Storing false makes cancelRequested() true while isCanceled() stays false until
   * setCanceled(true).
   */
  public void requestCancel ( ) {
    setCanceled
      ( false );
  }

  public boolean cancelRequested ( ) {
    return ( null != canceled );
  }

  public boolean isCanceled ( ) {
    return ( cancelRequested
	     ( ) &&
	     null != canceled &&
	     canceled.booleanValue
	     ( ) );
  }

  /**
   * No change once completed or once canceled is true. A request (false) can still become true,
   * but true is final.
   */
  protected void setCanceled ( boolean cancelValue ) {
    if ( ! isCompleted
	 ( ) &&
	 ! isCanceled
	 ( ) )
      canceled = new Boolean
	( cancelValue );
  }

  /**
   * Started means setCompleted was called with either value.
   */
  public boolean isStarted ( )  { 
    return ( null != completed );
  }

  public boolean isCompleted ( ) {
    return ( isStarted
	     ( ) &&
	     null != completed &&
	     completed.booleanValue
	     ( ) );
  }

  public boolean isSuccess ( ) {
    return ( isCompleted
	     ( ) &&
	     ! isCanceled
	     ( ) );
  }

  /**
   * setCompleted(false) marks the future started without completing it; only true notifies
   * listeners.
   */
  protected void setCompleted ( boolean completionValue ) {
    completed =
      new Boolean
      ( completionValue );
    if ( isCompleted
	 ( ) )
      notifyCompletionListeners
	( );
  }

  /**
   * The loop rechecks after every wake, so spurious or unrelated wakeups do not end the wait.
   */
  public void waitForCompletion ( ) throws InterruptedException {
    // block until completion is signalled
    while ( ! isCompleted
	    ( ) ) {
      synchronized ( completionListeners ) {
        // @@@: there is a race condition here,
        //  someone else could get to completion
        //  between "while !isCompleted()" and
        //  completionListeners.wait() .
        if ( ! isCompleted
	     ( ) )
          completionListeners.wait
            ( );
      }
    }
    // complete, notify your listeners
    if ( isCompleted
	 ( ) )
      notifyCompletionListeners
	( );
  }

  public void waitForCompletion ( long timeout )
    throws AsyncTimeoutException , InterruptedException {
    // wait(0) would block with no limit, hence the floor of 1. With timeout 500 and 600 ms already
    // gone, 500 - 600 = -100, so it waits 1 ms.
    long timeStarted =
      System.currentTimeMillis
      ( );
    while ( ! isCompleted
	    ( ) ) {
      synchronized ( completionListeners ) {
        // @@@: there is a race condition here,
        //  someone else could get to completion
        //  between "while !isCompleted()" and
        //  completionListeners.wait() .
        if ( ! isCompleted
	     ( ) )
          // because System.currentTimeMillis() moves forward,
          //  the remaining timeout might drop to zero or below,
          //  which wait() does not accept.
          completionListeners.wait
            ( Math.max
	      ( 1 ,
		timeout -
		System.currentTimeMillis
		( ) +
		timeStarted ) );
      }
      // The exception is thrown only when the elapsed time exceeds the timeout and the future is
      // still incomplete; with timeout 500 that means at 501 ms or later.
      if ( System.currentTimeMillis
	   ( ) - timeStarted >
	   timeout &&
	   ! isCompleted
	   ( ) ) {
        throw new AsyncTimeoutException
	  ( );
      }
    }
    // complete, notify your listeners
    if ( isCompleted
	 ( ) )
      notifyCompletionListeners
	( );
  }
}
