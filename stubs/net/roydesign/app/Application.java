/*
 * Stand-in for the MRJAdapter library's Application class, which no package registry serves.
 * It holds only what dravezo.zen.BoxApplication and dravezo.zen.Closedbox call: the menu bar shown
 * when no window is open, and the listeners of the system's open-document events. On this
 * machine no system sends such events: openDocument sends one.
 */
package net.roydesign.app;

import java.awt.MenuBar;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import net.roydesign.event.ApplicationEvent;

public class Application {
    private static Application _sInstance;

    private MenuBar _fFramelessMenuBar;
    private Vector<ActionListener> _fOpenDocumentListeners = new Vector<ActionListener>();

    public Application() {
        _sInstance = this;
    }

    /** the application made last */
    public static Application getInstance() {
        return _sInstance;
    }

    public void setFramelessMenuBar(MenuBar menuBar) {
        _fFramelessMenuBar = menuBar;
    }

    public void addOpenDocumentListener(ActionListener listener) {
        _fOpenDocumentListeners.add(listener);
    }

    /** the system asks the application to open file */
    public void openDocument(File file) {
        for (ActionListener l : _fOpenDocumentListeners)
            l.actionPerformed(new ApplicationEvent(this, ApplicationEvent.OPEN_DOCUMENT, file));
    }
}
