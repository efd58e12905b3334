package dravezo.proofeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.MenuBar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import dravezo.proofdriver.DRProofDriver;

/**
 * The view a PEPane holds: steps, of which one at most is the pane's focus step, the one the user
 * works on.
 */
public abstract class PaneContentAbs extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    protected PEProofEditor _fFrame;
    protected PEPane _fPane;
    protected StatusBar _fStatusBar;
    protected PaneContentAbs _fOtherPaneView;
    protected MenuBar _fMenuBar;
    protected Step _fFocusStep;

    public PaneContentAbs(PEProofEditor frame) {
        super(new BorderLayout());
        _fFrame = frame;
        setBackground(Color.white);
    }

    /**
     * Called by the pane once both panes exist; the menu bar is made here.
     */
    protected void init(PEPane pane, PaneContentAbs otherPaneView) {
        _fPane = pane;
        _fStatusBar = pane.getStatusBar();
        _fOtherPaneView = otherPaneView;
        _fMenuBar = createMenuBar();
    }

    /**
     * The menu bar the window shows while this pane is active; null keeps the one shown.
     */
    protected abstract MenuBar createMenuBar();

    /**
     * Shows the steps of the model as they are now.
     */
    public abstract void refreshDisplay();

    public MenuBar getMenuBar() {
        return _fMenuBar;
    }

    public PEProofEditor getFrame() {
        return _fFrame;
    }

    public PEPane getPane() {
        return _fPane;
    }

    public StatusBar getStatusBar() {
        return _fStatusBar;
    }

    public DRProofDriver getProofDriver() {
        return _fFrame.getProofDriver();
    }

    public Step getFocusStep() {
        return _fFocusStep;
    }

    /**
     * Makes step, null for none, the focus step: the step before loses the focus, step gains it,
     * the pane becomes the active one and the status bar tells step's last verdict.
     */
    public void setFocusStep(Step step) {
        if (null != step)
            _fFrame.setActivePane(_fPane);
        if (_fFocusStep == step)
            return;
        Step before = _fFocusStep;
        _fFocusStep = step;
        if (null != before)
            before.losingPEFocus();
        if (null != step) {
            step.gainingPEFocus();
            _fStatusBar.setText(step.getStatusMessage());
        }
        repaint();
    }

    /**
     * The commands no pane handles go to the focus step's editor, as the edit commands do.
     */
    public void actionPerformed(ActionEvent e) {
        if (null != _fFocusStep)
            _fFocusStep.editorAction(e);
    }
}
