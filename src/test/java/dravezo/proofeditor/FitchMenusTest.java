/*
 * Drives the Fitch proof window through its menus, dialogs and rule menus in JUnit tests. The
 * tests share one running application, and each test gets a new window and a new temporary
 * directory. Swing work runs on the event thread through edt, which waits. A command that opens a
 * modal dialog is queued with later instead, so the test thread stays free to find that dialog
 * with dialog or choose, answer it and wait for it to close. Most checks compare a proof driver's
 * text form, from the window or from a file read back through the box services, with the expected
 * text.
 */
package dravezo.proofeditor;

import static dravezo.proofdriver.FitchProofs.verdict;
import static dravezo.proofeditor.WindowActions.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import net.roydesign.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dravezo.FOLTextEditor.FOLEditor;
import dravezo.fitch.Fitch;
import dravezo.proofdriver.DRProofDriver;
import dravezo.util.MRJEventHandler;
import dravezo.zen.Closedbox;
import dravezo.zen.Dravezo;
import dravezo.zen.declaration.editor.DeclarationEditor;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDStep;

/**
 * The menus of the Fitch window (run under Xvfb): files, printing, undo, whole steps on the
 * clipboard, support steps, lemmas and custom rules. Dialogs are found as windows and answered.
 */
public class FitchMenusTest {

  /**
   * The window the helpers act on. Tests reassign it when they open another window, so chooseRule
   * and focusEditor follow the new one.
   */
  private PEProofEditor window;
  /**
   * A new temporary directory for each test, holding every file the test saves.
   */
  private File dir;

  /**
   * Starts the application once for the class; newWindow opens the window each test uses.
   */
  @BeforeClass public static void startFitch() {
    Fitch.main(new String[0]);
  }

  @Before public void newWindow() throws Exception {
    dir = Files.createTempDirectory("fitch").toFile();
    // With null, open makes a new proof through the box services and returns its editor pane.
    window = open(null);
  }

  @After public void closeAll() throws Exception {
    // Disposes every proof window and dialog, including any that a failed test left showing, so
    // dialog() and waitForWindow in the next test do not find stale ones.
    edt(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof PEProofEditor || w instanceof Dialog)
          w.dispose();
    });
  }

  /** Saved, closed without saving a change, opened again by Open..., by the system and by a Mac's event. */
  @Test public void saveCloseOpen() throws Exception {
    // The newline in "P&Q\n" is sent as the Enter key, and "Q" then goes into the focus step.
    edt(() -> { type(window, "P&Q\n"); type(window, "Q"); });
    // Called from the test thread because chooseRule uses edt itself, and invokeAndWait throws if
    // it is called on the event thread.
    chooseRule("Rule?", "\u2227 Elim");
    edt(() -> { citeStep(window, 0); button(window, "Check Step"); });
    // The text form before saving, which each reopened window must reproduce.
    String saved = window.getProofDriver().toString();
    // Save As shows a modal file chooser, so it is queued; run through edt it would block until
    // the chooser was answered.
    later(() -> menu(window, "File", "Save As..."));
    // The name is chosen without a suffix, and the next lines expect the saved file and the title
    // to be pq.prf.
    choose(new File(dir, "pq"));
    File file = new File(dir, "pq.prf");
    waitFor(() -> "pq.prf".equals(window.getTitle()));
    assertTrue(file.isFile());
    PEProofEditor closed = window;
    // Typing R makes an unsaved change so that Close asks; answering No drops it, and the file
    // keeps the proof in saved.
    edt(() -> type(window, "R"));
    later(() -> menu(window, "File", "Close"));
    press(dialog(), "No");
    waitFor(() -> !closed.isDisplayable());

    // The saved file is opened by three routes in turn: Open..., Application.openDocument and a
    // file-path open event.
    window = open(null);
    later(() -> menu(window, "File", "Open..."));
    choose(file);
    PEProofEditor opened = waitForWindow("pq.prf");
    assertEquals(saved, opened.getProofDriver().toString());
    assertFalse(opened.isChanged());
    // Each window is disposed before the next route, so waitForWindow finds only the window just
    // opened.
    opened.dispose();
    edt(() -> Application.getInstance().openDocument(file));
    waitForWindow("pq.prf").dispose();
    // The current box services object is cast to ActionListener to build the event handler, which
    // gets the path as a string.
    edt(() -> new MRJEventHandler((ActionListener) Closedbox.GetCurrentBoxServices()).handleFilePathOpen(file.getPath()));
    assertEquals(saved, waitForWindow("pq.prf").getProofDriver().toString());
  }

  /** An exercise is a pad: its window is named for the proof, and Save New writes the proof beside it. */
  @Test public void pad() throws Exception {
    edt(() -> type(window, "P"));
    // Saves under an exercise name, and open waits for the title "Proof 6.3" for any name that
    // starts with "Exercise ".
    window._fDravezo.saveOProof(dir.getPath(), "Exercise 6.3.prf", true, false);
    PEProofEditor pad = open(new File(dir, "Exercise 6.3.prf"));
    assertEquals("Proof 6.3", pad.getTitle());
    // window is set inside the same task, so button and type act on the pad.
    edt(() -> { window = pad; button(window, "New Step"); type(window, "Q"); });
    assertTrue(pad.isChanged());
    // Run through edt, not later: Save New is expected to show no dialog, and the file it writes
    // is read on the next line.
    edt(() -> menu(window, "File", "Save New"));
    Dravezo saved = Closedbox.GetCurrentBoxServices().readDravezoFile(new File(dir, "Proof 6.3.prf"), null, null, null);
    assertTrue(saved.isPad());
    assertEquals(pad.getProofDriver().toString(), saved.getStartBean().toString());
    assertFalse(pad.isChanged());
  }

  /** The proof, then the goals, on pages of a print job. */
  @Test public void print() throws Exception {
    edt(() -> {
      type(window, "P");
      menu(window, "Goal", "Determine that the FOL sentence follows from the given information");
      type(window, "P");
    });
    // The pages are added on the event thread and read afterwards on the test thread; Vector's
    // methods are synchronized.
    Vector<BufferedImage> pages = new Vector<BufferedImage>();
    // A stub print job: each getGraphics call adds a white 612 by 792 page at 72 per inch (8.5 by
    // 11 inches), so pages.size() counts the pages requested.
    edt(() -> window.printProof(new PrintJob() {
      public Graphics getGraphics() {
        pages.add(new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB));
        Graphics g = pages.lastElement().getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 612, 792);
        return g;
      }
      public Dimension getPageDimension() { return new Dimension(612, 792); }
      public int getPageResolution() { return 72; }
      public boolean lastPageFirst() { return false; }
      public void end() { }
    }));
    assertEquals(1, pages.size());
    // Assumes the proof starts 36 pixels down (half an inch at 72 per inch) and ends after the
    // first step view's height. With a 20-pixel step, ink in rows 36 to 56 shows the proof, and
    // ink in rows 56 to 792 shows the goals below it.
    int proofEnd = 36 + ((ProofPaneView) window.pev).getStepViews().get(0).getHeight();
    assertTrue(ink(pages.get(0), 36, proofEnd));
    assertTrue(ink(pages.get(0), proofEnd, 792));
  }

  /** A sentence typed is undone a key after the other, and redone. */
  @Test public void undo() throws Exception {
    // Each Undo removes one typed key, so "P&Q" becomes "P&", then "P", then ""; Redo restores
    // "P".
    edt(() -> {
      type(window, "P&Q");
      for (int i = 0; i < 3; i++)
        menu(window, "Edit", "Undo");
      menu(window, "Edit", "Redo");
    });
    assertEquals("P", focusEditor().getText());
  }

  /** Undo after a whole step is cut changes no other step. */
  @Test public void undoAfterCut() throws Exception {
    // Copy with nothing selected copies the whole step, and Paste adds a copy; Cut then removes
    // the focus step before Undo.
    edt(() -> {
      type(window, "A");
      menu(window, "Edit", "Copy");
      menu(window, "Edit", "Paste");
      menu(window, "Edit", "Cut");
      menu(window, "Edit", "Undo");
    });
    // Only step 0 may remain, with its sentence A and premise rule untouched.
    assertEquals("0   > 'A' uPremise\n\nGoals:\n\n", window.getProofDriver().toString());
  }

  /** With no text selected Copy copies the step, and Paste puts a copy below; selected text is copied as text. */
  @Test public void copySteps() throws Exception {
    // The first Copy and Paste duplicate the step. Select All then makes the second Copy take the
    // text, which Paste puts into the new step.
    edt(() -> {
      type(window, "P&Q");
      menu(window, "Edit", "Copy");
      menu(window, "Edit", "Paste");
      menu(window, "Edit", "Select All");
      menu(window, "Edit", "Copy");
      button(window, "New Step");
      menu(window, "Edit", "Paste");
    });
    // The pasted step keeps its premise rule, the pasted text has no rule, and the goals part is
    // left unchecked.
    assertTrue(window.getProofDriver().toString().startsWith("0   > 'P&Q' uPremise\n1   | 'P&Q' uPremise\n2   | 'P&Q'\n"));
  }

  /** Support steps of ∧ Intro appear above the step, cited. */
  @Test public void supportSteps() throws Exception {
    // The empty premise stays as step 0, so the support steps get numbers 1 and 2 and the ∧ Intro
    // step becomes 3.
    edt(() -> button(window, "New Step"));
    edt(() -> type(window, "P&Q"));
    chooseRule("Rule?", "\u2227 Intro");
    edt(() -> menu(window, "Proof", "Add Support Steps"));
    assertTrue(window.getProofDriver().toString().startsWith("0   > '' uPremise\n1   | 'P'\n2   | 'Q'\n3   | 'P&Q' sup[1:fol,2:fol] u\u2227 Intro\n"));
  }

  /** A constant boxed at a subproof's first step, saved with the proof, lets ∃ Elim check; one not new is refused. */
  @Test public void boxConstant() throws Exception {
    // Makes a premise, then a subproof whose first step is R(d); the Box Constant dialog then
    // boxes d on that step.
    edt(() -> { type(window, "/x R(x)"); menu(window, "Proof", "New Subproof"); type(window, "R(d)"); });
    later(() -> menu(window, "Proof", "Box Constant..."));
    Dialog box = dialog();
    // The dialog's first text field takes the constant.
    edt(() -> ((JTextField) find(box, JTextField.class, null)).setText("d"));
    press(box, "OK");
    edt(() -> { type(window, "\n"); type(window, "/x R(x)"); });
    chooseRule("Rule?", "\u2203 Intro");
    // Step view 1 is the subproof's first step, which the ∃ Intro step cites before the subproof
    // ends.
    edt(() -> { citeStep(window, 1); menu(window, "Proof", "End Subproof"); type(window, "/x R(x)"); });
    chooseRule("Rule?", "\u2203 Elim");
    edt(() -> {
      citeStep(window, 0);
      Component bar = ((ProofPaneView) window.pev).getStepViews().get(1).getComponent(0);
      // Presses step view 1's margin at (44, 5) rather than at citeStep's (20, 20).
      bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 44, 5, 1, false));
      button(window, "Check Step");
    });
    // Kept so that the step can be focused and checked again after a premise is added.
    SimpleStep exElim = (SimpleStep) window.pev.getFocusStep();
    assertEquals("\u2713", exElim.pMark.getText());
    window.saveTo(new File(dir, "Boxed.prf"), false, true);
    Dravezo saved = Closedbox.GetCurrentBoxServices().readDravezoFile(new File(dir, "Boxed.prf"), null, null, null);
    // The subproof is the second element of the saved proof's steps, and its first step must carry
    // the boxed d.
    OPDProof subproof = (OPDProof) ((DRProofDriver) saved.getStartBean()).getProof().getSteps().elementAt(1);
    assertEquals(Arrays.asList("d"), ((OPDStep) subproof.getSteps().firstElement()).getBoxedConstants());

    // Adds a premise R(d) after step 0, so d is used before the subproof; the same ∃ Elim step
    // must then fail with the status shown.
    edt(() -> {
      window.pev.setFocusStep(((ProofPaneView) window.pev).getStepViews().get(0));
      menu(window, "Proof", "New Premise");
      type(window, "R(d)");
      window.pev.setFocusStep(exElim);
      button(window, "Check Step");
    });
    assertEquals("\u2717", exElim.pMark.getText());
    assertEquals("The boxed constant is already in use.", window._fStatusBar.getText());
  }

  /** Boxing a constant in a saved proof is a change: Close asks, and Yes saves the box; opened again unchanged, it closes without asking. */
  @Test public void boxingIsAChange() throws Exception {
    edt(() -> { type(window, "A"); menu(window, "Proof", "New Subproof"); type(window, "R(d)"); });
    // Saved before boxing, so the box is the only change when Close asks.
    window.saveTo(new File(dir, "Box.prf"), false, true);
    later(() -> menu(window, "Proof", "Box Constant..."));
    Dialog box = dialog();
    edt(() -> ((JTextField) find(box, JTextField.class, null)).setText("d"));
    press(box, "OK");
    PEProofEditor boxed = window;
    later(() -> menu(window, "File", "Close"));
    press(dialog(), "Yes");
    waitFor(() -> !boxed.isDisplayable());
    PEProofEditor opened = open(new File(dir, "Box.prf"));
    // Reopened, the subproof's first step still carries d, and the proof counts as unchanged.
    assertEquals(Arrays.asList("d"), ((ProofPaneView) opened.pev).getStepViews().get(1).pDriverStep.getBoxedConstants());
    assertFalse(opened.isChanged());
  }

  /** A saved proof loaded as a lemma justifies a step; its proof is shown, then put in place of the step. */
  @Test public void lemma() throws Exception {
    // Builds A, then A by Reit citing step 0, with a goal A, and saves the proof as the lemma file
    // Same.prf.
    edt(() -> { type(window, "A\n"); type(window, "A"); });
    chooseRule("Rule?", "Reit");
    edt(() -> {
      citeStep(window, 0);
      menu(window, "Goal", "Determine that the FOL sentence follows from the given information");
      type(window, "A");
      button(window, "Verify Proof");
    });
    window.saveTo(new File(dir, "Same.prf"), false, true);

    // A second window; the first stays open until closeAll disposes it.
    window = open(null);
    edt(() -> { type(window, "Cube(a)\n"); type(window, "Cube(a)"); });
    later(() -> menu(window, "Proof", "Load Lemma..."));
    choose(new File(dir, "Same.prf"));
    // The loaded lemma appears in the rule menu as Same, after the file's base name.
    chooseRule("Rule?", "Same");
    edt(() -> { citeStep(window, 0); button(window, "Check Step"); });
    assertEquals("\u2713", ((SimpleStep) window.pev.getFocusStep()).pMark.getText());
    // find also matches a component's name, so these command strings reach the lemma's view and
    // expand controls.
    edt(() -> button(window, "VIEW_LEMMA_COMMAND"));
    // The lemma is shown in a proof window titled Same, which is hidden so that the test can go
    // on.
    waitForWindow("Same").setVisible(false);
    edt(() -> button(window, "EXPAND_LEMMA_COMMAND"));
    // After expanding, step 1 is justified by Reit citing step 0, the lemma's own proof applied to
    // Cube(a).
    assertEquals("0   > 'Cube(a)' uPremise\n1   | 'Cube(a)' sup[0:fol] uReit\n\nGoals:\n\n", window.getProofDriver().toString());
  }

  /** New Rule... defines a rule that a step then uses; Edit Rule changes its verdict; the step is saved and opened again. */
  @Test public void customRule() throws Exception {
    edt(() -> { button(window, "New Step"); type(window, "P"); });
    // New Rule... opens a dialog; chooseRule queues the click, so the dialog can be answered here.
    chooseRule("Rule?", "New Rule...");
    Dialog define = dialog();
    edt(() -> {
      ((JTextField) find(define, JTextField.class, null)).setText("Zed");
      ((AbstractButton) find(define, AbstractButton.class, "Valid")).doClick();
    });
    press(define, "OK");
    chooseRule("Rule?", "Zed");
    edt(() -> button(window, "Check Step"));
    assertEquals("\u2713", ((SimpleStep) window.pev.getFocusStep()).pMark.getText());
    // The rule label now reads Zed, and the path goes through the Edit Rule submenu to the entry
    // Zed.
    chooseRule("Zed", "Edit Rule", "Zed");
    Dialog edit = dialog();
    edt(() -> ((AbstractButton) find(edit, AbstractButton.class, "Invalid")).doClick());
    press(edit, "OK");
    edt(() -> button(window, "Check Step"));
    assertEquals("\u2717", ((SimpleStep) window.pev.getFocusStep()).pMark.getText());
    // The verdict text is recorded so it can be compared after the file is opened again.
    String verdict = verdict(((SimpleStep) window.pev.getFocusStep()).pDriverStep.checkRule());
    window.saveTo(new File(dir, "Zed.prf"), false, false);
    later(() -> Closedbox.GetCurrentBoxServices().handleOpenFile(new File(dir, "Zed.prf")));
    // Step view 1 is the step P, which must still show its Zed rule label.
    SimpleStep reopened = ((ProofPaneView) waitForWindow("Zed.prf").pev).getStepViews().get(1);
    assertNotNull(find(reopened, JLabel.class, "Zed"));
    assertEquals(verdict, verdict(reopened.pDriverStep.checkRule()));
  }

  /** A proof with a consistency goal, opened and not changed, has no changes; its goal prints as its text. */
  @Test public void consistencyGoal() throws Exception {
    // The menu entry says "specified", while the saved goal's text form says "given".
    edt(() -> menu(window, "Goal", "Show that the specified information is consistent"));
    window.saveTo(new File(dir, "Con.prf"), false, false);
    PEProofEditor opened = open(new File(dir, "Con.prf"));
    assertFalse(opened.isChanged());
    assertTrue(opened.getProofDriver().toString().endsWith("Goals:\n'Show that the given information is consistent' gConsistency\n\n"));
  }

  /** Exhaust gives the step a Declaration, shown with the exhaustive text; the rule is not checked, and the step is saved and read back. */
  @Test public void exhaust() throws Exception {
    edt(() -> { button(window, "New Step"); type(window, "P"); });
    chooseRule("Rule?", "Exhaust");
    edt(() -> button(window, "Check Step"));
    SimpleStep step = (SimpleStep) window.pev.getFocusStep();
    assertEquals("Exhaustive", ((DeclarationEditor) find(step, DeclarationEditor.class, null)).getText());
    // The Exhaust rule leaves the mark "?" after Check Step.
    assertEquals("?", step.pMark.getText());
    // The declaration's text follows the sentence in the step's text form.
    assertEquals("0   > '' uPremise\n1   | 'P''Exhaustive' uExhaust\n\nGoals:\n\n", window.getProofDriver().toString());
    window.saveTo(new File(dir, "Exhaust.prf"), false, true);
    Dravezo saved = Closedbox.GetCurrentBoxServices().readDravezoFile(new File(dir, "Exhaust.prf"), null, null, null);
    assertEquals(window.getProofDriver().toString(), saved.getStartBean().toString());
  }

  /*---------- driving the window ----------*/

  /** A new window, or one of file (as the system opens it). */
  private static PEProofEditor open(File file) throws Exception {
    // A one-element array carries the new window out of the lambda. For a file, the window is
    // found by its title after handleOpenFile.
    PEProofEditor[] w = new PEProofEditor[1];
    edt(() -> {
      if (null == file)
        w[0] = ((DRProofDriver) Closedbox.GetCurrentBoxServices().newO().getStartBean()).getPEPane();
      else
        Closedbox.GetCurrentBoxServices().handleOpenFile(file);
    });
    return null == file ? w[0] : waitForWindow(file.getName().startsWith("Exercise ") ? "Proof 6.3" : file.getName());
  }

  private FOLEditor focusEditor() {
    return (FOLEditor) window.getActivePane().getContent().getFocusStep().getFocusEditor();
  }

  /** Opens the focus step's rule menu, its rule shown as label, and picks the entry, through submenus. */
  private void chooseRule(String label, String... entry) throws Exception {
    // Presses the label to pop up the menu, then searches the component of each element of the
    // selected menu path. Each search overwrites item[0], so the last element decides. The
    // selection is cleared, and the click is queued so that a modal dialog it opens does not
    // block. The empty edt call returns once the click has run or its dialog is up, since a modal
    // dialog keeps dispatching events.
    JMenuItem[] item = new JMenuItem[1];
    edt(() -> {
      Component c = find(window.pev.getFocusStep(), JLabel.class, label);
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
      for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath())
        item[0] = entry(((Container) e.getComponent()).getComponents(), entry, 0);
      MenuSelectionManager.defaultManager().clearSelectedPath();
    });
    later(() -> item[0].doClick());
    edt(() -> { });
  }

  /**
   * Matches path[i] among items and descends into that JMenu's components for the next part. For
   * {"Edit Rule", "Zed"}, it finds the Edit Rule menu and then its Zed item; it returns null if
   * any part has no match.
   */
  private static JMenuItem entry(Component[] items, String[] path, int i) {
    for (Component c : items)
      if (c instanceof JMenuItem && path[i].equals(((JMenuItem) c).getText()))
        return i + 1 < path.length ? entry(((JMenu) c).getMenuComponents(), path, i + 1) : (JMenuItem) c;
    return null;
  }

  /*---------- dialogs and waiting ----------*/

  /** The dialog shown (a modal one shown by a command run later). */
  private static Dialog dialog() throws Exception {
    // Waits for any showing dialog, a file chooser included; if several are showing, the last one
    // in Window.getWindows() order is taken.
    Dialog[] d = new Dialog[1];
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isShowing())
          d[0] = (Dialog) w;
      return null != d[0];
    });
    return d[0];
  }

  private static void press(Dialog d, String button) throws Exception {
    edt(() -> ((AbstractButton) find(d, AbstractButton.class, button)).doClick());
    waitFor(() -> !d.isShowing());
  }

  /** Chooses file in the file chooser shown. */
  private static void choose(File file) throws Exception {
    // approveSelection closes the chooser as its approve button would, with the file already set.
    Dialog d = dialog();
    edt(() -> {
      JFileChooser chooser = (JFileChooser) find(d, JFileChooser.class, null);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    waitFor(() -> !d.isShowing());
  }

  /**
   * Among several matching showing windows, the last frame in the order returned by
   * Frame.getFrames() wins.
   */
  private static PEProofEditor waitForWindow(String title) throws Exception {
    PEProofEditor[] w = new PEProofEditor[1];
    waitFor(() -> {
      for (Frame f : Frame.getFrames())
        if (f instanceof PEProofEditor && f.isShowing() && title.equals(f.getTitle()))
          w[0] = (PEProofEditor) f;
      return null != w[0];
    });
    return w[0];
  }

  /**
   * Polls up to 100 times, 50 ms apart (about 5 seconds); the final assert checks the condition
   * once more and fails the test if it still does not hold.
   */
  private static void waitFor(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 100 && !condition.call(); i++)
      Thread.sleep(50);
    assertTrue(condition.call());
  }

  /**
   * Looks for a pure black pixel in rows from up to to; alpha is masked off, so grey pixels do not
   * count as ink.
   */
  private static boolean ink(BufferedImage page, int from, int to) {
    for (int y = from; y < to; y++)
      for (int x = 0; x < page.getWidth(); x++)
        if ((page.getRGB(x, y) & 0xffffff) == 0)
          return true;
    return false;
  }

  /**
   * Runs r on the event thread and waits for it; it must not be called from the event thread.
   */
  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  private static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
  }
}
