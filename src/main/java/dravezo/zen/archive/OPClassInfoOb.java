package dravezo.zen.archive;

/**
 * The class information an archive collects. useClassNameFlag tells whether the archive names
 * the class of each object it holds.
 */
public abstract class OPClassInfoOb implements OPClassInfo {
    public boolean useClassNameFlag;
}
