/*
 * Exercises formula objects built by the parser. It covers equality up to renaming of bound
 * variables, free variables and substitution as the quantifier rules use them, unification against
 * schematic terms, the negation and ordering normal forms, and matching of lemma patterns followed
 * by predicate substitution. Each test parses its formulas afresh through f, so no state is shared
 * between tests.
 */
package dravezo.fol.representation;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.fol.util.TermComparator;

public class OPFormulaTest {

  private static OPFormula f(String text) throws Exception { return StringToFormulaParser.getFormula(text); }

  /** equals holds up to renaming of bound variables, and only so. */
  @Test public void equalsUpToBoundVariableRenaming() throws Exception {
    assertEquals(f("@x P(x)"), f("@y P(y)"));
    assertEquals(f("@x /y R(x, y)"), f("@y /x R(y, x)"));
    // Here the quantifiers are swapped but the arguments of R are not, so each quantifier binds a
    // different argument and the formulas differ.
    assertNotEquals(f("@x /y R(x, y)"), f("@y /x R(x, y)"));
    assertNotEquals(f("@x P(x)"), f("/x P(x)"));
    // identicalNoAlpha compares variable names literally, so x and y differ here although equals
    // accepted them.
    assertFalse(f("@x P(x)").identicalNoAlpha(f("@y P(y)")));
  }

  /** Instantiating a universal as the quantifier rules do: free variables, substitution, sentences. */
  @Test public void substitutionAndFreeVariables() throws Exception {
    OPUniversal u = (OPUniversal) f("@x (P(x) & @x Q(x, a))");
    OPFormula matrix = u.getMatrixFormula();
    OPTermList free = new OPTermList();
    matrix.freevars(free);
    assertEquals("x", free.toString());
    assertTrue(u.isSentence());
    assertFalse(matrix.isSentence());
    assertTrue(matrix.occursFree(u.getBoundVar()));
    OPFormula instance = matrix.substitute(u.getBoundVar(), f("P(b)").getArguments().termAt(0));
    assertEquals("P(b) & @x Q(x, a)", instance.toString()); // the inner x is bound elsewhere
    assertTrue(instance.isSentence());
    OPTermList names = new OPTermList();
    instance.constants(names);
    // constants lists the names in the order they occur in the instance: b from the first
    // conjunct, then a.
    assertEquals("b, a", names.toString());
  }

  /** Unification binds schematic terms to make formulas identical, or fails. */
  @Test public void unification() throws Exception {
    OPUniversal u = (OPUniversal) f("@x (P(x) & Q(x, a))");
    // A schematic term with no arguments takes the place of the bound variable. Unifying the
    // pattern with P(c) & Q(c, a) binds it to c, and unbinding leaves the substitution empty.
    OPSchematic s = new OPSchematic(new OPTermList(), null, u.getSymbolTable());
    OPFormula pattern = u.getMatrixFormula().substitute(u.getBoundVar(), s);
    Substitution theta = pattern.unify(f("P(c) & Q(c, a)"), 0, false);
    assertEquals("c", theta.binding(s).toString());
    theta.unbind(s);
    assertTrue(theta.empty());
    // One schematic term cannot be bound to both c and d, so unification throws.
    try { pattern.unify(f("P(c) & Q(d, a)"), 0, false); fail(); } catch (UnificationException e) {}
  }

  /** minimizeNegations drives negations inward; canonicalize orders parts and equality arguments. */
  @Test public void normalForms() throws Exception {
    assertEquals(f("~A | ~B"), f("~(A & B)").minimizeNegations());
    assertEquals("/x (P(x) & @y ~R(x, y))", f("~@x (P(x) $ /y R(x, y))").minimizeNegations().toString());
    OPFormula c = f("Q(b, a) & b = a & P(a)");
    // The comparator orders equality arguments by their text, so a comes before b. canonicalize(1)
    // keeps b = a, while canonicalize(2) also rewrites it as a = b; both levels move P(a) to the
    // front.
    c.setArgumentComparator(new TermComparator() {
      public int compare(Object a, Object b) { return -3; }
      public int compareForEquals(OPTerm a, OPTerm b) { return a.toString().compareTo(b.toString()); }
      public int compareForPredicateArguments(OPTerm a, OPTerm b) { return compare(a, b); }
    });
    assertEquals("P(a) & Q(b, a) & b = a", c.canonicalize(1).toString());
    assertEquals("P(a) & Q(b, a) & a = b", c.canonicalize(2).toString());
  }

  /** A lemma pattern matches a sentence; its letters and predicates are then replaced. */
  @Test public void lemmaMatching() throws Exception {
    OPFormulaList matches = new OPFormulaList();
    Hashtable<OPTerm, OPTerm> terms = new Hashtable<OPTerm, OPTerm>();
    assertTrue(f("(A $ P(a)) & A").formulaMatch(f("(@x Small(x) $ Cube(b)) & @y Small(y)"), matches, terms));
    assertEquals("[A, @x Small(x), P(a), Cube(b)]", matches.toString());
    assertEquals("b", terms.get(f("P(a)").getArguments().termAt(0)).toString());
    // A sentence letter must match the same formula at each occurrence, so A & A fails on P & Q.
    // Likewise one predicate P cannot stand for both Cube and Small.
    assertFalse(f("A & A").formulaMatch(f("P & Q"), new OPFormulaList(), new Hashtable<OPTerm, OPTerm>()));
    assertFalse(f("P(a) & P(b)").formulaMatch(f("Cube(c) & Small(d)"), new OPFormulaList(), new Hashtable<OPTerm, OPTerm>()));

    OPSymbolTable t = OPHPSymbolTable.getDefaultSymbolTable();
    OPFormula step = f("~A | P(c)");
    step = step.substituteFormulaForPredicate(t.lookupPredicate("A"), matches.formulaAt(1));
    step = step.substituteFormulaForPredicate(t.lookupPredicate("P"), matches.formulaAt(3));
    assertEquals("~@x Small(x) | Cube(c)", step.toString());
  }
}
