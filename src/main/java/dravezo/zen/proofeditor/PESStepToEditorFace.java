package dravezo.zen.proofeditor;

import dravezo.zen.stepdriver.StepToEditorFace;

/**
 * What an editor embedded in a proof editor's step asks of that step.
 */
public interface PESStepToEditorFace extends StepToEditorFace {
    /**
     * Whether the step is the proof editor's focus step.
     */
    public boolean isFocusStep();

    /**
     * Lays the step out again after its editor changed its number of lines.
     */
    public void recalcSlider();
}
