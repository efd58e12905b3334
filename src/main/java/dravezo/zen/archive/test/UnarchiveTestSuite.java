/*
 * Builds a fixed JUnit suite of four UnarchiveTests, each reading one named exercise file through
 * a shared Closedbox and comparing the start bean's text with a stored listing through
 * StringCompareCheck. The helper methods differ only in directory, file name and expected text, so
 * a new case copies one of them and is added in suite(). All paths are relative to the working
 * directory.
 */
package dravezo.zen.archive.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import dravezo.zen.Closedbox;

public class UnarchiveTestSuite extends TestCase {

    public UnarchiveTestSuite() {
        super("Unarchive Test Suite");
    }

    public static Test suite() {
        Closedbox b = new Closedbox();
        try {
            // Same set-up as the suite over the whole exercise directory; a failed init stops the
            // suite from being built.
            b.init(new String[] { "-application", "application.properties.xml" });
        } catch (Exception e) { throw new RuntimeException(e); }

        TestSuite result = new TestSuite("Unarchive Test Suite");

        result.addTest(_hp_3_09_test(b));
        result.addTest(_hp_5_11_sol_test(b));
        result.addTest(_hp_7_27_test(b));
        result.addTest(_hp_9_11_sol_test(b));
        
        return result;
    }

    protected static UnarchiveTest _hp_3_09_test(Closedbox b) {
        // Each line and the trailing Goals section must match the bean's text exactly, except what
        // StringCompareCheck removes by default: non-ASCII characters, tokens such as "[]", and
        // question marks.
        String s = "0   > 'BlocksSitStepDriver[]' uPremise\n" +
        "1   | 'Small(a) & (Medium(b) | Large(c))' uPremise\n" +
        "2   | 'Medium(b) $ FrontOf(a, b)' uPremise\n" +
        "3   | 'Large(c) $ Tet(c)' uPremise\n" +
        "4   | '~Tet(c)' uPremise\n" +
        "\n" +
        "Goals:\n" +
        "\n";
        // The directory path ends with a separator and is passed unchanged as the directory name.
        UnarchiveTest test = new UnarchiveTest(b, "Hyperproof Exercise Files/Exercises, Chapter 3/", "Proof 3.09.hpf");
        test.addCheck(new StringCompareCheck(s));
        return test;
    }

    protected static UnarchiveTest _hp_5_11_sol_test(Closedbox b) {
        // Bracket groups holding colons or commas, such as "sup[1:fol,4:fol]", are not removed by
        // the check, so their contents and the trailing "+" and "*" marks must match character for
        // character.
        String s = "0   > 'BlocksSitStepDriver[]''' uPremise *\n" +
        "1   | 'Cube(a) & Cube(b) & Cube(c)' uPremise +\n" +
        "2   | 'Dodec(e) & Dodec(f)' uPremise +\n" +
        "3   | 'LeftOf(a, b) $ (LeftOf(e, f) | LeftOf(f, e))' uPremise +\n" +
        "4   | 'Between(a, b, c)' uPremise +\n" +
        "5   | '~Adjoins(e, f)' uPremise +\n" +
        "6   | 'SameCol(b, e) | SameCol(c, e)' uPremise +\n" +
        "7   | 'LeftOf(a, c) % SameSize(a, c)' uPremise +\n" +
        "8   | 'BlocksSitStepDriver[]''' sup[1:fol,4:fol] uApply +\n" +
        "9   | 'BlocksSitStepDriver[]''' sup[2:fol,1:fol,6:fol] uApply +\n" +
        "10  | 'BlocksSitStepDriver[]''' sup[5:fol,2:fol] uApply +\n" +
        "11  | '~(LeftOf(e, f) | LeftOf(f, e))' uObserve +\n" +
        "12  | '~(LeftOf(e, f) | LeftOf(f, e)) $ ~LeftOf(a, b)' sup[3:fol] uTaut Con +\n" +
        "13  | '~LeftOf(a, b)' sup[12:fol,11:fol] uTaut Con +\n" +
        "14  | 'BlocksSitStepDriver[]''' sup[4:fol,13:fol] uApply +\n" +
        "15  | 'BlocksSitStepDriver[]''' sup[7:fol] uApply +\n" +
        "\n" +
        "Goals:\n" +
        "\n";
        UnarchiveTest test = new UnarchiveTest(b, "Hyperproof Exercise Files/Exercises, Chapter 5/", "Proof 5.11 Solution.hpf");
        test.addCheck(new StringCompareCheck(s));
        return test;
    }

    protected static UnarchiveTest _hp_7_27_test(Closedbox b) {
        String s = "0   > 'BlocksSitStepDriver[]' uPremise\n" +
        "1   | '~Cube(a)' uPremise\n" +
        "2   | '@x (Adjoins(x, b) $ Tet(x))' uPremise\n" +
        "3   | 'Small(d) | Large(d)' uPremise\n" +
        "4   | '@x (Small(x) $ (x = d | /y Between(x, y, d)))' uPremise\n" +
        "5   | '@x ((Medium(x) & Tet(x)) $ FrontOf(x, b))' uPremise\n" +
        "\n" +
        "Goals:\n" +
        "\n";
        UnarchiveTest test = new UnarchiveTest(b, "Hyperproof Exercise Files/Exercises, Chapter 7/", "Proof 7.27.hpf");
        test.addCheck(new StringCompareCheck(s));
        return test;
    }

    protected static UnarchiveTest _hp_9_11_sol_test(Closedbox b) {
        // The "?" in "u? Elim" is removed on both sides by default, so the bean's text matches as
        // long as it reads "u Elim" once question marks are dropped; "sup[3P:proof,1:fol]" must
        // still match exactly.
        String s = "0   > 'BlocksSitStepDriver[]''Step Driver' uPremise +\n" +
        "1   | '/x (Small(x) & Cube(x))' uPremise +\n" +
        "2   | '@x (Cube(x) $ Happy(x))' uObserve +\n" +
        "3   |> 'Small(a) & Cube(a)' uPremise +\n" +
        "4   || 'Cube(a)' sup[3:fol] u? Elim +\n" +
        "5   || 'Cube(a) $ Happy(a)' sup[2:fol] u? Elim +\n" +
        "6   || 'Happy(a)' sup[5:fol,4:fol] u? Elim +\n" +
        "7   || 'Small(a)' sup[3:fol] u? Elim +\n" +
        "8   || 'Happy(a) & Small(a)' sup[7:fol,6:fol] u? Intro +\n" +
        "9   || '/x (Happy(x) & Small(x))' sup[8:fol] u? Intro +\n" +
        "10  | '/x (Happy(x) & Small(x))' sup[3P:proof,1:fol] u? Elim +\n" +
        "\n" +
        "Goals:\n" +
        "\n";
        UnarchiveTest test = new UnarchiveTest(b, "Hyperproof Exercise Files/Exercises, Chapter 9/", "Proof 9.11 Solution.hpf");
        test.addCheck(new StringCompareCheck(s));
        return test;
    }
}
