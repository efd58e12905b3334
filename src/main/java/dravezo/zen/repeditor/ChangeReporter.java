package dravezo.zen.repeditor;

/**
 * The interface that the Editor uses to communicate to the Step Editor 
 * whether changes made to the representation are permanent or not.
 */
public interface ChangeReporter {
	/**
	 * Called when a change ends; committed tells whether the change is kept.
	 */
	public void endChange(boolean committed);
}
