package dravezo.zen.archive;

import dravezo.zen.exception.OPCodingException;

/**
 * Writes the named fields of an OPCodable.
 */
public interface OPEncoder {
    public void encodeString(String fieldName, String value) throws OPCodingException;
    public void encodeObject(String fieldName, Object value) throws OPCodingException;
    /**
     * Writes count elements of values, starting at start.
     */
    public void encodeObjectArray(String fieldName, Object[] values, int start, int count) throws OPCodingException;
    public void notifyEncodeStart(Class c);
    public void notifyEncodeEnd(Class c);
}
