package dravezo.zen.repeditor;

/**
 * The base of the editors of diagrammatic representations, which change by edits to a model
 * rather than by text.
 */
public abstract class DiagrammaticRepresentationEditorAdapter extends OPEEmbeddedEditorAdapter {

    private static final long serialVersionUID = 1L;
}
