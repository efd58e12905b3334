package dravezo.proofdriver;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The goals of a DRProofDriver's proof, in the order they were stated.
 */
public class DRGoalList extends Vector<DRGoal> {

    private static final long serialVersionUID = 1L;

    public Enumeration getGoals() {
        return elements();
    }
}
