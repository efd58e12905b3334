package dravezo.proofeditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import dravezo.FOLTextEditor.FOLEditor;

/**
 * What the window tests do to a proof window as a user would.
 */
public class WindowActions {

  /** The first component of the kind below c with the text (a button's, a label's or its name); any with null. */
  public static Component find(Container c, Class<?> kind, String text) {
    for (Component child : c.getComponents()) {
      if (kind.isInstance(child) && (text == null || text.equals(child.getName())
          || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
          || (child instanceof JLabel && text.equals(((JLabel) child).getText()))))
        return child;
      if (child instanceof Container && find((Container) child, kind, text) != null)
        return find((Container) child, kind, text);
    }
    return null;
  }

  /** Types into the focus step's text as the keyboard does; a newline is the Enter key. */
  public static void type(PEProofEditor window, String text) {
    Component area = ((FOLEditor) window.getActivePane().getContent().getFocusStep().getFocusEditor()).getFocusListener();
    for (char c : text.toCharArray())
      KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(area, c == '\n'
          ? new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, c)
          : new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
  }

  /** Presses the number of the step shown at index. */
  public static void citeStep(PEProofEditor window, int index) {
    Component margin = ((ProofPaneView) window.pev).getStepViews().get(index).getComponent(0);
    margin.dispatchEvent(new MouseEvent(margin, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, false));
  }

  /** Presses the button with the text, or the rule control with the command. */
  public static void button(PEProofEditor window, String text) {
    ((AbstractButton) find(window, AbstractButton.class, text)).doClick();
  }

  public static void menu(PEProofEditor window, String menu, String item) {
    for (int i = 0; i < window.getMenuBar().getMenuCount(); i++) {
      Menu m = window.getMenuBar().getMenu(i);
      for (int j = 0; m.getLabel().equals(menu) && j < m.getItemCount(); j++)
        if (m.getItem(j).getLabel().equals(item)) {
          MenuItem mi = m.getItem(j);
          mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
        }
    }
  }
}
