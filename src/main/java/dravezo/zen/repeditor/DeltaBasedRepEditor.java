/*
 * Base for editors whose representation is built from a sequence of edits. Incoming editor info
 * goes to the subclass's addEdits, the edit model is built once when the editor first comes into
 * scope, and proposed edits go to an optional DeltaBasedRepresentationReporter.
 */
package dravezo.zen.repeditor;

import dravezo.zen.representation.DeltaBasedRepresentationModel;
import dravezo.zen.representation.DiagrammaticModelEdit;

public abstract class DeltaBasedRepEditor
    extends DiagrammaticRepresentationEditorAdapter {

  protected DeltaBasedRepresentationReporter listener;
  
  protected abstract void addEdits(Object info);

  protected abstract void initializeEditModel();

  public abstract void add(DiagrammaticModelEdit edit);

  public void setEditListener(DeltaBasedRepresentationReporter listener) {
    this.listener = listener;
  }
  
  protected void proposeEdit(DiagrammaticModelEdit edit, DeltaBasedRepresentationModel model) {
    // With no listener set, a proposed edit is dropped silently.
    if (listener != null) listener.proposeEdit(edit,model);
  }
  
  public void setEditorInfo(Object o, boolean redraw,
      boolean moveCaretToStep) {
    if (o instanceof Object[]) {
      // Only the first element of an array is used; an empty array throws
      // ArrayIndexOutOfBoundsException.
      o = ((Object[]) o)[0];
    }
    addEdits(o);
    if (redraw) {
      repaint();
    }
  }
  
  public boolean testAndSetInScopeFF() {
    // pInScopeFF works as a one-time latch: the first call builds the edit model and returns true,
    // and later calls return false.
    if (pInScopeFF)
      return false;
    pInScopeFF = true;
    initializeEditModel();
    return true;
  }
  
  
}
