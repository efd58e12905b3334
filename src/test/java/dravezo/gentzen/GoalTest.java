package dravezo.gentzen;

import static org.junit.Assert.*;

import org.junit.Test;

import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.representation.OPSchematic;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.Substitution;
import dravezo.fol.representation.parser.StringToFormulaParser;

public class GoalTest {

  private static OPFormula f(String text) throws Exception { return StringToFormulaParser.getFormula(text); }

  /** |- ~P(a) | P(a): reducing puts P(a) on both sides and the goal closes. */
  @Test public void goalCloses() throws Exception {
    Goal g = new Goal(f("~P(a) | P(a)"), 1);
    try { while (g.reduce(1)) ; fail(); } catch (InitialGoalException e) { assertSame(g, e.getGoal()); }
  }

  /** /x P(x) |- @x P(x) does not close: its two instances use different variables. */
  @Test public void goalDoesNotClose() throws Exception {
    Goal g = new Goal(f("/x P(x)"), f("@x P(x)"), 1);
    while (g.reduce(1) || g.instantiate(1)) ;
    assertFalse(g.initial(1));
    assertFalse(g.unifierExists());
  }

  /** @x P(x) |- P(a): a replica of the universal unifies with P(a); only a bound replica lets it replicate again. */
  @Test public void replicableQuantifier() throws Exception {
    Goal g = new Goal(f("@x P(x)"), f("P(a)"), 1);
    OPTermList none = new OPTermList();
    assertEquals(Integer.valueOf(0), g.replicable(none));
    assertTrue(g.generalize(1));
    assertNull(g.replicable(none));
    assertFalse(g.generalize(1));
    Substitution s = g.unifier();
    assertEquals("a", s.binding(s.getKeys().elementAt(0)).toString());
    s.apply();
    assertEquals(Integer.valueOf(1), g.replicable(none));
  }

  /** |- /x x = a: its replica ?x = a is a self-equality only under a binding of ?x to a. */
  @Test public void selfEqualityUnderASubstitution() throws Exception {
    Goal g = new Goal(f("/x x = a"), 1);
    g.generalize(1);
    FormulaSet right = g.getSide(Goal.RIGHT);
    OPAtom e = right.Equalities.elementAt(0);
    Substitution s = new Substitution();
    s.bind((OPSchematic) e.getArguments().termAt(0), e.getArguments().termAt(1));
    assertFalse(right.containsSelfEquality());
    assertTrue(right.containsSelfEquality(s));
  }

  /** P(a) chained through P(?x) $ Q(?x,?y) gives the non-ground Q(a,?y): nothing is added and the implication stays as it was. */
  @Test public void chainingLeavesTheImplicationUnbound() throws Exception {
    Goal g = new Goal(f("@x @y (P(x) $ Q(x,y))"), Goal.LEFT, 1);
    g.addFormula(f("P(a)"), Goal.LEFT);
    g.generalize(1);
    OPImplication imp = g.getSide(Goal.LEFT).Impls.elementAt(0);
    g.getSide(Goal.LEFT).FwdChainableImpls.addElement(imp);
    String before = imp.toString();
    assertFalse(g.checkChains(1));
    assertEquals(before, imp.toString());
  }
}
