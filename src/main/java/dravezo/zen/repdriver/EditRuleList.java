package dravezo.zen.repdriver;

import javax.swing.event.ListDataListener;

import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * The EditRuleList is a rule list whose listener can be adjusted from the
 * outside. Its items are rule items that, when they are selected, cause the
 * rule to be edited. See the EditMeAction class for the action that takes
 * place when a rule item is selected.
 */
public class EditRuleList extends OPDInferenceRuleList 
{
    /**
     * DefineRuleList reads this listener through getListener to announce added edit items.
     */
    public void setListListener(ListDataListener l)
    {
        _fListListener = l;
    }

    public EditRuleList(OPDRuleDriver driver, String uniqueRuleName,
                        String description)
    {
        super(driver, uniqueRuleName, description, "", null);
    }
}
