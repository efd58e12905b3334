package dravezo.zen.proofdriver;

import java.util.Vector;

/**
 * A proof or subproof: a step that holds steps.
 */
public interface OPDProof extends OPDStep {
    public Vector getSteps();
}
