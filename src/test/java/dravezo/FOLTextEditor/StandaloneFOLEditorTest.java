/*
 * Starts the standalone formula editor through its main method and drives it as a user would. It
 * finds the visible frame that holds the editor and checks for the symbol toolbar and the goggles
 * buttons. It then types ASCII keystrokes and clicks TT goggles, and disposes of the frame in a
 * finally block so that a failed assertion leaves no window behind.
 */
package dravezo.FOLTextEditor;

import static dravezo.proofeditor.WindowActions.find;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dravezo.foltoolbar.FOLToolbar;

public class StandaloneFOLEditorTest {

  /** main opens the editor with the symbol toolbar and the goggles buttons; typed ASCII shows as Unicode. */
  @Test public void mainOpensEditor() throws Exception {
    StandaloneFOLEditor.main(new String[0]);
    Frame window = null;
    // main hands back no window, so the frames are searched instead, and the last visible one that
    // holds the editor is kept.
    for (Frame f : Frame.getFrames())
      if (f.isVisible() && find(f, StandaloneFOLEditor.class, null) != null)
        window = f;
    final StandaloneFOLEditor editor = (StandaloneFOLEditor) find(window, StandaloneFOLEditor.class, null);
    final FOLTextArea area = (FOLTextArea) editor.getFocusListener();
    try {
      assertNotNull(find(editor, FOLToolbar.class, null));
      assertNotNull(find(editor, JRadioButton.class, "Clear Sight"));
      assertNotNull(find(editor, JRadioButton.class, "FOGoggles"));
      // The typing and the click both run on the event thread, and invokeAndWait returns only when
      // they are done, so the document and the editable flag are read afterwards.
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {
        for (char c : "@x ~Cube(x)".toCharArray())
          KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(area,
              new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        ((JRadioButton) find(editor, JRadioButton.class, "TTGoggles")).doClick();
      }});
      assertEquals("\u2200x \u00ACCube(x)", editor.pDocument.getText());
      assertFalse(area.isEditable()); // TT goggles on
    } finally { window.dispose(); }
  }
}
