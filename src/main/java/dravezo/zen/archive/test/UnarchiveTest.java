/*
 * Reads one file through readDravezoFile, prints its start bean, then asserts each added Check
 * against it in the order added, stopping at the first that fails. Checks must be added before the
 * test runs. An exception during reading or checking is rethrown as a RuntimeException, while a
 * failed assertion, being an Error, passes through the catch unchanged.
 */
package dravezo.zen.archive.test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import dravezo.zen.BoxServices;
import dravezo.zen.DravezoBeanFace;

public class UnarchiveTest extends TestCase {

    public interface Check {
        public boolean check(DravezoBeanFace bean);
    }

    private BoxServices box;
    private String dname, fname;
    private List checks;

    public UnarchiveTest(BoxServices box, String dname, String fname) {
        super("Unarchive Test: " + fname);
        this.box = box;
        this.dname = dname;
        this.fname = fname;
        this.checks = new ArrayList();
    }

    public void addCheck(Check c) {
        checks.add(c);
    }

    public void runTest() {
        try {
            DravezoBeanFace p = box.readDravezoFile(null, null, dname, fname).getStartBean();
            System.out.println(p);
            Iterator itr = checks.iterator();
            while (itr.hasNext()) {
                assertTrue(((Check)itr.next()).check(p));
            }
        } catch (Exception e) { throw new RuntimeException(e); }
    }
}
