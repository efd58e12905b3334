package dravezo.zen.repdriver;

/**
 * Marker interface for representation drivers that can stand where a label stands.
 */
public interface LabelCompatibleRepDriver {

}
