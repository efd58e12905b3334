/*
 * Default ApplicationFrameManager: quitting is always allowed and no current frame is tracked. New
 * frames are built by newFrameInstance as JFrames that carry a title prefix, the application name
 * and the skeleton's frameless menu bar. getNewFrame builds the frame on the event queue and waits
 * for the result. spawnNewFrame only queues the build and returns before the frame exists.
 */
package dravezo.zen.ui;

import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import dravezo.util.EventQueueInvokeAndWaitWrapper;

public class ApplicationFrameManagerAdapter implements ApplicationFrameManager {

    public boolean doQuit(ApplicationSkeleton appSkel) {
        return true;
    }

    public Frame getCurrentFrame(ApplicationSkeleton appSkel) {
        return null;
    }

    public Frame getNewFrame(final ApplicationSkeleton appSkel,
            final boolean initiallyVisible) {
        final EventQueueInvokeAndWaitWrapper eqw = new EventQueueInvokeAndWaitWrapper();
        eqw.invokeAndWait(new Runnable() {
            public void run() {
                eqw.setReturn(newFrameInstance(appSkel, initiallyVisible, "WAITED for Window"));
            }
        });
        return (Frame) eqw.getReturn();
    }

    public void spawnNewFrame(final ApplicationSkeleton appSkel, final boolean initiallyVisible) {
        // The created frame is not returned or kept here, so callers get no reference to it.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                newFrameInstance(appSkel, initiallyVisible, "SPAWNED Window");
            }
        });
    }
    
    public void openFileChooser(ApplicationSkeleton appSkel)  {
        // Because getCurrentFrame returns null in this class, the dialog has no owner frame unless
        // a subclass overrides it.
        new JFileChooser().showOpenDialog(getCurrentFrame(appSkel));
    }

    protected Frame newFrameInstance(ApplicationSkeleton appSkel, boolean initiallyVisible, Object title) {
        // A null title gives only the name; otherwise the title is followed by ": ", as in
        // "SPAWNED Window: " and then the name with its version.
        Frame f = new JFrame(((null == title) ? "" : title + ": ") + appSkel.getApplicationNameWithVersion());
        f.setMenuBar(appSkel.newFramelessMenuBar());
        f.setVisible(initiallyVisible);
        return f;
    }

}
