package dravezo.proofdriver;

import java.util.Vector;

import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDSimpleStepRule;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.repdriver.IllFormedRepresentationException;

/**
 * The rule of premises and of the assumptions of subproofs. A premise is well formed, cites
 * nothing, and only premises come before it in its (sub)proof.
 */
public class DRPremiseRule extends OPDSimpleStepRule {

    public DRPremiseRule(OPDRuleDriver driver) {
        super(driver, "uPremise", "Premise", "Premise", null, null);
    }

    public boolean isPremiseRule() {
        return true;
    }

    /**
     * A step that is not well formed gets -2, or an IllFormedRepresentationException's own status.
     */
    public OPDStatusObject check(OPDSimpleStep step) {
        try {
            if (!step.allRepresentationsWellFormed())
                return new OPDStatusObject(-2, "A representation at this step is not well formed",
                    "A representation at this step is not well formed");
        } catch (IllFormedRepresentationException e) {
            return e.getStatus();
        }
        if (!step.getSupport().isEmpty())
            return new OPDStatusObject(-1, "A premise cites no steps.", "A premise cites no steps.");
        Vector steps = step.getSuperProof().getSteps();
        for (int i = 0; steps.elementAt(i) != step; i++) {
            OPDStep s = (OPDStep) steps.elementAt(i);
            if (s.isProof() || s.getRule() == null || !s.getRule().isPremiseRule())
                return new OPDStatusObject(-1, "A premise must come before the other steps of its proof.",
                    "A premise must come before the other steps of its proof.");
        }
        return new OPDStatusObject(1, "", "");
    }

    /**
     * For the unarchiver.
     */
    protected DRPremiseRule() {
    }
}
