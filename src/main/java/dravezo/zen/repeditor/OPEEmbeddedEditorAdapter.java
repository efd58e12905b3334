package dravezo.zen.repeditor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;

import javax.swing.JComponent;

import dravezo.zen.proofeditor.PESStepToEditorFace;
import dravezo.zen.ui.OPMenuConstants;

/**
 * The component every embedded editor extends. It keeps the step the editor belongs to, turns
 * the edit commands into doCut, doCopy, doPaste, doClear and doSelectAll, and passes the key
 * presses and releases its text component declines on to the step.
 *
 * It is a JComponent rather than a JPanel: a JPanel asks for its font while it is constructed,
 * before a subclass has built the text component that holds the font.
 */
public abstract class OPEEmbeddedEditorAdapter extends JComponent
    implements OPEEmbeddedEditor, KeyListener, FocusListener, OPMenuConstants {

    private static final long serialVersionUID = 1L;

    protected PESStepToEditorFace step;

    /**
     * Set while the step is in the scope of the focus step.
     */
    protected boolean pInScopeFF = false;

    public void setStep(PESStepToEditorFace step) {
        this.step = step;
    }

    /**
     * Shows the text in the point size given.
     */
    public void setEditorSize(int size) {
        Font f = getFont();
        if (f != null) {
            setFont(f.deriveFont((float) size));
        }
    }

    public void gainingPEFocus() {}

    public void losingPEFocus() {}

    /**
     * Sets pInScopeFF; only a call that finds it clear answers true.
     */
    public boolean testAndSetInScopeFF() {
        if (pInScopeFF)
            return false;
        pInScopeFF = true;
        return true;
    }

    public boolean comingIntoScope(Collection seenHeadDrivers) {
        return testAndSetInScopeFF();
    }

    public void goingOutOfScope() {
        pInScopeFF = false;
    }

    /**
     * Tells the step its editor is closing.
     */
    public void closingRepresentation() {
        if (step != null)
            step.editorClosing(this);
    }

    public void actionPerformed(ActionEvent ae) {
        String command = ae.getActionCommand();
        if (MENUITEM_ACTION_EDIT_CUT.equals(command))
            doCut();
        else if (MENUITEM_ACTION_EDIT_COPY.equals(command))
            doCopy();
        else if (MENUITEM_ACTION_EDIT_PASTE.equals(command))
            doPaste();
        else if (MENUITEM_ACTION_EDIT_CLEAR.equals(command))
            doClear();
        else if (MENUITEM_ACTION_EDIT_SELECT_ALL.equals(command))
            doSelectAll();
    }

    /**
     * Whether the text component handles a key itself. Enter is declined: it does not break the
     * line but goes to the step.
     */
    public boolean shouldProcessKeyEvent(KeyEvent e) {
        return KeyEvent.VK_ENTER != e.getKeyCode();
    }

    /**
     * A key the text component declined arrives here as it was, press or release, and goes on
     * to keyPressed or keyReleased.
     */
    public void keyTyped(KeyEvent k) {
        if (KeyEvent.KEY_PRESSED == k.getID())
            keyPressed(k);
        else if (KeyEvent.KEY_RELEASED == k.getID())
            keyReleased(k);
    }

    public void keyPressed(KeyEvent k) {}

    public void keyReleased(KeyEvent k) {}

    public void focusGained(FocusEvent e) {}

    public void focusLost(FocusEvent e) {}
}
