package dravezo.proofeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import dravezo.proofdriver.DRGoal;

/**
 * A goal as the goal pane shows it: the mark of its last check and the editor of its
 * representation (unless the proof editor edits goals in a window of their own).
 */
public class Goal extends Step {

    private static final long serialVersionUID = 1L;

    protected DRGoal pGoal;

    public Goal(GoalPaneView paneView, DRGoal goal) {
        super(paneView);
        pGoal = goal;
        pMark.setPreferredSize(new Dimension(40, 20));
        pMark.setVerticalAlignment(JLabel.TOP);
        pMark.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));
        add(pMark, BorderLayout.WEST);
        add(pEditorPanel, BorderLayout.CENTER);
        if (!paneView.getFrame().shouldShowExternalGoalEditor())
            addRepresentation(goal.getRepresentation().getDriver());
    }

    public DRGoal getDriverGoal() {
        return pGoal;
    }

    /**
     * Whether proof display is on; only then does the goal's editor follow the focus.
     */
    public boolean isProofDisplayEnabled() {
        return ((GoalPaneView) pPaneView).isProofDisplayEnabled();
    }

    protected String getCheckedMessage() {
        return "The goal is met.";
    }

    /**
     * A goal's rule is the goal's own.
     */
    public void changeRuleTo(Object aRule) {
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (isFocusStep()) {
            g.setColor(new Color(235, 240, 255));
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
