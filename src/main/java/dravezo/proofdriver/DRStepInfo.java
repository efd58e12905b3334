/*
 * Wraps a representation driver as a step's info, answers well-formedness by asking that driver,
 * and writes and reads the driver through the archive coder interface. Class info, encode and
 * decode all use the one field key, so the three must change together.
 */
package dravezo.proofdriver;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * A representation of a step, held by its driver. It archives the driver ("d").
 */
public class DRStepInfo implements OPDStepInfo, OPCodable {

    protected OPDRepDriver _fDriver;

    public DRStepInfo(OPDRepDriver driver) {
        _fDriver = driver;
    }

    public OPDRepDriver getDriver() {
        return _fDriver;
    }

    public boolean representationIsWellFormed() throws IllFormedRepresentationException {
        // Any IllFormedRepresentationException from the driver passes straight through to the
        // caller.
        return _fDriver.representationIsWellFormed();
    }

    private static final int codableVersionID = 1;

    /**
     * For the unarchiver.
     */
    protected DRStepInfo() {
    }

    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(DRStepInfo.class.getName(), codableVersionID);
        info.addField("d", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        // Encoding is framed by start and end notices naming this class, and decoding mirrors the
        // same frame.
        encoder.notifyEncodeStart(DRStepInfo.class);
        encoder.encodeObject("d", _fDriver);
        encoder.notifyEncodeEnd(DRStepInfo.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(DRStepInfo.class);
        // The decoded object is cast to OPDRepDriver, so an archive holding anything else under
        // "d" fails here with a ClassCastException.
        _fDriver = (OPDRepDriver) decoder.decodeObject("d");
        decoder.notifyDecodeEnd(DRStepInfo.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }
}
