/*
 * Marker interface that narrows Representation without adding methods.
 */
package dravezo.zen.representation;

public interface DiagrammaticRepresentation  extends Representation {
    
}
