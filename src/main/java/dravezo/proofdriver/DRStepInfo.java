package dravezo.proofdriver;

import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * A representation of a step, held by its driver.
 */
public class DRStepInfo implements OPDStepInfo {

    protected OPDRepDriver _fDriver;

    public DRStepInfo(OPDRepDriver driver) {
        _fDriver = driver;
    }

    public OPDRepDriver getDriver() {
        return _fDriver;
    }

    public boolean representationIsWellFormed() throws IllFormedRepresentationException {
        return _fDriver.representationIsWellFormed();
    }
}
