package dravezo.proofdriver;

import dravezo.zen.Precondition;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * The rule driver of the "proof" representation: the premise rule, by which premises and the
 * assumptions of subproofs stand.
 */
public class DRRuleDriver extends OPDRuleDriver {

    public static final String REPRESENTATION_NAME = "proof";
    public static final Precondition[] PRECONDITIONS = null;

    private OPDInferenceRule _fPremiseRule = new DRPremiseRule(this);

    public OPDInferenceRuleList createRules() {
        _fRules = new OPDInferenceRuleList(this, "uProof", "Proof", "Proof", null);
        _fRules.addInferenceRule(_fPremiseRule);
        return _fRules;
    }

    public OPDInferenceRule getPremiseRule() {
        return _fPremiseRule;
    }

    public String getInternalRepName() {
        return REPRESENTATION_NAME;
    }

    /**
     * Nothing is archived; the rules are made again by createRules.
     */
    public void op_describeClassInfo(OPClassInfo info) {
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
    }

    public void op_finishDecoding() throws OPCodingException {
    }
}
