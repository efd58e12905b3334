package dravezo.util.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Finds the jar files that may hold beans.
 */
public class BeanFinder {
    /** A file whose name ends with one of these is a jar. */
    public static final String STRING_ENDS_WITH_INDICATES_JAR[] = { ".jar" };

    /**
     * Adds the jar files under root to result (a new list when null), going into sub-folders when
     * recurse is set.
     */
    public static Collection sGetJarFiles(File root, Collection result, boolean recurse) {
        if (null == result) result = new ArrayList();
        File files[] = root.listFiles();
        if (null == files) return result;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (recurse) sGetJarFiles(files[i], result, true);
            } else {
                for (int j = 0; j < STRING_ENDS_WITH_INDICATES_JAR.length; j++)
                    if (files[i].getName().endsWith(STRING_ENDS_WITH_INDICATES_JAR[j])) result.add(files[i]);
            }
        }
        return result;
    }
}
