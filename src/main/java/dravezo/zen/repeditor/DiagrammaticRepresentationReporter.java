package dravezo.zen.repeditor;

/**
 * A ChangeReporter that can also be told when a change begins.
 * 
 * @see ChangeReporter
 */
public interface DiagrammaticRepresentationReporter extends ChangeReporter {
    public boolean beginChange();
}
