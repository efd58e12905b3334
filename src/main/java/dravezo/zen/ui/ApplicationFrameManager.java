package dravezo.zen.ui;

import java.awt.Frame;

/**
 * Looks after the frames of an application.
 */
public interface ApplicationFrameManager {
    /**
     * Whether the application may quit.
     */
    public boolean doQuit(ApplicationSkeleton appSkel);

    public Frame getCurrentFrame(ApplicationSkeleton appSkel);

    /**
     * Answers a new frame once it exists.
     */
    public Frame getNewFrame(ApplicationSkeleton appSkel, boolean initiallyVisible);

    /**
     * Has a new frame made later, without waiting for it.
     */
    public void spawnNewFrame(ApplicationSkeleton appSkel, boolean initiallyVisible);

    public void openFileChooser(ApplicationSkeleton appSkel);
}
