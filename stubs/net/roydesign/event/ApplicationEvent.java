/*
 * Stand-in for the MRJAdapter library's ApplicationEvent, which no package registry serves: an
 * event the system sends to the application, such as a file to open.
 */
package net.roydesign.event;

import java.awt.event.ActionEvent;
import java.io.File;

public class ApplicationEvent extends ActionEvent {
    /** the system asks the application to open getFile() */
    public static final int OPEN_DOCUMENT = 5;

    private int _fType;
    private File _fFile;

    public ApplicationEvent(Object source, int type, File file) {
        super(source, ACTION_PERFORMED, null);
        _fType = type;
        _fFile = file;
    }

    public int getType() {
        return _fType;
    }

    public File getFile() {
        return _fFile;
    }
}
