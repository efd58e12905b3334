/*
 * Serializable pair of FOL text and goal constraints that FOLDriver.getClipboardData builds and
 * resolveClipboardData reads back; only the text is restored.
 */
package dravezo.foldriver;

import java.io.Serializable;
import java.util.Collection;

public class FOLClipboardData implements Serializable {

	private static final long serialVersionUID = 1L;

	public FOLClipboardData(String theText, Collection goalConstraints) {
		_fText = theText;
		_fGoalConstraints = goalConstraints;
	}
    
    protected String _fText;
    protected Collection _fGoalConstraints = null;
}
