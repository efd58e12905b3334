/*
 * Checks a goal against two sub-rules and accepts it when either one checks. The proof driver is
 * passed to both sub-rules, while the spec driver details come from ruleA. check tries ruleA first
 * and ruleB only when ruleA fails, labelling which one succeeded or otherwise joining their
 * failure comments. Both sub-rules are written and read as codable fields after the superclass's
 * fields. op_finishDecoding then copies the saved representation name from ruleA.
 */
package dravezo.zen.proofdriver;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * Verifies a Disjunctive Goal type.
 */
public class OPDisjunctiveGoalRule extends OPDGoalRule
{
    private static int codableVersionID = 1;

    /**
     * Both sub-rules are used without null checks by setProofDriver, the spec queries and check,
     * so they must be set before any of those is called, either by the two-argument constructor or
     * by decoding.
     */
    protected OPDGoalRule ruleA;
    protected OPDGoalRule ruleB;

    public OPDisjunctiveGoalRule()
    {
        super();
    }

    public OPDisjunctiveGoalRule(OPDGoalRule ruleA, OPDGoalRule ruleB)
    {
        super();
        this.ruleA = ruleA;
        this.ruleB = ruleB;
    }

    public void setProofDriver(OPDProofDriver proofDriver)
    {
        ruleA.setProofDriver(proofDriver);
        ruleB.setProofDriver(proofDriver);
    }

    public OPDGoalRule getRuleA()
    {
        return ruleA;
    }

    public OPDGoalRule getRuleB()
    {
        return ruleB;
    }

    /**
     * The spec driver and its names come from ruleA only; ruleB's are never consulted.
     */
    public OPDRepDriver getSpecRepDriver()
    {
        return ruleA.getSpecRepDriver();
    }

    public String getSpecDriverName()
    {
        return ruleA.getSpecDriverName();
    }

    public String getSpecDriverIntName()
    {
        return ruleA.getSpecDriverIntName();
    }

    /**
     * A name set on this rule wins; when none is set, ruleA's name is used instead.
     */
    public String getInternalRepName()
    {
        if (super.getInternalRepName() == null)
        {
            return ruleA.getInternalRepName();
        }
        else
        {
            return super.getInternalRepName();
        }
    }

    /**
     * A success status is the sub-rule's own object, relabelled "Yes" for ruleA or "No" for ruleB.
     * Failure comments combine: if ruleA says "x" and ruleB says "y", the result says "x and y",
     * and an empty comment from either is simply dropped. If either comment is "All steps must
     * check before goal checks.", only ruleA's comment is returned.
     */
    public OPDStatusObject check(OPDGoal goal)
    {
        String   errorString;
        OPDStatusObject status;

        errorString = "";
        status = ruleA.check(goal);
        if (status.getCheckMarkStatus() == 1)
        {
            status.setDisplayStatusString("Yes");
            return status;
        }
        else
        {
            if (status.getShortComment().length() > 0)
                errorString = status.getShortComment();
        }
        status = ruleB.check(goal);
        if (status.getCheckMarkStatus() == 1)
        {
            status.setDisplayStatusString("No");
            return status;
        }
        else
        {
            if (!(errorString.equals("All steps must check before goal checks.") ||
                    (status.getShortComment().equals("All steps must check before goal checks."))))
            {
                if (status.getShortComment().length() > 0)
                {
                    errorString += (errorString.length() > 0) ? " and " + status.getShortComment() :
                            status.getShortComment();
                }
            }
            else
                return new OPDStatusObject(-1, errorString, errorString);
        }
        return new OPDStatusObject(-1, errorString, errorString);
    }

    // OPCodable methods
    public void op_describeClassInfo(OPClassInfo info)
    {
        info.addClass(getClass().getName(), codableVersionID);
        super.op_describeClassInfo(info);

        info.addField("a", (byte) 18);
        info.addField("b", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException
    {
        encoder.notifyEncodeStart(OPDGoalRuleListItem.class);
        super.op_encode(encoder);

        encoder.encodeObject("a", ruleA);
        encoder.encodeObject("b", ruleB);

        encoder.notifyEncodeEnd(OPDGoalRuleListItem.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException
    {
        decoder.notifyDecodeStart(OPDGoalRuleListItem.class);
        // Reads in the order op_encode writes: superclass fields first, then "a", then "b", under
        // the names op_describeClassInfo declares.
        super.op_decode(decoder);

        ruleA = (OPDGoalRule) decoder.decodeObject("a");
        ruleB = (OPDGoalRule) decoder.decodeObject("b");

        decoder.notifyDecodeEnd(OPDGoalRuleListItem.class);
    }

    public void op_finishDecoding()
    {
        // take the saved representation name from the first rule
        _fSaveRepName = ruleA._fSaveRepName;
    }
}
