/*
 * Passes a bean when its toString text equals an expected string after both sides get the same
 * clean-up: non-ASCII characters are always removed, and by default bracketed letter-and-digit
 * tokens and question marks are removed too. The two setters turn off either optional step.
 */
package dravezo.zen.archive.test;

import dravezo.zen.DravezoBeanFace;

public class StringCompareCheck implements UnarchiveTest.Check {

    private String testString;
    private boolean ignoreBracketed = true;
    private boolean ignoreQMark = true;

    public StringCompareCheck(String testString) {
        this.testString = testString;
    }

    public void setIgnoreBracketed(boolean ignore) {
        ignoreBracketed = ignore;
    }

    public void setIgnoreQMark(boolean ignore) {
        ignoreQMark = ignore;    
    }

    public boolean check(DravezoBeanFace f) {
        String fs = f.toString();
        String test = testString;
        // hack!
        fs = fs.replaceAll("[^\\p{ASCII}]", "");
        test = test.replaceAll("[^\\p{ASCII}]", "");
        if (ignoreBracketed) {
            // The star also matches nothing, so "Driver[]" becomes "Driver", while "sup[1:fol]"
            // stays because colons are not in the class.
            fs = fs.replaceAll("\\[[A-Za-z0-9]*\\]", "");
            test = test.replaceAll("\\[[A-Za-z0-9]*\\]", "");
        }
        if (ignoreQMark) {
            fs = fs.replaceAll("\\?", "");
            test = test.replaceAll("\\?", "");
        }
        return fs.equals(test);
    }
}
