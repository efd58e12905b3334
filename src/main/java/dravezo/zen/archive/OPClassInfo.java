package dravezo.zen.archive;

/**
 * Receives the description of an OPCodable class: its name and version, then each field with its
 * type byte (16 a string, 18 an object) and, optionally, the field's class name.
 */
public interface OPClassInfo {
    public void addClass(String className, int versionID);
    public void addField(String fieldName, byte type);
    public void addField(String fieldName, byte type, String className);
}
