package dravezo.zen.proofdriver;

import java.awt.Image;
import java.util.Vector;

/**
 * A list of goal rule list entries; as an entry itself it is a sublist.
 */
public class OPDGoalRuleList extends OPDGoalRuleListItem {

    protected Vector _fGoalRules = new Vector();

    public OPDGoalRuleList(OPDGoalDriver driver, String uniqueName, String menuString,
            String chosenName, Image image) {
        super(driver, uniqueName, menuString, chosenName, image, null);
    }

    /**
     * Appends rule.
     */
    public void addGoalRule(OPDGoalRuleListItem rule) {
        _fGoalRules.addElement(rule);
    }

    public Vector getGoalRules() {
        return _fGoalRules;
    }
}
