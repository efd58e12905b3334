package dravezo.proofeditor;

import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The buttons that build and check the proof. Each sends its command (see ProofPaneView) to the
 * proof editor. The buttons take no focus, so the focus step keeps it.
 */
public class ProofToolbar extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final String[][] BUTTONS = {
        { "New Step", ProofPaneView.NEW_STEP },
        { "New Subproof", ProofPaneView.NEW_SUBPROOF },
        { "End Subproof", ProofPaneView.END_SUBPROOF },
        { "Check Step", ProofPaneView.CHECK_STEP },
        { "Verify Proof", ProofPaneView.VERIFY_PROOF }
    };

    public ProofToolbar(LayoutManager layout, PEProofEditor editor, Font font) {
        super(layout);
        for (int i = 0; i < BUTTONS.length; i++) {
            JButton button = new JButton(BUTTONS[i][0]);
            button.setFont(font);
            button.setMargin(new Insets(2, 4, 2, 4));
            button.setActionCommand(BUTTONS[i][1]);
            button.setFocusable(false);
            button.addActionListener(editor);
            add(button);
        }
    }
}
