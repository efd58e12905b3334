package dravezo.fold;

/**
 * The names of the constraints a FOL goal puts on its proof.
 */
public interface FOLConstraintConstants
{
	/**
	 * The proof may use no consequence rule.
	 */
	public static final String CONSEQUENCE_RULES_CONSTRAINT = "Con Rules";
}
