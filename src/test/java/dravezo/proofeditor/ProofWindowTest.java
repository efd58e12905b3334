/*
 * Builds proofs in the Fitch window with typed keys, buttons, rule menus and menu items, then
 * reads the step marks, the status bar and the proof driver's text form. The application starts
 * once per class, and the window it opens is used only by newWindow. Every other test makes its
 * own window inside onEventThread and does all Swing work there, because these helpers dispatch
 * events directly. close disposes whatever window the test set.
 */
package dravezo.proofeditor;

import static dravezo.proofeditor.WindowActions.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Vector;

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

  /**
   * The proof window opened at startup; if several frames are proof windows, the last one found is
   * kept.
   */
  private static PEProofEditor first;
  private PEProofEditor window;

  @BeforeClass public static void startFitch() {
    Fitch.main(new String[0]);
    for (Frame f : Frame.getFrames())
      if (f instanceof PEProofEditor)
        first = (PEProofEditor) f;
  }

  /**
   * Each test must set window, or dispose fails with a null.
   */
  @After public void close() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { window.dispose(); } });
  }

  /** The new window: both toolbars, one empty step, the "Goals" pane and the status bar. */
  @Test public void newWindow() {
    window = first;
    assertNotNull(find(window, ProofToolbar.class, null));
    assertNotNull(find(window, FOLToolbar.class, null));
    // A new window holds exactly one empty step, which has the focus.
    Vector<SimpleStep> steps = proofView().getStepViews();
    assertEquals(1, steps.size());
    assertEquals("", ((FOLEditor) steps.get(0).getFocusEditor()).getText());
    assertSame(steps.get(0), proofView().getFocusStep());
    // The Goals label is looked up only inside the goal pane.
    assertNotNull(find((Container) find(window, FitchGoalPaneView.class, null), JLabel.class, "Goals"));
    assertNotNull(find(window, StatusBar.class, null));
  }

  /** A proof typed and checked step by step: one step right, one wrong; then a goal that is met. */
  @Test public void proofAndGoal() throws Exception {
    // The whole sequence is one event-thread task, because chooseRule here clicks directly instead
    // of queueing.
    onEventThread(new Runnable() { public void run() {
      window = ((DRProofDriver) Closedbox.GetCurrentBoxServices().newO().getStartBean()).getPEPane();
      type(window, "P");
      // The symbol toolbar's ∧ button adds the connective, shown as & in the text form below.
      button(window, "\u2227");
      type(window, "Q\n");
      type(window, "Q");
      chooseRule("\u2227 Elim");
      citeStep(window, 0);
      button(window, "Check Step");
      button(window, "New Step");
      type(window, "R");
      chooseRule("\u2227 Elim");
      citeStep(window, 0);
      button(window, "Check Step");
    }});
    Vector<SimpleStep> steps = proofView().getStepViews();
    // The rule label numbers the cited step from 1, while citeStep counts step views from 0.
    assertEquals("\u2227 Elim: 1", ((JLabel) find(steps.get(1), JLabel.class, "\u2227 Elim: 1")).getText());
    assertEquals("\u2713", steps.get(1).pMark.getText());
    assertEquals("\u2717", steps.get(2).pMark.getText());
    assertEquals("The step does not follow by this rule.", window._fStatusBar.getText());
    // The step that checked gets a trailing " +" in its text form; the failing step 2 does not.
    assertTrue(window.getProofDriver().toString().startsWith(
        "0   > 'P&Q' uPremise\n1   | 'Q' sup[0:fol] u\u2227 Elim +\n2   | 'R' sup[0:fol] u\u2227 Elim\n"));

    onEventThread(new Runnable() { public void run() {
      menu(window, "Goal", "Determine that the FOL sentence follows from the given information");
      type(window, "Q");
      button(window, "Verify Proof");
    }});
    // Verify Proof fails the goal while step 2 fails, and the status counts one failing step.
    Goal goal = (Goal) window.gev.getFocusStep();
    assertEquals("\u2717", goal.pMark.getText());
    assertEquals("1 step does not check.", window._fStatusBar.getText());
    onEventThread(new Runnable() { public void run() {
      // Focuses step 2, the failing step, before Delete Step removes it.
      window.pev.setFocusStep(proofView().getStepViews().get(2));
      menu(window, "Proof", "Delete Step");
      button(window, "Verify Proof");
    }});
    assertEquals(2, proofView().getStepViews().size());
    assertEquals("\u2713", goal.pMark.getText());
    assertEquals("Every step checks.", window._fStatusBar.getText());
  }

  /** An ill-formed premise is refused as ill formed, with the parse message. */
  @Test public void illFormedPremise() throws Exception {
    onEventThread(new Runnable() { public void run() {
      window = ((DRProofDriver) Closedbox.GetCurrentBoxServices().newO().getStartBean()).getPEPane();
      type(window, "A & & B");
      button(window, "Check Step");
    }});
    SimpleStep step = proofView().getStepViews().get(0);
    assertEquals("\u2717", step.pMark.getText());
    // The ill-formed step also carries the status code -2.
    assertEquals(-2, step.pStatus.getCheckMarkStatus());
    assertEquals("The sentence does not parse.", window._fStatusBar.getText());
  }

  /** A step checked by Trust Me, and a goal met through it, show a mark of their own. */
  @Test public void trustMeMark() throws Exception {
    onEventThread(new Runnable() { public void run() {
      window = ((DRProofDriver) Closedbox.GetCurrentBoxServices().newO().getStartBean()).getPEPane();
      type(window, "A\n");
      type(window, "C");
      chooseRule("Trust Me");
      menu(window, "Goal", "Determine that the FOL sentence follows from the given information");
      type(window, "C");
      button(window, "Verify Proof");
    }});
    assertEquals("\u2713", proofView().getStepViews().get(0).pMark.getText());
    // Trust Me marks both the step and the goal it meets with "T✓", not "✓".
    assertEquals("T\u2713", proofView().getStepViews().get(1).pMark.getText());
    assertEquals("T\u2713", ((Goal) window.gev.getFocusStep()).pMark.getText());
  }

  private ProofPaneView proofView() {
    return (ProofPaneView) window.pev;
  }

  /** Opens the focus step's rule menu and picks the rule. */
  private void chooseRule(String rule) {
    Component label = find(window.pev.getFocusStep(), JLabel.class, "Rule?");
    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
    for (javax.swing.MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath())
      if (find((Container) e.getComponent(), JMenuItem.class, rule) != null)
        ((JMenuItem) find((Container) e.getComponent(), JMenuItem.class, rule)).doClick();
  }

  private static void onEventThread(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }
}
