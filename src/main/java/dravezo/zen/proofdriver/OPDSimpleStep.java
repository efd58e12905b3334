package dravezo.zen.proofdriver;

import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * A step that holds representations and cites supports.
 */
public interface OPDSimpleStep extends OPDStep {
    public OPDSupport getSupport();
    /**
     * The driver of the step's representation named repName, null when there is none.
     */
    public OPDRepDriver getRepresentationDriver(String repName);
    public boolean allRepresentationsWellFormed() throws IllFormedRepresentationException;
    public OPDProofDriver getProofDriver();
}
