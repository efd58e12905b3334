package dravezo.zen.archive;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Vector;

import dravezo.zen.exception.OPCodingException;

/**
 * Writes a whole document: one root object and all it holds, to a stream that an OPUnarchiver
 * reads back. useClassNameFlag tells the objects whether the archive names their classes; it is
 * written into the archive, so the objects read the same fields they wrote.
 * <p>
 * The format (java.io.DataOutputStream): the bytes of MAGIC, the flag, then the root value. A
 * value is a tag byte followed by its data:
 * <ul>
 * <li> 'N' null; 'S' a string (writeText); 'I' an Integer, 'J' a Long, 'Z' a Boolean
 * <li> 'O' an OPCodable: its class index in the class table (an entry written by OPClassInfoOb
 * follows when the class is new), then each field the object encodes as (true, name, value), then
 * false
 * <li> 'V' a Vector: its size and elements; 'H' a Hashtable: its size and its key, value pairs;
 * 'A' an array: its component class name, its length and elements
 * <li> 'R' an int: the number of an 'O', 'V', 'H' or 'A' value already written (they are
 * numbered from 0 in the order written), so an object held twice is read back as one object
 * </ul>
 */
public class OPArchiver implements OPEncoder {

    public static final String MAGIC = "dravezo archive 1\n";

    public boolean useClassNameFlag = true;

    protected DataOutputStream _fOut;
    protected IdentityHashMap _fNumbers = new IdentityHashMap();
    protected Hashtable _fClassIndices = new Hashtable();

    public OPArchiver(OutputStream out) {
        _fOut = new DataOutputStream(new BufferedOutputStream(out));
    }

    /**
     * Writes the archive of root and flushes it; the stream stays open.
     */
    public void encodeRootObject(Object root) throws IOException, OPCodingException {
        _fOut.writeBytes(MAGIC);
        _fOut.writeBoolean(useClassNameFlag);
        writeValue(root);
        _fOut.flush();
    }

    public void encodeString(String fieldName, String value) throws OPCodingException {
        encodeObject(fieldName, value);
    }

    public void encodeObject(String fieldName, Object value) throws OPCodingException {
        try {
            _fOut.writeBoolean(true);
            writeText(_fOut, fieldName);
            writeValue(value);
        } catch (IOException e) {
            throw new OPCodingException(e.toString());
        }
    }

    /**
     * Writes count elements of values, starting at start; they are read back as an array of
     * values' component type.
     */
    public void encodeObjectArray(String fieldName, Object[] values, int start, int count) throws OPCodingException {
        encodeObject(fieldName, Arrays.copyOfRange(values, start, start + count));
    }

    /**
     * The archive marks the start and end of each object itself, so these notices need nothing.
     */
    public void notifyEncodeStart(Class c) {
    }

    public void notifyEncodeEnd(Class c) {
    }

    protected void writeValue(Object value) throws IOException, OPCodingException {
        if (value == null) {
            _fOut.writeByte('N');
        } else if (value instanceof String) {
            _fOut.writeByte('S');
            writeText(_fOut, (String) value);
        } else if (value instanceof Integer) {
            _fOut.writeByte('I');
            _fOut.writeInt(((Integer) value).intValue());
        } else if (value instanceof Long) {
            _fOut.writeByte('J');
            _fOut.writeLong(((Long) value).longValue());
        } else if (value instanceof Boolean) {
            _fOut.writeByte('Z');
            _fOut.writeBoolean(((Boolean) value).booleanValue());
        } else if (_fNumbers.containsKey(value)) {
            _fOut.writeByte('R');
            _fOut.writeInt(((Integer) _fNumbers.get(value)).intValue());
        } else {
            _fNumbers.put(value, Integer.valueOf(_fNumbers.size()));
            if (value instanceof OPCodable) {
                writeCodable((OPCodable) value);
            } else if (value instanceof Vector) {
                Vector v = (Vector) value;
                _fOut.writeByte('V');
                _fOut.writeInt(v.size());
                for (int i = 0; i < v.size(); i++)
                    writeValue(v.elementAt(i));
            } else if (value instanceof Hashtable) {
                Hashtable h = (Hashtable) value;
                _fOut.writeByte('H');
                _fOut.writeInt(h.size());
                for (Enumeration e = h.keys(); e.hasMoreElements(); ) {
                    Object key = e.nextElement();
                    writeValue(key);
                    writeValue(h.get(key));
                }
            } else if (value instanceof Object[]) {
                Object[] a = (Object[]) value;
                _fOut.writeByte('A');
                writeText(_fOut, a.getClass().getComponentType().getName());
                _fOut.writeInt(a.length);
                for (int i = 0; i < a.length; i++)
                    writeValue(a[i]);
            } else {
                throw new OPCodingException("Cannot archive " + value.getClass().getName());
            }
        }
    }

    protected void writeCodable(OPCodable value) throws IOException, OPCodingException {
        String className = value.getClass().getName();
        Integer index = (Integer) _fClassIndices.get(className);
        _fOut.writeByte('O');
        if (index != null) {
            _fOut.writeInt(index.intValue());
        } else {
            _fOut.writeInt(_fClassIndices.size());
            _fClassIndices.put(className, Integer.valueOf(_fClassIndices.size()));
            OPClassInfoOb info = new OPClassInfoOb(className, useClassNameFlag);
            value.op_describeClassInfo(info);
            info.write(_fOut);
        }
        value.op_encode(this);
        _fOut.writeBoolean(false);
    }

    /**
     * Strings are written as their UTF-8 length and bytes, so they have no length limit.
     */
    static void writeText(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    static String readText(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
