package dravezo.zen.repdriver;

import java.awt.Color;
import java.awt.Image;

import javax.swing.Action;

import dravezo.zen.proofdriver.OPDInferenceRuleListItem;
import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * A rule list entry that is no rule: choosing it runs its action.
 */
public class OPDInferenceRuleActionItem extends OPDInferenceRuleListItem
{
    protected Action _fAction;

    public OPDInferenceRuleActionItem(Action action, OPDRuleDriver driver,
                                      String uniqueName, String menuString, String chosenName,
                                      Image image, Color color)
    {
        super(driver, uniqueName, menuString, chosenName, image, color);
        _fAction = action;
    }

    /**
     * The action run when the entry is chosen.
     */
    public Action getAction()
    {
        return _fAction;
    }
}
