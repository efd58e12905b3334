package dravezo.proofdriver;

import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.proofdriver.OPDSupportPack;

/**
 * A citation made by a DRSimpleStep.
 */
public class DRSupportPack extends OPDSupportPack {

    public DRSupportPack(OPDStep step, OPDStepInfo representation) {
        super(step, representation);
    }
}
