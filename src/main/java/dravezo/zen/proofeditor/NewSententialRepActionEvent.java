package dravezo.zen.proofeditor;

import java.awt.event.ActionEvent;

/**
 * Asks for a new sentential representation, named by its representation name, in a step.
 */
public class NewSententialRepActionEvent extends ActionEvent {

    private static final long serialVersionUID = 1L;

    private String _fRepresentationName;

    public NewSententialRepActionEvent(String repName, Object source, int id, String command) {
        super(source, id, command);
        _fRepresentationName = repName;
    }

    public String getRepresentationName() {
        return _fRepresentationName;
    }
}
