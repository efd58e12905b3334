package dravezo.zen.archive;

/**
 * Reads a whole document. useClassNameFlag tells the objects whether the archive names their
 * classes.
 */
public abstract class OPUnarchiver implements OPDecoder {
    public boolean useClassNameFlag;
}
