package dravezo.zen.proofdriver;

import dravezo.zen.DravezoFace;
import dravezo.zen.archive.OPCodable;

/**
 * Provides the rules of one representation. The proof driver creates it, calls initDriver and
 * then createRules.
 */
public abstract class OPDRuleDriver implements OPCodable {

    public DravezoFace _fDravezo;
    protected OPDInferenceRuleList _fRules;

    public void initDriver(OPDProofDriver proofDriver) {
        _fDravezo = proofDriver._fDravezo;
    }

    /**
     * Builds the rule list, keeps it in _fRules and answers it.
     */
    public abstract OPDInferenceRuleList createRules();

    /**
     * The name of the representation whose rules these are.
     */
    public abstract String getInternalRepName();

    public OPDInferenceRuleList getRules() {
        return _fRules;
    }
}
