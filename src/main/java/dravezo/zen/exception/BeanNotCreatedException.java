package dravezo.zen.exception;

/**
 * Thrown when the box cannot create a bean from its class name.
 */
public class BeanNotCreatedException extends Exception {

    private static final long serialVersionUID = 1L;

    public BeanNotCreatedException(String message) {
        super(message);
    }
}
