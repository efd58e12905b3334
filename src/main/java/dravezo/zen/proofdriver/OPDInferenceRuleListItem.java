package dravezo.zen.proofdriver;

import java.awt.Color;
import java.awt.Image;

/**
 * An entry of a rule list: a rule, a separator or a sublist. The unique name identifies it, the
 * menu string shows it in the rule menu and the chosen name shows it once chosen for a step.
 */
public abstract class OPDInferenceRuleListItem {

    public String _fUniqueName;
    public String _fMenuString;
    public String _fChosenName;
    public Image _fImage;
    public Color _fColor;
    protected OPDRuleDriver _fDriver;

    public OPDInferenceRuleListItem() {
    }

    public OPDInferenceRuleListItem(OPDRuleDriver driver, String uniqueName, String menuString,
            String chosenName, Image image, Color color) {
        _fDriver = driver;
        _fUniqueName = uniqueName;
        _fMenuString = menuString;
        _fChosenName = chosenName;
        _fImage = image;
        _fColor = color;
    }

    public String getUniqueName() {
        return _fUniqueName;
    }

    public String getMenuString() {
        return _fMenuString;
    }

    public String getChosenName() {
        return _fChosenName;
    }
}
