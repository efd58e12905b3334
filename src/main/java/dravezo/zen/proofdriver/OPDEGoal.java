package dravezo.zen.proofdriver;

/**
 * A goal as the goal rules compare it (see OPDGoalRule.isSameGoal).
 */
public interface OPDEGoal {

}
