package dravezo.zen.repdriver;

import java.awt.Color;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDSimpleStepRule;
import dravezo.zen.proofdriver.OPDStatusObject;

/**
 * A rule the user defines in the rule window: a name, and the verdict with its short comment and
 * annotation that every step of the rule gets. It archives them after its unique name: the name
 * ("n"), the code ("c") and the two comments ("s", "l").
 */
public class DefinedRule extends OPDSimpleStepRule
{
    private static final int codableVersionID = 1;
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

    public void op_describeClassInfo(OPClassInfo info)
    {
        super.op_describeClassInfo(info);
        info.addClass(DefinedRule.class.getName(), codableVersionID);
        info.addField("n", (byte) 16);
        info.addField("c", (byte) 16);
        info.addField("s", (byte) 16);
        info.addField("l", (byte) 16);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException
    {
        encoder.notifyEncodeStart(DefinedRule.class);
        super.op_encode(encoder);
        encoder.encodeString("n", _fChosenName);
        encoder.encodeString("c", String.valueOf(_fCode));
        encoder.encodeString("s", _fShortComment);
        encoder.encodeString("l", _fLongComment);
        encoder.notifyEncodeEnd(DefinedRule.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException
    {
        decoder.notifyDecodeStart(DefinedRule.class);
        super.op_decode(decoder);
        edit(decoder.decodeString("n"), Integer.parseInt(decoder.decodeString("c")),
             decoder.decodeString("s"), decoder.decodeString("l"));
        decoder.notifyDecodeEnd(DefinedRule.class);
    }
}
