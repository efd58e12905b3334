package dravezo.zen.proofeditor;

import java.net.URL;

/**
 * The GoalRuleImages class holds the icon that represents a goal before
 * the goal has been associated with a goal rule implementation. This
 * generic goal image is shared by all goal rules.
 */
public class GoalRuleImages
{
    /**
     * Resolved relative to this class's package. getResource gives null if the image is absent.
     */
    public static final URL genericGoalImage =
            GoalRuleImages.class.getResource("images/UnknownGoal.png");
}
