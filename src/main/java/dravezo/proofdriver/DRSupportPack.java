/*
 * Gives a support pack, a cited step paired with its representation, archive coding on top of the
 * base pack. It writes and reads the inherited step and representation fields under two keys
 * declared in its class info.
 */
package dravezo.proofdriver;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.proofdriver.OPDSupportPack;

/**
 * A citation made by a DRSimpleStep. It archives the cited step ("s") and its representation
 * ("r").
 */
public class DRSupportPack extends OPDSupportPack implements OPCodable {

    public DRSupportPack(OPDStep step, OPDStepInfo representation) {
        super(step, representation);
    }

    private static final int codableVersionID = 1;

    /**
     * For the unarchiver.
     */
    protected DRSupportPack() {
        // Passes null for both step and representation; op_decode then sets both fields.
        super(null, null);
    }

    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(DRSupportPack.class.getName(), codableVersionID);
        info.addField("s", (byte) 18);
        info.addField("r", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(DRSupportPack.class);
        // Fields go out as "s" then "r", the order op_describeClassInfo declares and op_decode
        // reads them back.
        encoder.encodeObject("s", _fStep);
        encoder.encodeObject("r", _fRepresentation);
        encoder.notifyEncodeEnd(DRSupportPack.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(DRSupportPack.class);
        // Each decoded object is cast to its field's type, so a mismatched archive entry fails
        // with a ClassCastException.
        _fStep = (OPDStep) decoder.decodeObject("s");
        _fRepresentation = (OPDStepInfo) decoder.decodeObject("r");
        decoder.notifyDecodeEnd(DRSupportPack.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }
}
