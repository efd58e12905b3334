/*
 * Defines the Exhaust inference rule, whose inferred step is a Declaration statement that starts
 * out with the text "Exhaustive".
 */
package dravezo.zen.repdriver;

import java.awt.Color;
import java.awt.Image;

import dravezo.zen.declaration.DeclarationRep;
import dravezo.zen.declaration.editor.DeclarationEditor;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStepRule;
import dravezo.zen.proofeditor.OPEStepInfo;

/**
 * This class denotes the inference rule for Exhaustive.
 */
public class OPExhaustRule 
    extends OPDSimpleStepRule implements OPExhaustRuleFace
{
    public OPExhaustRule(OPDRuleDriver driver)
    {
        // Default identifier, menu string and description, with no icon and red as the rule
        // colour.
        this(driver, "uExhaust", "Exhaust", "Exhaust",
                null, Color.red);
    }
    public OPExhaustRule(OPDRuleDriver driver, String identifier,
                         String menuString, String description,
                         Image icon, Color color)
    {
        super(driver, identifier, menuString, description, icon, color);
    }
    
    public OPExhaustRule()
    { }
    
    public String getInferredRepName()
    {
        return DeclarationRep.REPRESENTATION_NAME;
    }

    /**
     * The step's editor must be a DeclarationEditor, matching the Declaration representation named
     * by getInferredRepName, or the cast fails.
     */
    public void initializeRepresentation(OPEStepInfo stepInfo)
    {
        ((DeclarationEditor) stepInfo.getOPEEditor()).setText(EXHAUSTIVE_DECLARATION_TEXT);
    }
}
