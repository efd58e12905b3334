package dravezo.zen.proofdriver;

import java.awt.Image;
import java.util.Vector;

import javax.swing.event.ListDataListener;

/**
 * A list of rule list entries; as an entry itself it is a sublist.
 */
public class OPDInferenceRuleList extends OPDInferenceRuleListItem {

    protected Vector _fInferenceRules = new Vector();
    /**
     * The listener of a list shown in a menu; null when none is set.
     */
    protected ListDataListener _fListListener;

    public OPDInferenceRuleList(OPDRuleDriver driver, String uniqueName, String menuString,
            String chosenName, Image image) {
        super(driver, uniqueName, menuString, chosenName, image, null);
    }

    public ListDataListener getListener() {
        return _fListListener;
    }

    /**
     * Appends rule.
     */
    public void addInferenceRule(OPDInferenceRuleListItem rule) {
        _fInferenceRules.addElement(rule);
    }

    /**
     * Inserts rule at index.
     */
    public void addInferenceRule(OPDInferenceRuleListItem rule, int index) {
        _fInferenceRules.insertElementAt(rule, index);
    }

    public void addSeparatorRule(OPDRuleDriver driver, int index) {
        _fInferenceRules.insertElementAt(new OPDSeparatorRule(driver), index);
    }

    public Vector getInferenceRules() {
        return _fInferenceRules;
    }
}
