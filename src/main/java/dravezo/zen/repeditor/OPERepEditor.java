package dravezo.zen.repeditor;

/**
 * An editor of a representation, as its driver sees it.
 */
public interface OPERepEditor {
    /**
     * Whether the editor shows what a rule filled in, not what was typed.
     */
    public boolean isDefault();
}
