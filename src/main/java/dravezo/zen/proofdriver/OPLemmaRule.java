package dravezo.zen.proofdriver;

/**
 * Marker interface for rules made from a saved proof.
 */
public interface OPLemmaRule {

}
