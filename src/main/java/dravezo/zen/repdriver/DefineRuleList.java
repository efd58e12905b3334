package dravezo.zen.repdriver;

import java.util.Iterator;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDInferenceRuleListItem;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSeparatorRule;

/**
 * The DefineRuleList is the main rule list for this representation.
 * It maintains the "New Rule.." operation along with the sublist which 
 * deals with editing things.
 */
public class DefineRuleList extends OPDInferenceRuleList
{
    // sublist for editing rule items
    public EditRuleList _fEditRuleList = 
        new EditRuleList(_fDriver, "uEditMe", "Edit Rule");

    /**
     * Field initializers run after super() returns, so the edit sublist is built once the
     * superclass constructor has finished.
     */
    public DefineRuleList(OPDRuleDriver driver)
    {
        super(driver, "uCustomList", "Custom...", "", null);

        // These calls go through the override below, so they too are placed by name.
        addInferenceRule(new DefineMeRuleAction(_fDriver, this));
        addInferenceRule(_fEditRuleList);
    }

    /**
     * If there is a new rule created from the custom rule dialog box, then add
     * the rule to the editing list as well.
     */
    public void addInferenceRule(OPDInferenceRuleListItem rule)
    {
        // The index is computed before insertion, so the list and its listener use the same i.
        int i=_indexForItem(rule);
        super.addInferenceRule(rule, i);

        // Only defined rules get an edit entry; action items and sublists do not.
        if (rule instanceof DefinedRule){
            // Defined rules sort after the edit sublist, so j is the rule's place among them.
            int j=i-_fInferenceRules.indexOf(_fEditRuleList)-1;
            _fEditRuleList.addInferenceRule(
                new EditMeRuleAction(_fDriver, (DefinedRule) rule), j);
            ListDataListener l = _fEditRuleList.getListener();
            if (null != l)
                l.intervalAdded(new ListDataEvent(_fEditRuleList,
                                                  ListDataEvent.INTERVAL_ADDED,
                                                  j,j));
        }

        if (null != _fListListener)
            _fListListener.intervalAdded(new ListDataEvent(this,
                                                           ListDataEvent.INTERVAL_ADDED,
                                                           i,i));
    }

    // items are kept sorted by name, ahead of the first separator
    private int _indexForItem(OPDInferenceRuleListItem item)
    {
        // Example: with names "b", "d", then a separator, adding "c" returns 1 and adding "z"
        // returns 2, just before the separator. Equal names go after existing ones, because the
        // comparison is strict.
        int i=0;
        for (
            Iterator e = _fInferenceRules.iterator();
            e.hasNext();
            ) {
            OPDInferenceRuleListItem rule =
                (OPDInferenceRuleListItem )e.next();
            if (rule instanceof OPDSeparatorRule)
                return i;

            if (0 > item._fChosenName.compareTo(rule._fChosenName)) {
                return i;
            }
            i++;
        }
        return i;
    }
}
