package dravezo.zen.ui;

import java.awt.MenuBar;
import java.net.URL;

import dravezo.util.ApplicationSkeletonFace;

/**
 * The application as its frames and dialogs see it.
 */
public abstract class ApplicationSkeleton implements ApplicationSkeletonFace {

    private static final URL DIALOG_ICON_URL = ApplicationSkeleton.class.getResource("images/DialogIcon.png");

    /**
     * The icon the application's dialogs show.
     */
    public static URL getDialogIconURL() {
        return DIALOG_ICON_URL;
    }

    public abstract String getApplicationNameWithVersion();

    /**
     * The menu bar shown while no document window is open.
     */
    public abstract MenuBar newFramelessMenuBar();
}
