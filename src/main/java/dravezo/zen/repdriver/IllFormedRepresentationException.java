package dravezo.zen.repdriver;

import dravezo.zen.proofdriver.OPDStatusObject;

/**
 * Thrown by a representation that is not well formed; getStatus gives the status to report.
 */
public class IllFormedRepresentationException extends Exception {

    private static final long serialVersionUID = 1L;

    private OPDStatusObject _fStatus;

    public IllFormedRepresentationException(String message, OPDStatusObject status) {
        super(message);
        _fStatus = status;
    }

    public OPDStatusObject getStatus() {
        return _fStatus;
    }
}
