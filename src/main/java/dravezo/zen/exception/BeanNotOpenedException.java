package dravezo.zen.exception;

/**
 * Thrown when a document cannot be opened.
 */
public class BeanNotOpenedException extends Exception {

    private static final long serialVersionUID = 1L;

    public BeanNotOpenedException(String message) {
        super(message);
    }
}
