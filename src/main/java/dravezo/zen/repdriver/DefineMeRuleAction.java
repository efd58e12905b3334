package dravezo.zen.repdriver;

import java.awt.Color;

import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * This class is the rule action item which can be added to a rule list
 * to allow users to add new rules.
 */
public class DefineMeRuleAction extends  OPDInferenceRuleActionItem
{ 
    /**
     * Blue with no icon. Choosing it runs DefineMeAction, which opens the definition window.
     */
    public DefineMeRuleAction(OPDRuleDriver driver, OPDInferenceRuleList ruleList)
    {
        super(new DefineMeAction(driver, ruleList), driver,
              "uDefineMe", "New Rule...", "",
              null, Color.blue); 
    }
}
