package dravezo.zen.exception;

/**
 * Thrown when an archived object lacks a field; getFieldName names it.
 */
public class OPCodingFieldException extends OPCodingException {

    private static final long serialVersionUID = 1L;

    private String _fFieldName;

    public OPCodingFieldException(String fieldName) {
        super("Field not found: " + fieldName);
        _fFieldName = fieldName;
    }

    public String getFieldName() {
        return _fFieldName;
    }
}
