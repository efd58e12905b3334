package dravezo.proofeditor;

import javax.swing.JPanel;

import dravezo.zen.proofeditor.PESStepToEditorFace;

/**
 * A step as a proof editor pane shows it. The rep editors it embeds see it as their
 * PESStepToEditorFace. What needs the proof editor's window is left to the subclasses.
 */
public abstract class Step extends JPanel implements PESStepToEditorFace {

    private static final long serialVersionUID = 1L;

    /**
     * Makes the pane that holds the step the active pane of its proof editor.
     */
    public abstract void setProofEditorAsActivePane();
}
