package dravezo.zen.proofdriver;

import java.awt.Color;
import java.awt.Image;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * A rule that tells whether a proof meets a goal. Its base check asks that every step of the
 * proof check; the rules that check more override check.
 */
public abstract class OPDGoalRule extends OPDGoalRuleListItem implements OPCodable {

    private static final int codableVersionID = 1;
    private static final String ALL_STEPS_MUST_CHECK = "All steps must check before goal checks.";

    /**
     * The name of the representation whose goals the rule checks.
     */
    public String _fSaveRepName;
    protected Image _fGoalImage;
    protected String _fGoalDescription;
    /**
     * The document's proof driver: from the goal driver, or set by setProofDriver (a rule read
     * from a file has no goal driver).
     */
    protected OPDProofDriver _fProofDriver;

    public OPDGoalRule() {
    }

    public OPDGoalRule(OPDGoalDriver driver, String uniqueName, String menuString,
            String chosenName, Image image, Color color) {
        super(driver, uniqueName, menuString, chosenName, image, color);
        if (driver != null) {
            _fSaveRepName = driver.getInternalRepName();
            _fProofDriver = driver._fProofDriver;
        }
    }

    public void setProofDriver(OPDProofDriver proofDriver) {
        _fProofDriver = proofDriver;
    }

    /**
     * The picture the goal menu shows for the rule.
     */
    public void setGoalImage(Image image) {
        _fGoalImage = image;
    }

    /**
     * The text the goal menu shows for the rule; it may hold "<BR>" line breaks.
     */
    public void setGoalDescription(String description) {
        _fGoalDescription = description;
    }

    public String getInternalRepName() {
        return _fSaveRepName;
    }

    /**
     * The name of the OPRepInfo that gives the class of a goal's spec driver: the rule's own
     * representation.
     */
    public String getSpecDriverName() {
        return getInternalRepName();
    }

    /**
     * The spec driver's internal name in that OPRepInfo: "", the representation's driver.
     */
    public String getSpecDriverIntName() {
        return "";
    }

    /**
     * A new driver, not yet started, for the representation that states a goal of this rule;
     * null, after printing why, when it cannot be created.
     */
    public OPDRepDriver getSpecRepDriver() {
        OPRepInfo[] infos = _fProofDriver._fDravezo.getRepInfos();
        for (int i = 0; i < infos.length; i++)
            if (infos[i].getRepName().equals(getSpecDriverName()))
                try {
                    return (OPDRepDriver) _fProofDriver._fDravezo.createNewBean(
                        infos[i].getClassName(getSpecDriverIntName()));
                } catch (BeanNotCreatedException e) {
                    e.printStackTrace();
                }
        return null;
    }

    /**
     * Whether the goal itself is stated well; the base rule takes every goal.
     */
    public OPDStatusObject checkForm(OPDGoal goal) {
        return new OPDStatusObject(1, "", "");
    }

    /**
     * Every step of the goal's proof, those of its subproofs too, must check.
     */
    public OPDStatusObject check(OPDGoal goal) {
        if (goal.getOPDProof().checkRule().getCheckMarkStatus() != 1)
            return new OPDStatusObject(-1, ALL_STEPS_MUST_CHECK, ALL_STEPS_MUST_CHECK);
        return new OPDStatusObject(1, "", "");
    }

    /**
     * Checks step and every step it rests on: the steps it cites, the steps of a cited subproof,
     * their citations and so on. Answers the first verdict that is not a check mark; a failure
     * when a step's rule is one that an OPDInferenceRuleFilter among constraints (null for none)
     * does not accept; else a check mark that tells whether Trust Me was used.
     */
    public OPDStatusObject checkGraph(OPDSimpleStep step, Collection constraints) {
        OPDStatusObject result = new OPDStatusObject(1, "", "");
        Vector toCheck = new Vector();
        HashSet checked = new HashSet();
        toCheck.addElement(step);
        while (!toCheck.isEmpty()) {
            OPDStep s = (OPDStep) toCheck.remove(toCheck.size() - 1);
            if (!checked.add(s))
                continue;
            if (s.isProof()) {
                toCheck.addAll(((OPDProof) s).getSteps());
                continue;
            }
            OPDStatusObject status = s.checkRule();
            if (status.getCheckMarkStatus() != 1)
                return status;
            result._fUsedTrustMe |= status._fUsedTrustMe;
            if (constraints != null)
                for (Iterator i = constraints.iterator(); i.hasNext();) {
                    Object constraint = i.next();
                    if (constraint instanceof OPDInferenceRuleFilter
                            && !((OPDInferenceRuleFilter) constraint).accept(s.getRule()))
                        return new OPDStatusObject(-1, "A step uses a rule the goal does not allow.",
                            "Step " + s.getIndex() + " uses " + s.getRule().getChosenName()
                            + ", which the goal does not allow.");
                }
            for (Iterator i = ((OPDSimpleStep) s).getSupport().iterator(); i.hasNext();)
                toCheck.addElement(((OPDSupportPack) i.next()).getOPDStep());
        }
        return result;
    }

    /**
     * Whether the two goals state the same; the base rule knows that only of a goal and itself.
     */
    public boolean isSameGoal(OPDEGoal goal1, OPDEGoal goal2) {
        return goal1 == goal2;
    }

    /**
     * The unique name ("u") and the representation name ("r") are archived.
     */
    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(OPDGoalRule.class.getName(), codableVersionID);
        info.addField("u", (byte) 16);
        info.addField("r", (byte) 16);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(OPDGoalRule.class);
        encoder.encodeString("u", _fUniqueName);
        encoder.encodeString("r", _fSaveRepName);
        encoder.notifyEncodeEnd(OPDGoalRule.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(OPDGoalRule.class);
        _fUniqueName = decoder.decodeString("u");
        _fSaveRepName = decoder.decodeString("r");
        decoder.notifyDecodeEnd(OPDGoalRule.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }

    /**
     * The text the goal menu shows for the rule, null when none is set.
     */
    public String getGoalDescription() {
        return _fGoalDescription;
    }
}
