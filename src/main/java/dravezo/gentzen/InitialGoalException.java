package dravezo.gentzen;

/**
 * Thrown when a goal becomes initial, that is closes: a formula on both sides, ⊥ on the left,
 * or a true equality on the right.
 */
public class InitialGoalException extends Exception
{
	private static final long serialVersionUID = 1L;

	private Goal _fGoal;

	public InitialGoalException(Goal g)
	{
		super("Initial goal");
		_fGoal = g;
	}

	public Goal getGoal() { return _fGoal; }
}
