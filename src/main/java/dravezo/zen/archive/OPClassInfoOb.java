package dravezo.zen.archive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The entry of an archive's class table: the class of the objects it stands for and what their
 * op_describeClassInfo tells (the classes it names with their versions, the fields with their type
 * bytes and class names). useClassNameFlag tells whether the archive names the class of each
 * object it holds.
 */
public class OPClassInfoOb implements OPClassInfo {
    public boolean useClassNameFlag;

    protected String _fClassName;
    protected Vector _fClassNames = new Vector();
    protected Vector _fVersions = new Vector();
    protected Vector _fFieldNames = new Vector();
    protected Vector _fFieldTypes = new Vector();
    /** "" where the field names no class. */
    protected Vector _fFieldClassNames = new Vector();

    public OPClassInfoOb(String className, boolean useClassNameFlag) {
        _fClassName = className;
        this.useClassNameFlag = useClassNameFlag;
    }

    /**
     * Reads an entry written by write, its class names passed through unarchiver's class map.
     */
    OPClassInfoOb(DataInputStream in, OPUnarchiver unarchiver) throws IOException {
        this(unarchiver.mapClassName(OPArchiver.readText(in)), unarchiver.useClassNameFlag);
        for (int n = in.readInt(); n > 0; n--)
            addClass(unarchiver.mapClassName(OPArchiver.readText(in)), in.readInt());
        for (int n = in.readInt(); n > 0; n--) {
            String name = OPArchiver.readText(in);
            byte type = in.readByte();
            String className = OPArchiver.readText(in);
            addField(name, type, className.length() == 0 ? "" : unarchiver.mapClassName(className));
        }
    }

    public String getClassName() {
        return _fClassName;
    }

    public void addClass(String className, int versionID) {
        _fClassNames.addElement(className);
        _fVersions.addElement(Integer.valueOf(versionID));
    }

    public void addField(String fieldName, byte type) {
        addField(fieldName, type, "");
    }

    public void addField(String fieldName, byte type, String className) {
        _fFieldNames.addElement(fieldName);
        _fFieldTypes.addElement(Byte.valueOf(type));
        _fFieldClassNames.addElement(className);
    }

    void write(DataOutputStream out) throws IOException {
        OPArchiver.writeText(out, _fClassName);
        out.writeInt(_fClassNames.size());
        for (int i = 0; i < _fClassNames.size(); i++) {
            OPArchiver.writeText(out, (String) _fClassNames.elementAt(i));
            out.writeInt(((Integer) _fVersions.elementAt(i)).intValue());
        }
        out.writeInt(_fFieldNames.size());
        for (int i = 0; i < _fFieldNames.size(); i++) {
            OPArchiver.writeText(out, (String) _fFieldNames.elementAt(i));
            out.writeByte(((Byte) _fFieldTypes.elementAt(i)).byteValue());
            OPArchiver.writeText(out, (String) _fFieldClassNames.elementAt(i));
        }
    }
}
