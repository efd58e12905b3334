/*
 * A change reporter for edit-based editors: beginChange and proposeEdit receive the edit together
 * with the model it applies to, and endChange says whether the change was committed.
 */
package dravezo.zen.repeditor;

import dravezo.zen.representation.DeltaBasedRepresentationModel;
import dravezo.zen.representation.DiagrammaticModelEdit;

public interface DeltaBasedRepresentationReporter extends ChangeReporter {
	public boolean beginChange(DiagrammaticModelEdit edit, DeltaBasedRepresentationModel model);
	public boolean proposeEdit(DiagrammaticModelEdit edit, DeltaBasedRepresentationModel model);
}
