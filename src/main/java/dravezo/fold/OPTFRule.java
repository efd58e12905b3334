/*
 * Abstract base extending OPFOLRule that passes both constructors through and makes
 * constrainTFConnectives return -4 unless a subclass overrides it.
 */
package dravezo.fold;

import dravezo.zen.proofdriver.OPDRuleDriver;

public abstract class OPTFRule extends OPFOLRule
{
    public OPTFRule( OPDRuleDriver driver, String uname, String menuItem,
	String chosenName )
    {
	super( driver, uname, menuItem, chosenName );
    }

    public OPTFRule()
    {}

    protected int constrainTFConnectives()
    {
	return -4;
    }
}
