package dravezo.util;

/**
 * The adapter makes this call once per registration, either from the thread completing the future
 * or from the one adding the listener after completion. It never holds the future's listener table
 * lock during the call.
 */
public
interface ICompletionListener {
            /**
             * Process futureCompleted if you have a condition
             * that could trigger in any task that you may assume
             * to have implemented this interface.
             * @param subject the future that completed.
             * @param state the state passed into addCompletionListener
             **/
            public void futureCompleted ( IAbstractAsyncFuture subject , Object state );
}

/**
 * The interface ICompletionListener is something that gets notified in a 1-
 * shot fashion upon completion of an IAbstractAsyncFuture.  The
 * IAbstractAsyncFuture notification in this case means that no spurious
 * conditions will call futureCompleted again.  The condition for which
 * the cl was registered will also be removed from the IAbstractAsyncFuture
 * for the same reason -- this way, IAbstractAsyncFuture can ignore any
 * additional notifications once complete.
 **/
