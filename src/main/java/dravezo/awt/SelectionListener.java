package dravezo.awt;

import java.util.EventListener;

/**
 * Is told each time the selection of a text changes.
 */
public interface SelectionListener extends EventListener {
    public void selectionChanged(Selection sel);
}
