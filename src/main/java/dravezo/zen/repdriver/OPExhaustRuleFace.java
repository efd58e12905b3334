package dravezo.zen.repdriver;

/*
 * The OPExhaustRule denotes the rule which proclaims the statement that the proof
 * of the goal is exhaustive, namely that the disjoined declarations described are
 * exhaustive, and each one of them individually implies the goal.
 */
public interface OPExhaustRuleFace
{
    /**
     * Text placed in the declaration editor of each new Exhaust step.
     */
    public static final String EXHAUSTIVE_DECLARATION_TEXT = "Exhaustive";
}
