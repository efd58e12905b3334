package dravezo.zen.proofdriver;

/**
 * Marker interface implemented by goal rules that are not consequence rules.
 */
public interface OPNonConsequenceRule
{
}
