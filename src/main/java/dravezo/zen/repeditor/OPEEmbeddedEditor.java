package dravezo.zen.repeditor;

import java.awt.event.ActionListener;
import java.util.Collection;

import dravezo.zen.proofeditor.PESStepToEditorFace;

/**
 * A rep editor embedded in a step of a proof editor. The step tells it of the proof editor's
 * focus and of the scope of the focus step; the edit commands come as actions.
 */
public interface OPEEmbeddedEditor extends OPERepEditor, ActionListener {
    /**
     * The step the editor belongs to and reports to.
     */
    public void setStep(PESStepToEditorFace step);

    /**
     * Sizes the editor for the point size given.
     */
    public void setEditorSize(int size);

    public void gainingPEFocus();

    public void losingPEFocus();

    /**
     * The step comes into the scope of the focus step.
     * @param seenHeadDrivers the drivers already brought into scope
     * @return true when the editor was out of scope before
     */
    public boolean comingIntoScope(Collection seenHeadDrivers);

    public void goingOutOfScope();

    public void doCut();

    public void doCopy();

    public void doPaste();

    public void doClear();

    public void doSelectAll();
}
