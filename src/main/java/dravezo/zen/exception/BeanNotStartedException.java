package dravezo.zen.exception;

/**
 * Thrown when a document's start bean cannot be started.
 */
public class BeanNotStartedException extends Exception {

    private static final long serialVersionUID = 1L;

    public BeanNotStartedException(String message) {
        super(message);
    }
}
