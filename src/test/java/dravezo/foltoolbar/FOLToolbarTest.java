/*
 * Builds a `FOLToolbar` for a `FOLEditor`. It checks three things: a symbol button inserts its
 * text once at the caret, a vocabulary filter keeps the buttons of items it rejects out, and
 * disabling the toolbar disables its buttons.
 */
package dravezo.foltoolbar;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JButton;

import org.junit.Test;

import dravezo.FOLTextEditor.FOLEditor;
import dravezo.sentential.vocabulary.VocabularyFilter;
import dravezo.sentential.vocabulary.VocabularyItem;

public class FOLToolbarTest {

  /** A button inserts its symbol once, though the editor listens twice; the filter drops items. */
  @Test public void buttonInsertsSymbol() {
    FOLEditor editor = new FOLEditor();
    FOLToolbar toolbar = new FOLToolbar();
    Font f = new Font(Font.DIALOG, Font.PLAIN, 10);
    // The same editor is passed in both editor positions of `init`.
    toolbar.init(editor, editor, f);
    toolbar.addVocabularyPanel(editor, f, new VocabularyFilter() {
      public boolean accept(VocabularyItem item) { return !"not".equals(item.getName()); }
    });
    // The caret at 2 sits between the two spaces. The click is expected to insert "&" exactly once
    // there, giving "P & Q".
    editor.setText("P  Q");
    ((javax.swing.text.JTextComponent) editor.getFocusListener()).setCaretPosition(2);
    button(toolbar, "\u2227").doClick();
    assertEquals("P & Q", editor.getText());
    // The filter rejects the item named "not", so no "¬" button exists anywhere in the toolbar.
    assertNull(button(toolbar, "\u00AC"));
    assertNotNull(button(toolbar, "\u2260"));
    toolbar.setEnabled(false);
    assertFalse(button(toolbar, "\u2260").isEnabled());
  }

  /**
   * Searches the component tree depth-first and returns the first button with exactly that text,
   * or null when there is none.
   */
  private static JButton button(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof JButton && text.equals(((JButton) k).getText()))
        return (JButton) k;
      if (k instanceof Container && button((Container) k, text) != null)
        return button((Container) k, text);
    }
    return null;
  }
}
