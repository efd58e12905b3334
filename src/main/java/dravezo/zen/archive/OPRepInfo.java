package dravezo.zen.archive;

/**
 * Names a representation and the classes that serve it, each with its short internal name: ""
 * for the representation's driver, "ruledrvr" for its rule driver, "goaldrvr" for its goal driver.
 */
public class OPRepInfo {

    protected String _fRepName;
    protected String[] _fClassNames;
    protected String[] _fIntNames;

    /**
     * classNames and intNames are parallel arrays.
     */
    public OPRepInfo(String repName, String[] classNames, String[] intNames) {
        _fRepName = repName;
        _fClassNames = classNames;
        _fIntNames = intNames;
    }

    public String getRepName() {
        return _fRepName;
    }

    /**
     * Answers the class name paired with intName, or null when there is none.
     */
    public String getClassName(String intName) {
        for (int i = 0; i < _fIntNames.length; i++)
            if (_fIntNames[i].equals(intName))
                return _fClassNames[i];
        return null;
    }
}
