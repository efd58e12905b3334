package dravezo.zen.exception;

/**
 * Thrown when a document file does not exist.
 */
public class FileNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileNotFoundException(String message) {
        super(message);
    }
}
