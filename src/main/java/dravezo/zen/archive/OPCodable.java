package dravezo.zen.archive;

import dravezo.zen.exception.OPCodingException;

/**
 * An object that describes its fields and writes and reads them through an archive.
 */
public interface OPCodable {
    public void op_describeClassInfo(OPClassInfo info);
    public void op_encode(OPEncoder encoder) throws OPCodingException;
    public void op_decode(OPDecoder decoder) throws OPCodingException;
    /**
     * Called once the whole archive has been read.
     */
    public void op_finishDecoding() throws OPCodingException;
}
