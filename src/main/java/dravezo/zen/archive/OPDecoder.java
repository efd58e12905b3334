package dravezo.zen.archive;

import dravezo.zen.exception.OPCodingException;

/**
 * Reads the named fields of an OPCodable.
 */
public interface OPDecoder {
    public String decodeString(String fieldName) throws OPCodingException;
    public Object decodeObject(String fieldName) throws OPCodingException;
    public Object[] decodeObjectArray(String fieldName) throws OPCodingException;
    public void notifyDecodeStart(Class c);
    public void notifyDecodeEnd(Class c);
    /**
     * Traces the decoding of class c.
     */
    public void println(Class c, String message);
}
