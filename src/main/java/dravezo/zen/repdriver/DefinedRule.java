package dravezo.zen.repdriver;

import java.awt.Color;

import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDSimpleStepRule;
import dravezo.zen.proofdriver.OPDStatusObject;

/**
 * A rule the user defines in the rule window: a name, and the verdict with its short comment and
 * annotation that every step of the rule gets.
 */
public class DefinedRule extends OPDSimpleStepRule
{
    private int    _fCode;
    private String _fShortComment;
    private String _fLongComment;

    public DefinedRule(OPDRuleDriver driver, String name, String shortComment,
                       String longComment, int code)
    {
        super(driver, null, null, null, null, Color.red);
        edit(name, code, shortComment, longComment);
    }

    public DefinedRule()
    { }

    /**
     * Names the rule ("u" and the name is its unique name) and sets its verdict: code 1, -1,
     * -2 or -3 with the two comments.
     */
    public void edit(String name, int code, String shortComment, String longComment)
    {
        _fUniqueName   = "u" + name;
        _fMenuString   = name;
        _fChosenName   = name;
        _fCode         = code;
        _fShortComment = shortComment;
        _fLongComment  = longComment;
    }

    public OPDStatusObject getStatusObject()
    {
        return new OPDStatusObject(_fCode, _fShortComment, _fLongComment);
    }

    /**
     * Every step of the rule gets the rule's verdict.
     */
    public OPDStatusObject check(OPDSimpleStep step)
    {
        return getStatusObject();
    }
}
