/*
 * Abstract edit that holds a value together with an array of acceptable values. Both are written
 * to and read from the OP archive under the keys "l" and "p".
 */
package dravezo.zen.representation;

import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;

public abstract class ConstrainingIncrementalEdit extends DiagrammaticModelEdit {
    protected Object pValue;
    protected Object[] pAcceptableValues;
    
    public ConstrainingIncrementalEdit(Object value, Object[] acceptableValues) {
        pValue = value;
        pAcceptableValues = acceptableValues;
    }
    /*
     * serialization methods
     */

    public void op_describeClassInfo(OPClassInfo info) { }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        // The keys must match those read in op_decode. The whole array is encoded from index 0, so
        // pAcceptableValues has to be non-null here.
        encoder.encodeObject("l", pValue);
        encoder.encodeObjectArray("p", pAcceptableValues, 0, pAcceptableValues.length);
    }
    
    public void op_decode(OPDecoder decoder) throws OPCodingException {
        // The start and end notifications bracket this class's fields in the decoder. The println
        // calls log the instance hash, and the decoded value's class and value.
        decoder.notifyDecodeStart(ConstrainingIncrementalEdit.class);
        decoder.println(ConstrainingIncrementalEdit.class, "hashCode = " + hashCode());
        pValue = decoder.decodeObject("l");
        decoder.println(ConstrainingIncrementalEdit.class, "l = " + (null == pValue ? null : pValue.getClass()) + " -- " + pValue);
        pAcceptableValues = decoder.decodeObjectArray("p");
        decoder.notifyDecodeEnd(ConstrainingIncrementalEdit.class);
    }
    public void op_finishDecoding() throws OPCodingException {}
}
