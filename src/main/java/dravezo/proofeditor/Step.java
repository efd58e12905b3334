package dravezo.proofeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import dravezo.FOLTextEditor.FOLEditor;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofeditor.PESStepToEditorFace;
import dravezo.zen.repdriver.OPDRepDriver;
import dravezo.zen.repeditor.OPEEmbeddedEditor;
import dravezo.zen.repeditor.OPERepEditor;
import dravezo.zen.stepdriver.StepDriverToStepEditorFace;

/**
 * A step as a proof editor pane shows it: the editors of its representations, which see it as
 * their PESStepToEditorFace, and the mark of its last check. The editors pass on their mouse
 * presses, which make the step the pane's focus step, and their keys.
 */
public abstract class Step extends JPanel implements PESStepToEditorFace, MouseListener, KeyListener {

    private static final long serialVersionUID = 1L;

    /**
     * The point size of the editors' text.
     */
    public static final int EDITOR_SIZE = 14;

    protected PaneContentAbs pPaneView;
    protected Vector<OPEEmbeddedEditor> pEditors = new Vector<OPEEmbeddedEditor>();
    protected JPanel pEditorPanel = new JPanel();
    protected JLabel pMark = new JLabel("", JLabel.CENTER);
    /**
     * The verdict of the last check, null before it and after a change.
     */
    protected OPDStatusObject pStatus;

    public Step(PaneContentAbs paneView) {
        super(new BorderLayout());
        pPaneView = paneView;
        setOpaque(false);
        pEditorPanel.setLayout(new BoxLayout(pEditorPanel, BoxLayout.Y_AXIS));
        pEditorPanel.setOpaque(false);
        pMark.setFont(Gestalt.FontNewInstance(Gestalt.FONT_STRING_NAME_LPL, Font.BOLD, EDITOR_SIZE));
    }

    /**
     * Shows the representation driven by driver: by its editor (a step's driver answers its editor
     * by installRepEditor), or by the driver itself when it is a component.
     */
    protected void addRepresentation(OPDRepDriver driver) {
        Object editor = (driver instanceof StepDriverToStepEditorFace)
            ? ((StepDriverToStepEditorFace) driver).installRepEditor(null) : driver;
        if (editor instanceof OPEEmbeddedEditor) {
            OPEEmbeddedEditor e = (OPEEmbeddedEditor) editor;
            e.setStep(this);
            e.setEditorSize(EDITOR_SIZE);
            pEditors.add(e);
        }
        if (editor instanceof Component)
            pEditorPanel.add((Component) editor);
    }

    /**
     * The editor that takes the keyboard focus and the edit commands, null when there is none.
     */
    public OPEEmbeddedEditor getFocusEditor() {
        return pEditors.isEmpty() ? null : pEditors.firstElement();
    }

    /**
     * Passes a command, an edit command or a symbol of the toolbar, to the focus editor.
     */
    public void editorAction(ActionEvent e) {
        if (null != getFocusEditor())
            getFocusEditor().actionPerformed(e);
    }

    /**
     * The step is now the focus step: its editors hear so, and its focus editor takes the keyboard
     * focus and shows whether the step may be edited.
     */
    public void gainingPEFocus() {
        for (OPEEmbeddedEditor e : pEditors)
            e.gainingPEFocus();
        OPEEmbeddedEditor editor = getFocusEditor();
        // a FOL editor's text area takes the focus, not the editor
        if (editor instanceof FOLEditor)
            ((FOLEditor) editor).getFocusListener().requestFocus();
        // after the step is laid out
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                scrollRectToVisible(new Rectangle(getSize()));
            }
        });
        repaint();
    }

    public void losingPEFocus() {
        for (OPEEmbeddedEditor e : pEditors)
            e.losingPEFocus();
        repaint();
    }

    /**
     * Shows the verdict, null for none: a check mark (after a T when the check used Trust Me), a
     * cross for a step that is wrong or ill formed, a question mark when the verdict is unknown;
     * a goal's display string follows.
     */
    public void showStatus(OPDStatusObject status) {
        pStatus = status;
        String mark = "";
        if (null != status) {
            int code = status.getCheckMarkStatus();
            mark = (1 == code) ? (status._fUsedTrustMe ? "T\u2713" : "\u2713") : (-3 == code) ? "?" : "\u2717";
            pMark.setForeground((1 == code) ? new Color(0, 140, 0) : (-3 == code) ? Color.gray : Color.red);
            if (null != status._fDisplayStatusString)
                mark += " " + status._fDisplayStatusString;
        }
        pMark.setText(mark);
        if (isFocusStep())
            pPaneView.getStatusBar().setText(getStatusMessage());
    }

    /**
     * What the status bar tells of the last verdict.
     */
    public String getStatusMessage() {
        if (null == pStatus)
            return "";
        String comment = pStatus.getShortComment();
        return (1 == pStatus.getCheckMarkStatus() && (null == comment || comment.length() == 0))
            ? getCheckedMessage() : comment;
    }

    /**
     * The status bar's text for a check mark without a comment.
     */
    protected abstract String getCheckedMessage();

    /**
     * Makes the pane that holds the step the active pane of its proof editor.
     */
    public void setProofEditorAsActivePane() {
        pPaneView.getFrame().setActivePane(pPaneView.getPane());
    }

    /*---------- PESStepToEditorFace ----------*/

    public boolean isFocusStep() {
        return pPaneView.getFocusStep() == this;
    }

    public void recalcSlider() {
        revalidate();
        repaint();
    }

    public boolean getAuthorMode() {
        return pPaneView.getFrame().getAuthorMode();
    }

    /**
     * The edit menu does not follow the selection.
     */
    public void repSelection(int repTagMask) {
    }

    /**
     * A change to the text drops the verdict.
     */
    public void firstStrike(OPERepEditor aUserEditor) {
        showStatus(null);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public String getProofTitle() {
        return pPaneView.getFrame()._fDravezo.getTitle();
    }

    public void editorClosing(OPERepEditor aRepEditor) {
        pEditors.remove(aRepEditor);
        if (aRepEditor instanceof Component)
            pEditorPanel.remove((Component) aRepEditor);
        revalidate();
    }

    /*---------- MouseListener: the editors pass their presses on ----------*/

    /**
     * A press in an editor makes the step the focus step.
     */
    public void mousePressed(MouseEvent e) {
        pPaneView.setFocusStep(this);
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
