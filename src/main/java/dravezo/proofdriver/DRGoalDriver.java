package dravezo.proofdriver;

import dravezo.zen.Precondition;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRuleList;
import dravezo.zen.repdriver.OPConsistencyGoalRule;
import dravezo.zen.repdriver.OPInconsistencyGoalRule;

/**
 * The goal driver of the "proof" representation: goals about the given information as a whole,
 * that it is consistent or that it is inconsistent.
 */
public class DRGoalDriver extends OPDGoalDriver {

    public static final Precondition[] PRECONDITIONS = null;

    public OPDGoalRuleList createGoalRules() {
        _fGoalRules = new OPDGoalRuleList(this, "gProof", "...about the given information", "proof", null);
        _fGoalRules.addGoalRule(new OPConsistencyGoalRule(this));
        _fGoalRules.addGoalRule(new OPInconsistencyGoalRule(this));
        return _fGoalRules;
    }

    public String getInternalRepName() {
        return DRRuleDriver.REPRESENTATION_NAME;
    }

    /**
     * Nothing is archived; the goal rules are made again by createGoalRules.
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
