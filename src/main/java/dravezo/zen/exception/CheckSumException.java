package dravezo.zen.exception;

/**
 * Thrown when a file's check sum does not match its contents.
 */
public class CheckSumException extends Exception {

    private static final long serialVersionUID = 1L;

    public CheckSumException(String message) {
        super(message);
    }
}
