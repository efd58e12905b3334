/*
 * Tests the formula parser on ASCII and Unicode input and the printing of each parsed formula back
 * in both notations. It also checks the positions the parser records and the ParseException it
 * raises, with its line and column.
 */
package dravezo.fol.representation.parser;

import static org.junit.Assert.*;

import org.junit.Test;

import dravezo.fol.FOLString;
import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPConjunction;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.PosnRecordInterface;

public class StringToFormulaParserTest {

  /** Each kind of sentence reads from ASCII and from Unicode and prints back in both forms. */
  @Test public void parseAndPrintBack() throws Exception {
    // Each pair holds the ASCII text and its Unicode form. Both must parse to equal formulas,
    // print back exactly as given, and match FOLString's display conversion of the ASCII.
    String[][] forms = {
      { "Between(a, b, s(n1))", "Between(a, b, s(n1))" },
      { "P", "P" },
      { "a = b", "a = b" },
      { "~a = b", "\u00ACa = b" },
      { "Cube(a) & (P | Q) & R", "Cube(a) \u2227 (P \u2228 Q) \u2227 R" },
      { "P | (Q & R)", "P \u2228 (Q \u2227 R)" },
      { "P $ (Q $ ^)", "P \u2192 (Q \u2192 \u22A5)" },
      { "P % ~(Q & R)", "P \u2194 \u00AC(Q \u2227 R)" },
      { "@x /y (Likes(x, y) | x \\ y)", "\u2200x \u2203y (Likes(x, y) \u2228 x \u2208 y)" },
      { "/\u22652x Cube(x)", "\u2203\u22652x Cube(x)" },
    };
    for (String[] f : forms) {
      OPFormula ascii = StringToFormulaParser.getFormula(f[0]), unicode = StringToFormulaParser.getFormula(f[1]);
      assertEquals(f[0], ascii.toString());
      assertEquals(f[1], ascii.toUnicode());
      assertEquals(ascii, unicode);
      assertEquals(f[1], FOLString.getTextForDisplay(f[0]));
    }
    // Other spellings: ≠, >= and a comment to the end of the line; precedence without parentheses.
    assertEquals("~a = b", StringToFormulaParser.getFormula("a # b ; not equal\n").toString());
    assertEquals("/\u22653x P(x)", StringToFormulaParser.getFormula("/>=3x P(x)").toString());
    // Without parentheses & binds tighter than |, which binds tighter than $.
    assertEquals("((P & Q) | R) $ S", StringToFormulaParser.getFormula("P&Q|R$S").toString());
  }

  /** Formulas and terms know where they stand: 1-based rows and columns, the end inclusive. */
  @Test public void positions() throws Exception {
    OPConjunction c = (OPConjunction) StringToFormulaParser.getFormula("Cube(a) ;x\n & b = c");
    // The conjunction spans from row 1, column 1 to the final c on row 2, column 8; the comment
    // after ; does not break the span.
    assertPosn(c.getPosnRecord(), 1, 1, 2, 8);
    OPAtom eq = (OPAtom) c.getConjuncts().formulaAt(1);
    assertPosn(eq.getPosnRecord(), 2, 4, 2, 8);
    assertPosn(eq.getArguments().termAt(1).getPosnRecord(), 2, 8, 2, 8);
  }

  private static void assertPosn(PosnRecordInterface p, int beginRow, int beginCol, int endRow, int endCol) {
    assertArrayEquals(new int[] { beginRow, beginCol, endRow, endCol },
                      new int[] { p.getBeginRow(), p.getBeginCol(), p.getEndRow(), p.getEndCol() });
  }

  /** Bad text throws ParseException with the place it went wrong. */
  @Test public void syntaxErrors() throws Exception {
    // The empty string, an unclosed parenthesis, a dangling connective, a bare term, a quantifier
    // over a, two sentences side by side and an extra parenthesis each throw.
    for (String bad : new String[] { "", "Cube(a", "P &", "a", "@a P(a)", "P Q", "Cube(a))" })
      try { StringToFormulaParser.getFormula(bad); fail(bad); } catch (ParseException e) {}
    try { StringToFormulaParser.getFormula("P &\n Q R"); fail(); }
    catch (ParseException e) { assertTrue(e.getMessage(), e.getMessage().endsWith("line 2, column 4")); }
  }
}
