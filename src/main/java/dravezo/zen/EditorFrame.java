package dravezo.zen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The window of one document. Closing it closes the document too, unless
 * closeFileOnWindowClosing is cleared: then the window is only hidden, to be shown again.
 */
public class EditorFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    public boolean closeFileOnWindowClosing = true;

    public EditorFrame() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (closeFileOnWindowClosing)
                    closeFile();
                else
                    setVisible(false);
            }
        });
    }

    /**
     * Closes the document and its window.
     */
    public void closeFile() {
        dispose();
    }
}
