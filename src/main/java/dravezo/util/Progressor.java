package dravezo.util;

/**
  Classes implementing this interface can get feedback on the progress of 
  long running tasks and report on the execution state and process of 
  such objects.
 */
public interface Progressor
{
	/**
	  This is called when the task begins and should reset the client's 
	  progress display and prepare it to be updated. 
	 */
	public void notifyStart(Object task); 

	/**
	  This is called when the task finishes so the client can finalize the 
	  progress display.
	 */
	public void notifyFinish(Object task);
	
	/**
	  Called to update the progress display.
	 */
	public void notifyProgress(Object task, long pos, long max);

}
