/*
 * Step driver that builds a new driver model from an edit and the previous model, and returns it
 * as an Object array.
 */
package dravezo.zen.stepdriver;

import dravezo.zen.representation.DiagrammaticModelEdit;
import dravezo.zen.representation.DiagrammaticRepresentationModel;

public interface DeltaBasedDriver extends StepDriverToStepEditorFace {
    
    Object[] createNewDriverModel(DiagrammaticModelEdit edit, DiagrammaticRepresentationModel oldModel);
    
}
