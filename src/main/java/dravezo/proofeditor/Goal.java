package dravezo.proofeditor;

/**
 * A goal as the goal pane shows it.
 */
public abstract class Goal extends Step {

    private static final long serialVersionUID = 1L;

    /**
     * Whether proof display is on; only then does the goal's editor follow the focus.
     */
    public abstract boolean isProofDisplayEnabled();
}
