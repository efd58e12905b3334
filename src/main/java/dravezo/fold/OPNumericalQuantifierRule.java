package dravezo.fold;

import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * The base of the rules of the numerical quantifiers (∃≥n); Fitch leaves them out.
 */
public abstract class OPNumericalQuantifierRule extends OPQuantRule
{
	public OPNumericalQuantifierRule()
	{
	}

	public OPNumericalQuantifierRule(OPDRuleDriver driver, String uniqueName, String menuString,
		String chosenName)
	{
		super(driver, uniqueName, menuString, chosenName);
	}
}
