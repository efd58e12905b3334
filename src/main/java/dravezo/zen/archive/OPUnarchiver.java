package dravezo.zen.archive;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import dravezo.zen.exception.FileOfWrongTypeException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.exception.OPCodingFieldException;

/**
 * Reads a whole document written by an OPArchiver (see there for the format). The archive is
 * first read into Nodes; objects are then made from the root down, each when its holder decodes
 * it, so an object decodes its fields in the order it asks for them and may ask for fields that
 * are not there (OPCodingFieldException). When the root is read, every decoded object gets
 * op_finishDecoding in the order they were decoded. useClassNameFlag is the one the archive was
 * written with.
 */
public class OPUnarchiver implements OPDecoder {

    public boolean useClassNameFlag;
    /** When set, println and the decode notices print the decoder's trace on System.out. */
    public boolean traceFlag = false;

    protected DataInputStream _fIn;
    protected Map _fClassMap = new HashMap();
    protected Vector _fClassInfos = new Vector();
    protected Vector _fNodes = new Vector();
    protected Vector _fDecoded = new Vector();
    /** The fields of the object being decoded. */
    protected Map _fFields;

    /**
     * An 'O', 'V', 'H' or 'A' value as read: its items (elements, key value pairs) or fields,
     * and the object made of it once made.
     */
    protected static class Node {
        char kind;
        String className;
        Vector items = new Vector();
        Map fields = new HashMap();
        Object object;
    }

    /**
     * Reads the archive's header.
     *
     * @exception FileOfWrongTypeException when in does not start with OPArchiver.MAGIC.
     */
    public OPUnarchiver(InputStream in) throws IOException, FileOfWrongTypeException {
        _fIn = new DataInputStream(new BufferedInputStream(in));
        byte[] magic = new byte[OPArchiver.MAGIC.length()];
        int n = _fIn.readNBytes(magic, 0, magic.length);
        if (n < magic.length || !OPArchiver.MAGIC.equals(new String(magic, StandardCharsets.ISO_8859_1)))
            throw new FileOfWrongTypeException("Not a Dravezo archive");
        useClassNameFlag = _fIn.readBoolean();
    }

    /**
     * Class names found in the archive are read as classMap's value for them, when it has one.
     */
    public void setClassMap(Map classMap) {
        _fClassMap = classMap;
    }

    String mapClassName(String className) {
        String newName = (String) _fClassMap.get(className);
        return newName == null ? className : newName;
    }

    /**
     * Reads the root object and all it holds.
     */
    public Object decodeRootObject() throws IOException, OPCodingException {
        Object root = decode(readValue());
        for (int i = 0; i < _fDecoded.size(); i++)
            ((OPCodable) _fDecoded.elementAt(i)).op_finishDecoding();
        return root;
    }

    public String decodeString(String fieldName) throws OPCodingException {
        return (String) decodeObject(fieldName);
    }

    public Object decodeObject(String fieldName) throws OPCodingException {
        if (_fFields == null || !_fFields.containsKey(fieldName))
            throw new OPCodingFieldException(fieldName);
        return decode(_fFields.get(fieldName));
    }

    public Object[] decodeObjectArray(String fieldName) throws OPCodingException {
        return (Object[]) decodeObject(fieldName);
    }

    public void notifyDecodeStart(Class c) {
        println(c, "start");
    }

    public void notifyDecodeEnd(Class c) {
        println(c, "end");
    }

    public void println(Class c, String message) {
        if (traceFlag)
            System.out.println(c.getName() + ": " + message);
    }

    /**
     * Reads one value: a Node for 'O', 'V', 'H', 'A' and 'R', else the value itself.
     */
    protected Object readValue() throws IOException, OPCodingException {
        int tag = _fIn.readByte();
        switch (tag) {
        case 'N': return null;
        case 'S': return OPArchiver.readText(_fIn);
        case 'I': return Integer.valueOf(_fIn.readInt());
        case 'J': return Long.valueOf(_fIn.readLong());
        case 'Z': return Boolean.valueOf(_fIn.readBoolean());
        case 'R': return _fNodes.elementAt(_fIn.readInt());
        }
        Node node = new Node();
        node.kind = (char) tag;
        _fNodes.addElement(node);
        if (tag == 'O') {
            int index = _fIn.readInt();
            if (index == _fClassInfos.size())
                _fClassInfos.addElement(new OPClassInfoOb(_fIn, this));
            node.className = ((OPClassInfoOb) _fClassInfos.elementAt(index)).getClassName();
            while (_fIn.readBoolean()) {
                String name = OPArchiver.readText(_fIn);
                node.fields.put(name, readValue());
            }
        } else if (tag == 'V' || tag == 'H' || tag == 'A') {
            if (tag == 'A')
                node.className = mapClassName(OPArchiver.readText(_fIn));
            for (int n = _fIn.readInt() * (tag == 'H' ? 2 : 1); n > 0; n--)
                node.items.addElement(readValue());
        } else {
            throw new OPCodingException("Unknown tag " + tag + " in archive");
        }
        return node;
    }

    /**
     * Answers the object made of value, making it first if it is a Node not yet made.
     */
    protected Object decode(Object value) throws OPCodingException {
        if (!(value instanceof Node))
            return value;
        Node node = (Node) value;
        if (node.object != null)
            return node.object;
        Vector items = node.items;
        switch (node.kind) {
        case 'V':
            Vector v = new Vector(items.size());
            node.object = v;
            for (int i = 0; i < items.size(); i++)
                v.addElement(decode(items.elementAt(i)));
            break;
        case 'H':
            Hashtable h = new Hashtable();
            node.object = h;
            for (int i = 0; i < items.size(); i += 2)
                h.put(decode(items.elementAt(i)), decode(items.elementAt(i + 1)));
            break;
        case 'A':
            Object[] a = (Object[]) Array.newInstance(classNamed(node.className), items.size());
            node.object = a;
            for (int i = 0; i < a.length; i++)
                a[i] = decode(items.elementAt(i));
            break;
        default:
            OPCodable object;
            try {
                Constructor constructor = classNamed(node.className).getDeclaredConstructor();
                constructor.setAccessible(true);
                object = (OPCodable) constructor.newInstance();
            } catch (Exception e) {
                throw new OPCodingException("Cannot create " + node.className + ": " + e);
            }
            node.object = object;
            _fDecoded.addElement(object);
            Map holderFields = _fFields;
            _fFields = node.fields;
            object.op_decode(this);
            _fFields = holderFields;
        }
        return node.object;
    }

    protected Class classNamed(String className) throws OPCodingException {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new OPCodingException("Class not found: " + className);
        }
    }
}
