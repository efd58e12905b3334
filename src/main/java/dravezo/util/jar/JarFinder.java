package dravezo.util.jar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import dravezo.util.bean.BeanFinder;

/**
 * Finds jar files beneath one root directory. The root is fixed at construction and must not be
 * null.
 */
public class JarFinder {
    private File _fRootFile;
    private ArrayList _fResult;

    public JarFinder(File rootFile) {
        super();
        
        if (null == rootFile) {
            throw new IllegalArgumentException("Null root file for JarFinder.");
        }
        _fRootFile = rootFile;
    }

    /**
     * Any argument count other than exactly one prints the usage text and exits with status 1;
     * one folder prints each jar file beneath it, one a line.
     */
    public static void main(String args[]) {
        if ((null == args) || (1 != args.length)) {
            _usage();
        }
        Iterator i = new JarFinder(new File(args[0])).getJarFiles().iterator();
        while (i.hasNext()) System.out.println(i.next());
    }
    

    private static void _usage() {
        System.err.println(Messages.getString("JarFinder.USAGE"));
        System.exit(1);
    }


    /**
     * The search is done by BeanFinder. It gets this root, a null collection and true.
     */
    public Collection getJarFiles() {
        return BeanFinder.sGetJarFiles(_fRootFile, null, true);
    }

    private ArrayList _findFiles(File file) {
        ArrayList result = new ArrayList();

        _findJarFiles(file, result);
        return result;
    }

    // Recursively collects files whose names end with a jar-indicating suffix.
    private void _findJarFiles(File file, ArrayList result) {
        // Only non-directory files are tested against the jar suffixes. Directories are only
        // descended into.
        if (file.isDirectory()) {
            File files[] = file.listFiles();

            for (int i = 0; i < files.length; i++) {
                _findJarFiles(new File(file, files[i].getName()), result);
            }
        } else {
            for (int j = 0; j < BeanFinder.STRING_ENDS_WITH_INDICATES_JAR.length; j++) {
                if (file.getName().endsWith(BeanFinder.STRING_ENDS_WITH_INDICATES_JAR[j])) {
                    result.add(file);
                }
            }
        }
    }

}
