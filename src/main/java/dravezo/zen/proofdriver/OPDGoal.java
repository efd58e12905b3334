package dravezo.zen.proofdriver;

import java.util.Collection;

import dravezo.zen.repdriver.OPDRepDriver;

/**
 * What a proof must show: a representation that states it, checked by a goal rule against the
 * proof.
 */
public interface OPDGoal extends OPDEGoal {
    /**
     * The main proof the goal is checked against.
     */
    public OPDProof getOPDProof();
    /**
     * The driver of the goal's representation named repName, null when there is none.
     */
    public OPDRepDriver getRepresentationDriver(String repName);
    /**
     * The constraints the goal puts on the steps of its proof; null when there are none.
     */
    public Collection getGoalConstraints();
    public void setGoalConstraints(Collection constraints);
    /**
     * Records step as meeting the goal, by the last check.
     */
    public void addSatisfier(OPDStep step);
}
