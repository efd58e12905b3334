package dravezo.fold;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDInferenceRuleFilter;
import dravezo.zen.proofdriver.OPDInferenceRuleListItem;

/**
 * A named constraint that a FOL goal puts on the steps of its proof (OPDGoalRule.checkGraph
 * applies it): the rules it does not accept may not be used. The strict set holds the
 * constraints the program enforces, the permissive set none.
 */
public class FOLGoalConstraint implements OPDInferenceRuleFilter, FOLConstraintConstants, Serializable
{
	private static final long serialVersionUID = 1L;

	public String _fPName;

	public FOLGoalConstraint(String name)
	{
		_fPName = name;
	}

	/**
	 * A new copy of the strict set.
	 */
	public static Collection createCopy()
	{
		Collection constraints = new ArrayList();
		constraints.add(new FOLGoalConstraint(CONSEQUENCE_RULES_CONSTRAINT));
		return constraints;
	}

	/**
	 * A new copy of the permissive set.
	 */
	public static Collection createPermissiveCopy()
	{
		return new ArrayList();
	}

	/**
	 * The consequence rules constraint takes no consequence rule; a constraint of any other name
	 * takes every rule.
	 */
	public boolean accept(OPDInferenceRuleListItem rule)
	{
		return !(CONSEQUENCE_RULES_CONSTRAINT.equals(_fPName) && ((OPDInferenceRule) rule).isConRule());
	}
}
