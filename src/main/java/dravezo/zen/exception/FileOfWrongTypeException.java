package dravezo.zen.exception;

/**
 * Thrown when a file is not of the type the box reads.
 */
public class FileOfWrongTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileOfWrongTypeException(String message) {
        super(message);
    }
}
