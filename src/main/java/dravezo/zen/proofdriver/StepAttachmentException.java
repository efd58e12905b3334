package dravezo.zen.proofdriver;

/**
 * Thrown when a representation cannot be attached to a step.
 */
public class StepAttachmentException extends Exception {

    private static final long serialVersionUID = 1L;

    public StepAttachmentException(String message) {
        super(message);
    }
}
