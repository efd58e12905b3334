package dravezo.zen.repdriver;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.repeditor.DefineRuleWindowFace;

/**
 * Defining a new rule requires opening up the rule editor. This action
 * opens the rule editor and adds the rules defined there to the rule list.
 */
public class DefineMeAction extends AbstractAction implements RuleDefiner
{
    private static final long serialVersionUID                 = 1L;
    /**
     * Both keys are passed to the accessory lookup to find the definition window's class.
     */
    public static final String ANNOTATION_INTERFACE_IDENTIFY   = "dravezo.zen.repeditor.DefineRuleWindowFace";
    public static final String REPRESENTATION_NAME             = "dravezo.annotation";
    public DefineRuleWindowFace _fAnnotationDisplayWindow;
    private OPDRuleDriver _fDriver;
    private OPDInferenceRuleList _fRuleList;

    public DefineMeAction(OPDRuleDriver driver, OPDInferenceRuleList ruleList)
    {
        super("New Rule...");
        _fDriver   = driver;
        _fRuleList = ruleList;
    }

    /**
     * The window is created on first use and reused afterward. If no accessory class is
     * registered, nothing is shown. A creation failure is printed and nothing is shown.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (_fAnnotationDisplayWindow == null){
            try {
                String windowClassName    = _fDriver._fDravezo.getAccessoryClassName(REPRESENTATION_NAME,
                                                                                       ANNOTATION_INTERFACE_IDENTIFY);
                if (null == windowClassName)
                    return;
                
                _fAnnotationDisplayWindow = (DefineRuleWindowFace)
                    _fDriver._fDravezo.createNewBean(windowClassName);
                // The window reports new rules back through defineRule on this action.
                _fAnnotationDisplayWindow.setDefiner(this);
                _fDriver._fDravezo.startBean(_fAnnotationDisplayWindow);
            }
            catch (BeanNotCreatedException exception){
                System.out.println("Unable to create definition editor: " +
                                   exception.getMessage());
                exception.printStackTrace();
                return;
            }
        }
        _fAnnotationDisplayWindow.setVisible(true);
    }

    //----------------------------------------------------------
    // rule definer interface
    public OPDInferenceRule defineRule(String menu, String shortComment, String longComment, int code)
    {
        // Each call adds a new rule. When the list is a DefineRuleList, the rule is placed by name
        // and gets a matching edit item.
        OPDInferenceRule newRule = new DefinedRule(_fDriver, menu,
                                                   shortComment, longComment,
                                                   code);
        _fRuleList.addInferenceRule(newRule);
        return newRule;
    }
}
