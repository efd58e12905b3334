package dravezo.zen.repdriver;

import java.awt.Color;

import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * This class is the rule action item which can be added to a rule list
 * to allow users to edit an existing rule.
 */
public class EditMeRuleAction extends  OPDInferenceRuleActionItem
{ 
    public EditMeRuleAction(OPDRuleDriver driver, DefinedRule item)
    {
        // The identifier is "uEditMe" plus the rule's toString, so it varies with the rule.
        super(new EditMeAction(driver, item), driver,
              "uEditMe"+item.toString(), item.getMenuString(), "",
              null, Color.blue); 
    }
}
