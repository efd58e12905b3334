package dravezo.gentzen;

import dravezo.fol.representation.OPTermList;
import dravezo.fold.UnknownFormTypeException;

/**
 * Rewrites a goal in place, given the goal's free variables and schematic terms; answers whether
 * it changed the goal.
 */
public interface Rewriter
{
	public boolean rewrite(Goal g, OPTermList freeVars, OPTermList schematics)
	                        throws UnknownFormTypeException, InitialGoalException;
}
