package dravezo.zen.archive;

/**
 * Writes a whole document. useClassNameFlag tells the objects whether the archive names their
 * classes.
 */
public abstract class OPArchiver implements OPEncoder {
    public boolean useClassNameFlag;
}
