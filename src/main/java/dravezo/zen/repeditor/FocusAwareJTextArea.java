package dravezo.zen.repeditor;

import java.awt.KeyboardFocusManager;

import javax.swing.JTextArea;

/**
 * A text area that takes part in focus traversal: Tab and Shift-Tab move the focus, as in the
 * container around it, instead of typing a tab.
 */
public class FocusAwareJTextArea extends JTextArea {

    private static final long serialVersionUID = 1L;

    public FocusAwareJTextArea() {
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
    }
}
