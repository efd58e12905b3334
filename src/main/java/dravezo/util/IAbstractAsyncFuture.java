package dravezo.util;

/**
 * Completion, once set, is what releases waiting threads and triggers listener calls; cancellation
 * only records a request or result.
 */
public
interface IAbstractAsyncFuture {
            /**
             * Add cl as a listener for any asynchronous events.
             * The moniker is "state" is some object passed back to the
             * method in cl when the asynch operation is complete.  It is used by
             * the caller to help provide additional context information
             * about the operation, and does not affect in any way the
             * asynchronous operation. If, for example, cl is a generic
             * handler used to perform operations distributed over
             * the network, then the 'state' object could provide whatever
             * information is required by the mixin generic handler to
             * distinguish the method callback from any number of (perhaps all)
             * listeners.
             * @param state the moniker that is passed back to cl on completion
             **/
            public void addCompletionListener ( ICompletionListener cl , Object state );
            /**
             * state is the one given when the listener was added. The adapter removes the
             * listener only for that same object and returns null on removal.
             */
            public Object removeCompletionListener ( ICompletionListener cl , Object state );

            /**
             * requestCancel guarantees that the event "cancelRequested()" will be set in an
             * atomic manner.  Canceled events will not be set if there is
             * a completion event already set.  Before leaving this
             * function, cancelRequested() will be set and isCanceled() will
             * reflect the correct value.
             **/
            public void requestCancel ( );
            /**
             * True once a cancel was asked for, even when isCanceled() stays false.
             */
            public boolean cancelRequested ( );
            /**
             * True only when a cancel was requested and then confirmed, so it implies
             * cancelRequested().
             */
            public boolean isCanceled ( );

            /**
             * isCompleted will test the internal completed event -- if the operation
             * has ended for any reason, this event is set.
             **/
            public boolean isStarted ( );
            /**
             * Completed implies started; a future can be started without being completed.
             */
            public boolean isCompleted ( );
            /**
             * Completed and not canceled.
             */
            public boolean isSuccess ( );
            /**
             * waitForCompletion blocks the current thread until completion
             * has been set.  As soon as isCompleted() is set, waitForCompletion will
             * return -- all listeners will be notified of the completion event prior
             * to waitForCompletion returning.
             **/
            public void waitForCompletion ( ) throws InterruptedException;
            /**
             * The timeout is in milliseconds; AsyncTimeoutException is thrown if it passes before
             * completion.
             */
            public void waitForCompletion ( long timeout ) throws AsyncTimeoutException , InterruptedException;
}

/**
 * The interface AbstractAsyncFuture marks all sorts of asynchronous operations.
 * In general, operations must provide listeners with a run-to-completion model
 * that depends on certain events being processed in a finite time.  The 
 * events are completing and canceling.  Listeners can be added to the
 * abstract future, but there is no defined order in which listeners are
 * notified.  Thus, this interface was designed to model any sort of
 * asynchronous operation where the order in which listeners are removed
 * and notified is not significant.
 **/
