package dravezo.zen;

import java.awt.EventQueue;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;

import dravezo.awt.MessageDialog;
import dravezo.sentential.vocabulary.VocabularyFilter;
import dravezo.updater.Updater;
import dravezo.util.DefaultFilePathOpenHandler;
import dravezo.util.DravezoStringConstants;
import dravezo.util.MRJEventHandler;
import dravezo.util.OPPlatformInfo;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.archive.OPUnarchiver;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.BeanNotOpenedException;
import dravezo.zen.exception.BeanNotStartedException;
import dravezo.zen.exception.FileNotFoundException;
import dravezo.zen.exception.FileOfWrongTypeException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.ui.ApplicationSkeleton;
import dravezo.zen.ui.PreferencesManager;
import dravezo.zen.ui.SplashWindow;

/**
 * The application box. Its settings (java.util.Properties in XML form) name the start bean of a
 * new document ("startBean"), the OPRepInfo classes of the representations it serves
 * ("representations", separated by white space) and, under "repName/interfaceName", the class
 * that serves that interface for that representation.
 */
public class Closedbox extends ApplicationSkeleton implements BoxServices, ActionListener {

    public static final String APPLICATION_PROPERTIES = "application.properties.xml";

    private static Closedbox _sCurrentBox;

    private Properties _fProperties = new Properties();
    private OPRepInfo[] _fRepInfos = new OPRepInfo[0];
    private boolean _fHeadless = false;
    /**
     * The files of the box's documents; a box made without one keeps Fitch proofs.
     */
    protected FileHandlingInfo _fFileHandlingInfo = new FileHandlingInfo(".prf", "FPrf",
        DravezoStringConstants.FILETYPE_ROOT_PROOF, new String[] { DravezoStringConstants.FILETYPE_ROOT_PROOF });
    /**
     * Old class names, read from files, mapped to the names of the classes now in their place.
     */
    private Map _fClassMap = new HashMap();

    public Closedbox() {
        _sCurrentBox = this;
    }

    /**
     * Answers the box constructed last; with none yet, a box without settings.
     */
    public static BoxServices GetCurrentBoxServices() {
        if (null == _sCurrentBox)
            new Closedbox();
        return _sCurrentBox;
    }

    /**
     * Reads the settings named after "-application", application.properties.xml without it. A
     * name that is no file is read as the resource of that name beside this class.
     */
    public void init(String[] args) throws Exception {
        String application = APPLICATION_PROPERTIES;
        for (int i = 0; i + 1 < args.length; i++)
            if ("-application".equals(args[i]))
                application = args[i + 1];
        InputStream in = new File(application).isFile() ? new FileInputStream(application)
            : Closedbox.class.getResourceAsStream(application);
        try {
            _fProperties.loadFromXML(in);
        } finally {
            in.close();
        }
        StringTokenizer names = new StringTokenizer(_fProperties.getProperty("representations", ""));
        _fRepInfos = new OPRepInfo[names.countTokens()];
        for (int i = 0; i < _fRepInfos.length; i++)
            _fRepInfos[i] = (OPRepInfo) Class.forName(names.nextToken()).getDeclaredConstructor().newInstance();
    }

    /**
     * "-headless" switches the user interface off.
     */
    public void parseParams(String[] args) {
        for (int i = 0; i < args.length; i++)
            if ("-headless".equals(args[i]))
                _fHeadless = true;
    }

    public boolean isHeadless() {
        return _fHeadless;
    }

    public String getAccessoryClassName(String repName, String interfaceName) {
        return _fProperties.getProperty(repName + "/" + interfaceName);
    }

    public OPRepInfo[] getRepInfos() {
        return _fRepInfos;
    }

    /**
     * Answers null, after printing why, when the start bean cannot be created.
     */
    public Dravezo newO() {
        Dravezo dravezo = new Dravezo(this, "Untitled", false, null);
        try {
            DravezoBeanFace bean = (DravezoBeanFace) dravezo.createNewBean(_fProperties.getProperty("startBean"));
            dravezo.setStartBean(bean);
            dravezo.startBean(bean);
        } catch (BeanNotCreatedException e) {
            e.printStackTrace();
            return null;
        }
        return dravezo;
    }

    /**
     * This box offers the whole vocabulary.
     */
    public VocabularyFilter getVocabFilter() {
        return new VocabularyFilter();
    }

    public FileHandlingInfo getFileHandlingInfo() {
        return _fFileHandlingInfo;
    }

    /**
     * Class names found in the files read from now on are read as classMap's value for them.
     */
    public void setClassMap(Properties classMap) {
        _fClassMap = classMap;
    }

    /**
     * Reads the document in stream, or, when stream is null, in file, or, when file is null too,
     * in the file named name in the folder dir; its beans are not started yet (see Dravezo.dravezoReStart). Its title is name.
     *
     * @exception FileNotFoundException when the file does not exist.
     * @exception FileOfWrongTypeException when the file holds no document the box reads.
     * @exception BeanNotOpenedException when the document cannot be read.
     */
    public Dravezo readDravezoFile(File file, FileInputStream stream, String dir, String name)
            throws FileNotFoundException, FileOfWrongTypeException, BeanNotOpenedException {
        if (file == null)
            file = new File(dir, name);
        try {
            if (stream == null)
                stream = new FileInputStream(file);
        } catch (java.io.FileNotFoundException e) {
            throw new FileNotFoundException(file.getPath());
        }
        try {
            OPUnarchiver unarchiver = new OPUnarchiver(stream);
            unarchiver.setClassMap(_fClassMap);
            Dravezo dravezo = (Dravezo) unarchiver.decodeRootObject();
            if (!_fFileHandlingInfo.canRead(dravezo.getFileType()))
                throw new FileOfWrongTypeException(name + " is a file of type " + dravezo.getFileType());
            dravezo.setLocation(this, name);
            return dravezo;
        } catch (IOException e) {
            throw new BeanNotOpenedException(name + ": " + e);
        } catch (OPCodingException e) {
            throw new BeanNotOpenedException(name + ": " + e.getMessage());
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the document in the file named file in the folder dir and starts it.
     * @param display whether the box is to show it
     */
    public Dravezo openDravezo(String dir, String file, boolean display)
            throws FileNotFoundException, FileOfWrongTypeException, BeanNotOpenedException {
        Dravezo dravezo = readDravezoFile(null, null, dir, file);
        dravezo.dravezoReStart(this, dir, file, isHeadless(), display);
        return dravezo;
    }

    public void displayProof(Dravezo dravezo, String dir) throws BeanNotStartedException {
        dravezo.dravezoReStart(this, dir, dravezo.getTitle(), false, true);
    }

    /*---------- the window side: an application with windows ----------*/

    private String _fAppName = "Closedbox";
    /**
     * Major, minor, revision and build (the Subversion revision).
     */
    private int[] _fVersion = { 0, 0, 0, 0 };
    private URL _fSplashURL;
    private PreferencesManager _fPreferencesManager = new PreferencesManager();
    private BoxApplication _fBoxApplication;
    private SplashWindow _fSplash;

    /**
     * An application with windows, named appName, of the version given (major, minor, revision
     * and build), whose documents are filed as fileHandlingInfo tells. The splash image shows
     * while it starts. The short name, the release number, the Mac creator code, the framework
     * version, the encoder flag and the updater are taken for the applications that pass them;
     * the box itself uses none of them.
     */
    public Closedbox(String appNameShort, String appName, int release, int[] version, String macCreator,
            FileHandlingInfo fileHandlingInfo, String frameworkVersion, boolean encoderFlag, URL splashURL,
            Updater updater) {
        this();
        _fAppName = appName;
        _fVersion = version;
        _fFileHandlingInfo = fileHandlingInfo;
        _fSplashURL = splashURL;
    }

    public PreferencesManager getPreferencesManager() {
        return _fPreferencesManager;
    }

    /**
     * Shows the splash, with appRef's name, version and build, and makes the application object
     * that sends the commands of the menu shown while no window is open, and the files the system
     * hands in, to parent. finalListener hears the open-file events of a Mac (see actionPerformed).
     */
    public void init(ApplicationSkeleton appRef, BoxServices parent, ActionListener finalListener) {
        if (null != _fSplashURL) {
            _fSplash = new SplashWindow(_fSplashURL, appRef.getApplicationNameWithVersion() + " (" + _fVersion[3] + ")",
                getVersionTextLocation());
            _fSplash.setVisible(true);
        }
        _fBoxApplication = new BoxApplication(parent);
        _fBoxApplication.addOpenDocumentListener(_fBoxApplication);
        if (OPPlatformInfo.isOSMac())
            new MRJEventHandler(finalListener).addFilePathOpenHandler(appRef);
    }

    /**
     * Where the version text starts on the splash image.
     */
    public Point getVersionTextLocation() {
        return new Point(10, 20);
    }

    public String getApplicationNameWithVersion() {
        return _fAppName + " " + _fVersion[0] + "." + _fVersion[1] + "." + _fVersion[2];
    }

    public MenuBar newFramelessMenuBar() {
        return _fBoxApplication.getFramelessMenu();
    }

    /**
     * The number in a Subversion revision keyword: "$Revision: 13740 $" gives 13740; 0 when it
     * holds none.
     */
    public static int sExtractSvnRevisionNumber(String keyword) {
        String digits = keyword.replaceAll("[^0-9]", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    /**
     * Starts the application appClass, a Closedbox made by its no-argument constructor: its
     * settings are read from args (see init and parseParams), and the file args name (the last
     * argument that is no option) opens, else a new untitled document. Then the splash goes.
     */
    public static void newInvocation(Class appClass, final String[] args) {
        try {
            final Closedbox box = (Closedbox) appClass.getDeclaredConstructor().newInstance();
            box.init(args);
            box.parseParams(args);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    String file = null;
                    for (int i = 0; i < args.length; i++)
                        if ("-application".equals(args[i]))
                            i++;
                        else if (!args[i].startsWith("-"))
                            file = args[i];
                    if (null == file)
                        box.newO();
                    else
                        box.handleOpenFile(new File(file));
                    if (null != box._fSplash)
                        box._fSplash.dispose();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the document in file in a window; a file that cannot be opened is reported.
     */
    public void handleOpenFile(File file) {
        try {
            openDravezo(file.getAbsoluteFile().getParent(), file.getName(), true);
        } catch (Exception e) {
            new MessageDialog(_fAppName, "The file " + file + " cannot be opened: " + e.getMessage());
        }
    }

    /**
     * Asks for a file and opens it.
     */
    public void openO() {
        JFileChooser chooser = new JFileChooser();
        if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(null))
            handleOpenFile(chooser.getSelectedFile());
    }

    /**
     * An open-file event of the platform (see DefaultFilePathOpenHandler) opens its file.
     */
    public void actionPerformed(ActionEvent e) {
        if (DefaultFilePathOpenHandler.FILE_PATH_OPEN_EVENT_ID == e.getID())
            handleOpenFile(new File(e.getActionCommand()));
    }
}
