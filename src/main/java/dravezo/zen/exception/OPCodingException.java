package dravezo.zen.exception;

/**
 * Thrown when an object cannot be written to or read from an archive.
 */
public class OPCodingException extends Exception {

    private static final long serialVersionUID = 1L;

    public OPCodingException(String message) {
        super(message);
    }
}
