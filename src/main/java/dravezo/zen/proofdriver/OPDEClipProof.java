package dravezo.zen.proofdriver;

/**
 * Steps and subproofs made to be put into a proof above a step, as a rule's backwardsDefault
 * gives them.
 */
public interface OPDEClipProof {

}
