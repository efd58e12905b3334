package dravezo.FOLTextEditor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import dravezo.sentential.ParseException;

public class FOLEditorTest {

  private final FOLEditor editor = new FOLEditor();
  private final FOLTextArea area = (FOLTextArea) editor.getFocusListener();

  /** Typed ASCII shows as Unicode; the editor answers the parser's ASCII. */
  @Test public void typingShowsUnicode() throws Exception {
    final String ascii = "@x (Cube(x) $ ~Small(x))";
    // on the event thread, where the caret follows the typing
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      for (char c : ascii.toCharArray())
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(area,
            new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }});
    assertEquals("\u2200x (Cube(x) \u2192 \u00ACSmall(x))", editor.pDocument.getText());
    assertEquals(ascii, editor.getText());
    assertEquals(ascii, editor.getContent().getTextForParser());
  }

  /** Text that does not parse comes back as it is; the document's formula throws. */
  @Test public void contentThatDoesNotParse() {
    editor.setText("Cube(a) &");
    assertEquals("Cube(a) &", editor.getContent().getTextForParser());
    try { editor.pDocument.getFormula(); fail(); } catch (ParseException e) {}
  }

  /**
   * TT goggles colour each atomic sentence, the same sentence alike; Clear Sight clears them and
   * makes the text editable again, also after a change from one goggles to the other.
   */
  @Test public void ttGogglesAndClearSight() {
    editor.setText("Cube(a) & Small(b) & Cube(a)");
    goggles(FOLEditor.TTGoggles);
    assertFalse(area.isEditable());
    assertSpan(0, 7, 10, 18, 21, 28);
    assertEquals(bg(0), bg(21));
    assertNotEquals(bg(0), bg(10));
    goggles(FOLEditor.FOGoggles);
    goggles(FOLEditor.ClearSight);
    assertSpan();
    assertTrue(area.isEditable());
  }

  /** FO goggles colour each predicate symbol, one colour a predicate; identity stays plain. */
  @Test public void foGoggles() {
    editor.setText("Cube(a) & a = b & Small(a) & Cube(b)");
    goggles(FOLEditor.FOGoggles);
    assertSpan(0, 4, 18, 23, 29, 33);
    assertEquals(bg(0), bg(29));
    assertNotEquals(bg(0), bg(18));
  }

  /** On an infix predicate FO goggles colour the symbol alone. */
  @Test public void foGogglesOnInfixPredicate() {
    editor.setText("Cube(a) & a \\ b & c\\d");
    goggles(FOLEditor.FOGoggles);
    assertSpan(0, 4, 12, 13, 19, 20);
  }

  private void goggles(String command) {
    editor.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, command));
  }

  private Color bg(int i) {
    return (Color) editor.pDocument.getCharacterElement(i).getAttributes().getAttribute(StyleConstants.Background);
  }

  /** Exactly the characters in the [start, end) pairs given are coloured. */
  private void assertSpan(int... spans) {
    for (int i = 0; i < editor.pDocument.getLength(); i++) {
      boolean in = false;
      for (int k = 0; k < spans.length; k += 2)
        in |= spans[k] <= i && i < spans[k + 1];
      assertEquals("at " + i, in, bg(i) != null);
    }
  }
}
