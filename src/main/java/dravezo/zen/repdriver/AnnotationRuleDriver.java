package dravezo.zen.repdriver;

import dravezo.zen.Precondition;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * The AnnotationRuleDriver class provides the rules for
 * the Annotation representation.
 */
public class AnnotationRuleDriver extends OPDRuleDriver
{
    /**
     * Internal name "Text" differs from the display name "Annotation"; the two are not
     * interchangeable.
     */
    public static final String REPRESENTATION_NAME = "Text";
    public static final Precondition[] PRECONDITIONS = null;

    /**
     * Builds a new list on each call and replaces _fRules. The custom list's two items come
     * first, then a separator, then the fixed rules in the order added here. DefineRuleList keeps
     * defined rules ahead of that first separator.
     */
    public OPDInferenceRuleList createRules()
    {
        _fRules = new DefineRuleList(this);
        _fRules.addSeparatorRule(this, 2);
        _fRules.addInferenceRule(new OPTrustMeRule(this), 3);
        _fRules.addInferenceRule(new OPPromotionRule(this), 4);
        _fRules.addInferenceRule(new OPExhaustRule(this), 5);
        return _fRules;
    }

    public OPDInferenceRuleList createSpecialRules()
    {
        return null;
    }

    public String generateNewConstant()
    {
        return null;
    }

    public String getInternalRepName()
    {
        return REPRESENTATION_NAME;
    }

    public String getDisplayRepName()
    {
        return "Annotation";
    }

    /**
     * Nothing is described or encoded for this driver.
     */
    public void op_describeClassInfo(OPClassInfo info)
    {
    }

    public void op_encode(OPEncoder enc) throws OPCodingException
    {}

    public void op_decode(OPDecoder dec) throws OPCodingException
    {}

    public void op_finishDecoding() throws OPCodingException
    {}
}
