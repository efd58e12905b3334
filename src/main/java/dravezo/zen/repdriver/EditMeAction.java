/*
 * Opens a window for editing one defined rule and applies the edits back onto that rule. The
 * window class is looked up as an accessory of the annotation representation. It is created on the
 * first action, then kept and shown again on later actions. The window calls back into editRule,
 * which changes the rule in place.
 */
package dravezo.zen.repdriver;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * An EditMeAction is an AbstractAction subclass that opens the rule editing
 * window for an existing defined rule.
 */
public class EditMeAction extends AbstractAction implements RuleEditor
{
    private static final long serialVersionUID                = 1L;
    public static final String ANNOTATION_INTERFACE_IDENTIFY  = "dravezo.zen.repeditor.DefineRuleWindowFace";
    public static final String REPRESENTATION_NAME            = "dravezo.annotation";
    
    private OPDRuleDriver      _fDriver;
    private DefinedRule        _fRule;
    private EditRuleWindowFace _fEditDisplayWindow;
    
    public EditMeAction(OPDRuleDriver driver, DefinedRule rule)
    {
        // The action's name is the rule's menu string as it stands when the action is built.
        super(rule.getMenuString());
        _fDriver = driver;
        _fRule   = rule;
    }

    public void actionPerformed(ActionEvent event)
    {
        // A missing accessory class or a creation failure leaves the window null, so the next
        // action tries again.
        if (_fEditDisplayWindow == null){
            try {
                String dialogClassName =
                    _fDriver._fDravezo.getAccessoryClassName
                    (REPRESENTATION_NAME, ANNOTATION_INTERFACE_IDENTIFY);
                if (null == dialogClassName)
                    return;
                
                _fEditDisplayWindow = (EditRuleWindowFace)
                    _fDriver._fDravezo.createNewBean(dialogClassName);
                // The editor is attached before the bean is started, and the rule is handed over
                // only here, once, since this action always edits the same rule.
                _fEditDisplayWindow.setEditor(this);
                _fDriver._fDravezo.startBean(_fEditDisplayWindow);
                _fEditDisplayWindow.setRule(_fRule);
            }
            catch (BeanNotCreatedException exception){
                System.out.println("Unable to create counterexample viewer: " +
                                   exception.getMessage());
                exception.printStackTrace();
                return;
            }
        }
        _fEditDisplayWindow.setVisible(true);
    }

    //----------------------------------------------------------------
    // interface RuleEditor
    public OPDInferenceRule editRule(String menu, String shortComment,
                                     String longComment, int code)
    {
        // Edits the shared rule in place and returns that same object. Note that edit takes its
        // arguments in a different order: menu, code, shortComment, longComment.
        _fRule.edit(menu, code, shortComment, longComment);
        return _fRule;
    }
}
