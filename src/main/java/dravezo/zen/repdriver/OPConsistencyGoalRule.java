/*
 * Accepts a consistency goal when some step in its proof, at any depth of nested subproofs,
 * applies a consistency-check rule whose graph check succeeds. check runs that search through
 * checkProof, which keeps the latest failure comment in errorString for check to report and clear.
 */
package dravezo.zen.repdriver;

import java.util.Collection;
import java.util.Vector;

import javax.swing.ImageIcon;

import dravezo.zen.proofdriver.OPDEGoal;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofeditor.GoalRuleImages;
import dravezo.zen.proofeditor.LabelRepEditor;

/**
 * Verifies that the given information is consistent.
 */
public class OPConsistencyGoalRule extends OPDGoalRule
{
    /**
     * Holds the most recent failure comment from checkProof, which clears it on success. check
     * clears it after reading it on failure.
     */
    private String errorString = "";

    public OPConsistencyGoalRule()
    {
        // Builds the rule with no goal driver.
        this(null);
    }

    public OPConsistencyGoalRule(OPDGoalDriver goalDriver)
    {
        super(goalDriver, "gConsistency", "Consistency", "Consistency",
                new ImageIcon(GoalRuleImages.genericGoalImage).getImage(), null);
        super.setGoalDescription("Show that the specified information is consistent");
    }

    public OPDRepDriver getSpecRepDriver()
    {
        // A new label is made on each call; its driver is the label itself, which is also an
        // OPDRepDriver.
        return
            (OPDRepDriver) (new LabelRepEditor("Show that the given information is consistent")).getRepDriver();
    }

    public String getSpecDriverName()
    {
        return this.getClass().getName();
    }

    public String getSpecDriverIntName()
    {
        return "";
    }

    public OPDStatusObject check(OPDGoal goal)
    {
        if (checkProof(goal.getOPDProof(), goal.getGoalConstraints()))
            return new OPDStatusObject(1, "The given information is consistent",
                "The given information is consistent");
        else
        {
            String s = errorString;

            errorString = "";
            if (s.length() <= 0)
                s = "All assumptions have not been verified";

            return new OPDStatusObject(-1, s, s);
        }
    }

    // searches the steps, last first, for a consistency check that succeeds
    protected boolean checkProof(OPDProof p, Collection constraints)
    {
        Vector v = p.getSteps();
        // Steps are visited from last to first, and a subproof is searched before its own rule is
        // examined; the first success stops the search. Each failed check overwrites errorString.
        // So with steps s0 failing "A" and s1 failing "B", s1 is tried first and errorString ends
        // as "A".
        for (int i=v.size()-1; i>=0; i--)
        {
            OPDStep step = (OPDStep) v.get(i);
            if (step.isProof())
            {
                if (checkProof((OPDProof) step, constraints)) return true;
            }
            if (step.getRule() != null && step.getRule().isConsistencyCheck())
            {
                // Only steps whose rule claims to be a consistency check reach this cast to a
                // simple step.
                OPDStatusObject o = super.checkGraph((OPDSimpleStep) step, constraints);
                if (o.getCheckMarkStatus() == 1) { errorString = ""; return true; }
                else errorString = o.getShortComment();
            }
        }
        return false;
    }

    /**
     * Every pair of goals counts as the same goal for this rule.
     */
    public boolean isSameGoal(OPDEGoal g1, OPDEGoal g2)
    {
        return true;
    }
}
