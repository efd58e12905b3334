package dravezo.zen.proofdriver;

/**
 * Marker interface implemented by consequence goal rules.
 */
public interface OPConsequenceRule
{
}
