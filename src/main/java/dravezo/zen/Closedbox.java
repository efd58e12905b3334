package dravezo.zen;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import dravezo.sentential.vocabulary.VocabularyFilter;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;

/**
 * The application box. Its settings (java.util.Properties in XML form) name the start bean of a
 * new document ("startBean"), the OPRepInfo classes of the representations it serves
 * ("representations", separated by white space) and, under "repName/interfaceName", the class
 * that serves that interface for that representation.
 */
public class Closedbox implements BoxServices {

    public static final String APPLICATION_PROPERTIES = "application.properties.xml";

    private static Closedbox _sCurrentBox;

    private Properties _fProperties = new Properties();
    private OPRepInfo[] _fRepInfos = new OPRepInfo[0];
    private boolean _fHeadless = false;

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
}
