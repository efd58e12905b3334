package dravezo.proofeditor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import dravezo.FOLTextEditor.FOLEditor;
import dravezo.fitch.Fitch;
import dravezo.fitch.FitchGoalPaneView;
import dravezo.foltoolbar.FOLToolbar;
import dravezo.proofdriver.DRProofDriver;
import dravezo.zen.Closedbox;

/**
 * The Fitch window, started as its README command starts it, driven through its step editors,
 * rule menus, symbol and proof toolbars and menus (run under Xvfb).
 */
public class ProofWindowTest {

  private static PEProofEditor first;
  private PEProofEditor window;

  @BeforeClass public static void startFitch() {
    Fitch.main(new String[0]);
    for (Frame f : Frame.getFrames())
      if (f instanceof PEProofEditor)
        first = (PEProofEditor) f;
  }

  @After public void close() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { window.dispose(); } });
  }

  /** The new window: both toolbars, one empty step, the "Goals" pane and the status bar. */
  @Test public void newWindow() {
    window = first;
    assertNotNull(find(window, ProofToolbar.class, null));
    assertNotNull(find(window, FOLToolbar.class, null));
    Vector<SimpleStep> steps = proofView().getStepViews();
    assertEquals(1, steps.size());
    assertEquals("", ((FOLEditor) steps.get(0).getFocusEditor()).getText());
    assertSame(steps.get(0), proofView().getFocusStep());
    assertNotNull(find((Container) find(window, FitchGoalPaneView.class, null), JLabel.class, "Goals"));
    assertNotNull(find(window, StatusBar.class, null));
  }

  /** A proof typed and checked step by step: one step right, one wrong; then a goal that is met. */
  @Test public void proofAndGoal() throws Exception {
    onEventThread(new Runnable() { public void run() {
      window = ((DRProofDriver) Closedbox.GetCurrentBoxServices().newO().getStartBean()).getPEPane();
      type("P");
      button("\u2227");
      type("Q\n");
      type("Q");
      chooseRule("\u2227 Elim");
      citeStep(0);
      button("Check Step");
      button("New Step");
      type("R");
      chooseRule("\u2227 Elim");
      citeStep(0);
      button("Check Step");
    }});
    Vector<SimpleStep> steps = proofView().getStepViews();
    assertEquals("\u2227 Elim: 1", ((JLabel) find(steps.get(1), JLabel.class, "\u2227 Elim: 1")).getText());
    assertEquals("\u2713", steps.get(1).pMark.getText());
    assertEquals("\u2717", steps.get(2).pMark.getText());
    assertEquals("The step does not follow by this rule.", window._fStatusBar.getText());
    assertTrue(window.getProofDriver().toString().startsWith(
        "0   > 'P&Q' uPremise\n1   | 'Q' sup[0:fol] u\u2227 Elim +\n2   | 'R' sup[0:fol] u\u2227 Elim\n"));

    onEventThread(new Runnable() { public void run() {
      menu("Goal", "Determine that the FOL sentence follows from the given information");
      type("Q");
      button("Verify Proof");
    }});
    Goal goal = (Goal) window.gev.getFocusStep();
    assertEquals("\u2717", goal.pMark.getText());
    assertEquals("1 step does not check.", window._fStatusBar.getText());
    onEventThread(new Runnable() { public void run() {
      window.pev.setFocusStep(proofView().getStepViews().get(2));
      menu("Proof", "Delete Step");
      button("Verify Proof");
    }});
    assertEquals(2, proofView().getStepViews().size());
    assertEquals("\u2713", goal.pMark.getText());
    assertEquals("Every step checks.", window._fStatusBar.getText());
  }

  private ProofPaneView proofView() {
    return (ProofPaneView) window.pev;
  }

  /** Types into the focus step's text as the keyboard does; a newline is the Enter key. */
  private void type(String text) {
    Component area = ((FOLEditor) window.getActivePane().getContent().getFocusStep().getFocusEditor()).getFocusListener();
    for (char c : text.toCharArray())
      KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(area, c == '\n'
          ? new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, c)
          : new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
  }

  /** Opens the focus step's rule menu and picks the rule. */
  private void chooseRule(String rule) {
    Component label = find(window.pev.getFocusStep(), JLabel.class, "Rule?");
    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
    for (javax.swing.MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath())
      if (find((Container) e.getComponent(), JMenuItem.class, rule) != null)
        ((JMenuItem) find((Container) e.getComponent(), JMenuItem.class, rule)).doClick();
  }

  /** Presses the number of the step shown at index. */
  private void citeStep(int index) {
    Component margin = proofView().getStepViews().get(index).getComponent(0);
    margin.dispatchEvent(new MouseEvent(margin, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, false));
  }

  private void button(String text) {
    ((AbstractButton) find(window, AbstractButton.class, text)).doClick();
  }

  private void menu(String menu, String item) {
    for (int i = 0; i < window.getMenuBar().getMenuCount(); i++) {
      Menu m = window.getMenuBar().getMenu(i);
      for (int j = 0; m.getLabel().equals(menu) && j < m.getItemCount(); j++)
        if (m.getItem(j).getLabel().equals(item)) {
          MenuItem mi = m.getItem(j);
          mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
        }
    }
  }

  private static Component find(Container c, Class<?> kind, String text) {
    for (Component child : c.getComponents()) {
      if (kind.isInstance(child) && (text == null
          || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
          || (child instanceof JLabel && text.equals(((JLabel) child).getText()))))
        return child;
      if (child instanceof Container && find((Container) child, kind, text) != null)
        return find((Container) child, kind, text);
    }
    return null;
  }

  private static void onEventThread(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }
}
