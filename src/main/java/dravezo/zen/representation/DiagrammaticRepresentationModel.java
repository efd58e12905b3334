package dravezo.zen.representation;

/**
 * The model behind a diagrammatic representation, which its editor changes by edits.
 */
public abstract class DiagrammaticRepresentationModel implements DiagrammaticRepresentation {

}
