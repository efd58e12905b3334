package dravezo.zen.proofdriver;

import java.awt.Color;
import java.awt.Image;

/**
 * An entry of a goal rule list: a goal rule or a sublist. The unique name identifies it, the menu
 * string shows it in the goal menu and the chosen name shows it once chosen for a goal.
 */
public abstract class OPDGoalRuleListItem {

    public String _fUniqueName;
    public String _fMenuString;
    public String _fChosenName;
    public Image _fImage;
    public Color _fColor;
    /**
     * Null for an entry read from a file.
     */
    protected OPDGoalDriver _fDriver;

    public OPDGoalRuleListItem() {
    }

    public OPDGoalRuleListItem(OPDGoalDriver driver, String uniqueName, String menuString,
            String chosenName, Image image, Color color) {
        _fDriver = driver;
        _fUniqueName = uniqueName;
        _fMenuString = menuString;
        _fChosenName = chosenName;
        _fImage = image;
        _fColor = color;
    }
}
