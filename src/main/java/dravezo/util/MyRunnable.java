/*
 * Adds isDone to Runnable so callers can poll whether the task has finished.
 */
package dravezo.util;

public interface MyRunnable extends Runnable
{
       public boolean isDone();
}
