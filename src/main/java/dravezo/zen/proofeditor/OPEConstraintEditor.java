package dravezo.zen.proofeditor;

/**
 * An editor of the constraints of a goal, as a goal driver creates it (see
 * OPDGoalDriver.createConstraintsEditor).
 */
public interface OPEConstraintEditor {

}
