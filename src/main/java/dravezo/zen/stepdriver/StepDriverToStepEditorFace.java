package dravezo.zen.stepdriver;

import dravezo.zen.repeditor.OPERepEditor;

/**
 * What the step editor asks of a step's representation driver.
 */
public interface StepDriverToStepEditorFace {
    /**
     * The editor that shows the representation, null when there is none.
     */
    public Object installRepEditor(OPERepEditor editor);
}
