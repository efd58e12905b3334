package dravezo.zen.proofdriver;

/**
 * Thrown when a step cannot be created.
 */
public class StepNotCreatedException extends Exception {

    private static final long serialVersionUID = 1L;

    public StepNotCreatedException(String message) {
        super(message);
    }
}
