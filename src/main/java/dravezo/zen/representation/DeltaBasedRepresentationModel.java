/*
 * Abstract model that takes in DiagrammaticModelEdit changes through incorporateEdit.
 */
package dravezo.zen.representation;

public abstract class DeltaBasedRepresentationModel extends DiagrammaticRepresentationModel {
    
    public abstract void incorporateEdit(DiagrammaticModelEdit edit);

}
