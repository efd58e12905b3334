/*
 * Builds a JUnit suite with one UnarchiveTest per file in the "Hyperproof Exercise Files"
 * directory, resolved against the working directory, all sharing one Closedbox. Files directly in
 * that directory become top-level tests; each subdirectory becomes a nested suite of its own
 * entries. Names starting with "." are skipped at both levels. No checks are added, so a test
 * passes as long as reading the file throws nothing.
 */
package dravezo.zen.archive.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import dravezo.zen.Closedbox;

public class AllHPUnarchiveTestSuite extends TestCase {

    public static final String HP_EXERCISE_DIR = "Hyperproof Exercise Files";    

    public static Test suite() {
        Closedbox b = new Closedbox();
        try {
            // A failed init is rethrown unchecked, so building the suite fails rather than running
            // tests on a box that was not set up.
            b.init(new String[] { "-application", "application.properties.xml" });
        } catch (Exception e) { throw new RuntimeException(e); }

        TestSuite result = new TestSuite("All HP Unarchive Test Suite");

        File hpDir[] = new File(HP_EXERCISE_DIR).listFiles();
        for (int i=0; i < hpDir.length; i++) {
            if (hpDir[i].getName().startsWith(".")) { continue; }
            if (hpDir[i].isDirectory()) {
                TestSuite s = new TestSuite(hpDir[i].getName());
                File f[] = hpDir[i].listFiles();
                for (int j=0; j < f.length; j++) {
                    if (f[j].getName().startsWith(".")) { continue; }
                    s.addTest(new UnarchiveTest(b, f[j].getParent(), f[j].getName()));
                }
                result.addTest(s);
            } else {
                result.addTest(new UnarchiveTest(b, hpDir[i].getParent(), hpDir[i].getName()));
            }
        }

        return result;
    }
}
