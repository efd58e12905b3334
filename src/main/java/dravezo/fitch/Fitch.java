/*
 * Holds the application's name, file type, creator codes and version numbers as static constants,
 * and the constructor passes them to the Closedbox superclass together with a platform-dependent
 * splash image and an Updater. Once the superclass is built, the constructor registers preference
 * models for the proof editor and the updater with the preferences manager, and only then calls
 * init, with this object as application reference, parent and final listener. main hands the class
 * and its arguments to newInvocation.
 */
package dravezo.fitch;

import java.awt.Point;

import dravezo.proofeditor.PEProofEditor;
import dravezo.proofeditor.ProofEditorPreferencesModel;
import dravezo.updater.Updater;
import dravezo.updater.UpdaterPreferencesModel;
import dravezo.util.OPPlatformInfo;
import dravezo.zen.Closedbox;
import dravezo.zen.FileHandlingInfo;

/**
 * The Fitch application.
 */
public class Fitch extends Closedbox {

    public static final String APP_NAME = "Fitch",
            APP_NAME_SHORT = "Fitch",
            APP_COMPANY = "The Dravezo(tm) Project",
            APP_LEGAL_COPYRIGHT = "1999-2011 by Alan Mercer, Ruth Calloway and the "
    + "Board of Trustees of Example University",
            APP_MAC_CREATOR = "OPFh",
            APP_MAC_FILETYPE = "FPrf",
            APP_FILE_EXTENSION = ".prf",
            APP_FILE_TYPE = "Fch";

    /**
     * The fourth version component is computed once, at class load, by sExtractSvnRevisionNumber
     * from the keyword string, and becomes the last element of the version array passed to the
     * superclass.
     */
    public static final int APP_VERS_MAJOR = 3,
            APP_VERS_MINOR = 1,
            APP_VERS_REV = 0,
            // taken from the SVN revision keyword
            APP_VERS_SVN = sExtractSvnRevisionNumber("$Revision: 13740 $"),
            APP_VERS_BUILD_RELEASE = 0;

    public static final boolean APP_ENCODER_FLAG = true;

    public Fitch() {
        // The splash path is "images/" plus the app name plus ".splash.png", with ".win" inserted
        // before that suffix whenever isOSMac is false; for example "images/Fitch.win.splash.png"
        // off the Mac.
        super(APP_NAME_SHORT, APP_NAME, 0,
                new int[]{APP_VERS_MAJOR, APP_VERS_MINOR, APP_VERS_REV, APP_VERS_SVN},
                APP_MAC_CREATOR, new FileHandlingInfo(APP_FILE_EXTENSION, APP_MAC_FILETYPE,
                        APP_FILE_TYPE, new String[]{APP_FILE_TYPE}), "1.1.7", true,
                Fitch.class.getResource("images/" + APP_NAME + (OPPlatformInfo.isOSMac() ? "" : ".win")
                + ".splash.png"),
                new Updater(APP_NAME, APP_NAME_SHORT, "3.1.0"));

        //On construction, add ProofEditor and Updater preferences.
        super.getPreferencesManager().addPreferences(PEProofEditor.class,
                new ProofEditorPreferencesModel());
        super.getPreferencesManager().addPreferences(Updater.class, new UpdaterPreferencesModel());

        // init is called last, so both preference models are already registered with the
        // preferences manager when it runs.
        init(/* AppRef */this,/* Parent */this,/* FinalListener */this);
    }

    /**
     * @see Closedbox#getVersionTextLocation
     */
    public Point getVersionTextLocation() {
        return new Point(515, 41);
    }

    public String getExerciseFileLocation() {
        // The folder name is appended directly to whatever getContainingFolder returns; no path
        // separator is added here.
        return OPPlatformInfo.getContainingFolder() + "Fitch Exercise Files";
    }

    public static void main(String args[]) {
        newInvocation(Fitch.class, args);
    }
}
