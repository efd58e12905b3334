package dravezo.zen.proofdriver;

/**
 * One citation: the cited step and the representation of it that is cited.
 */
public class OPDSupportPack {

    protected OPDStep _fStep;
    protected OPDStepInfo _fRepresentation;

    public OPDSupportPack(OPDStep step, OPDStepInfo representation) {
        _fStep = step;
        _fRepresentation = representation;
    }

    public OPDStep getOPDStep() {
        return _fStep;
    }

    public OPDStepInfo getRepresentation() {
        return _fRepresentation;
    }
}
