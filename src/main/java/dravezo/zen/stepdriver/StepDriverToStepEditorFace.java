package dravezo.zen.stepdriver;

/**
 * What the step editor asks of a step's representation driver.
 */
public interface StepDriverToStepEditorFace {

}
