package dravezo.fol.util;

import java.util.Comparator;

import dravezo.fol.representation.OPTerm;

/**
 * The order OPFormula.canonicalize gives atom arguments: the arguments of an equality by
 * compareForEquals, those of other predicates by compareForPredicateArguments. An argument moves
 * only past those ranked strictly before it, so a comparator that answers a negative number
 * leaves the arguments in place.
 */
public abstract class TermComparator implements Comparator<Object>
{
	/** Whether the arguments of predicates other than equality are to be reordered at all. */
	protected boolean enableArgumentReordering = false;

	public abstract int compareForEquals(OPTerm t1, OPTerm t2);

	public abstract int compareForPredicateArguments(OPTerm t1, OPTerm t2);
}
