package dravezo.zen.proofdriver;

import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * One representation of a step, held by its driver.
 */
public interface OPDStepInfo {
    public OPDRepDriver getDriver();
    public boolean representationIsWellFormed() throws IllFormedRepresentationException;
}
