/*
 * Base for undoable model edits, built on Swing's AbstractUndoableEdit. It holds a model, an
 * embedded editor, a step and an earlier edit, each assigned from outside through plain setters.
 * Subclasses decide, through overrides, whether they supersede another edit.
 */
package dravezo.zen.representation;

import javax.swing.undo.AbstractUndoableEdit;

import dravezo.zen.proofeditor.PESStepToEditorFace;
import dravezo.zen.repeditor.OPEEmbeddedEditor;

public abstract class DiagrammaticModelEdit extends AbstractUndoableEdit {

    protected DiagrammaticRepresentationModel model;
    protected OPEEmbeddedEditor editor;
    protected PESStepToEditorFace step;
    protected DiagrammaticModelEdit oldEdit;

    public void setModel(DiagrammaticRepresentationModel model) { this.model = model; }
    
    public void setStepEditor(OPEEmbeddedEditor editor) {this.editor = editor;}

    public void setStep(PESStepToEditorFace step) {this.step = step;}
    public PESStepToEditorFace getStep() {return step;}
    
    public void setOldEdit(DiagrammaticModelEdit oldEdit) {this.oldEdit = oldEdit;}
    public DiagrammaticModelEdit getOldEdit() {return oldEdit;}
    
    public abstract boolean overrides(DiagrammaticModelEdit edit);
    
}
