package dravezo.proofeditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.MenuBar;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.undo.UndoManager;

import dravezo.FOLTextEditor.FOLEditor;
import dravezo.awt.ConstrainedComponent;
import dravezo.awt.MessageDialog;
import dravezo.proofdriver.DRProofDriver;
import dravezo.sentential.vocabulary.VocabularyEvent;
import dravezo.zen.BoxServices;
import dravezo.zen.Closedbox;
import dravezo.zen.Dravezo;
import dravezo.zen.DravezoBeanFace;
import dravezo.zen.DravezoFace;
import dravezo.zen.EditorFrame;
import dravezo.zen.repeditor.OPEEmbeddedEditor;
import dravezo.zen.ui.OPMenuConstants;

/**
 * The window of a proof document, the bean its proof driver starts: a proof pane and a goal pane,
 * each a PEPane, and what the subclass lays out around them (components()). Of the two panes
 * one is active; its menu bar is the window's. The symbols of a symbol toolbar go to the active
 * pane's focus step, as do the edit commands; the window runs the commands of the File menu, Undo,
 * Redo and the goggles; every other command goes to the proof pane.
 */
public abstract class PEProofEditor extends EditorFrame implements DravezoBeanFace, ActionListener, OPMenuConstants {

    private static final long serialVersionUID = 1L;

    protected Dravezo _fDravezo;
    protected ProofEditorPreferencesModel _fPreferences;
    protected JSplitPane _fSplitPane;
    protected StatusBar _fStatusBar;
    /**
     * The proof pane and the goal pane, and their views.
     */
    protected PEPane _fpvp, _fgvp;
    protected PaneContentAbs pev, gev;
    /**
     * Whether pad documents get a body of their own; the proof editor itself shows none.
     */
    protected boolean enablePadBody = true;
    protected PEPane _fActivePane;

    /**
     * The window's parts with their constraints, made by createToolbar, createStatusBar and
     * createMainBody.
     */
    protected abstract ArrayList<ConstrainedComponent> components();

    /**
     * The layout of components() in the window.
     */
    protected abstract LayoutManager createProofEditorLayout(PEProofEditor editor);

    protected abstract Component createToolbar();

    protected abstract StatusBar createStatusBar();

    /**
     * Makes both panes (views, at least width by height, first) and answers what holds them.
     */
    protected abstract JSplitPane createMainBody(int width, int height);

    protected abstract PaneContentAbs createProofPaneView();

    protected abstract PaneContentAbs createGoalPaneView();

    public abstract boolean shouldAlphabetizeRuleList();

    /**
     * Whether goals are edited in windows of their own rather than in the goal pane.
     */
    public abstract boolean shouldShowExternalGoalEditor();

    public void dravezoBeanStart(DravezoFace dravezo, boolean headless) {
        _fDravezo = (Dravezo) dravezo;
    }

    public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless) {
        init();
        markSaved();
        setVisible(true);
    }

    /**
     * Takes the proof editor's settings, lays the window out and sizes it.
     */
    public void init() {
        _fPreferences = (ProofEditorPreferencesModel) ((Closedbox) Closedbox.GetCurrentBoxServices())
            .getPreferencesManager().getPreferences(PEProofEditor.class);
        Container content = getContentPane();
        content.setLayout(createProofEditorLayout(this));
        ArrayList<ConstrainedComponent> components = components();
        for (int i = 0; i < components.size(); i++)
            content.add(components.get(i).getComponent(), components.get(i).getConstraints());
        setTitle(getDefaultName());
        setFrameSize();
        validate();
    }

    /**
     * The window's first bounds: the screen less a margin.
     */
    public Rectangle getInitialFrameRect() {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        return new Rectangle(screen.x + 20, screen.y + 20, screen.width - 40, screen.height - 40);
    }

    /**
     * Sizes the window and answers its bounds.
     */
    protected Rectangle setFrameSize() {
        Rectangle frameRect = getInitialFrameRect();
        setBounds(frameRect);
        return frameRect;
    }

    public String getDefaultName() {
        return _fDravezo.getTitle();
    }

    public DRProofDriver getProofDriver() {
        return (DRProofDriver) _fDravezo.getStartBean();
    }

    /**
     * Whether the premises and goals may be edited: not in a pad, whose exercise gives them.
     */
    public boolean getAuthorMode() {
        return !_fDravezo.isPad();
    }

    public void setActivePane(PEPane pane) {
        _fActivePane = pane;
        MenuBar menubar = pane.getContent().getMenuBar();
        if (null != menubar && getMenuBar() != menubar)
            setMenuBar(menubar);
    }

    public PEPane getActivePane() {
        return _fActivePane;
    }

    /**
     * Both panes show the model as it is now.
     */
    public void refreshDisplay() {
        pev.refreshDisplay();
        gev.refreshDisplay();
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        UndoManager undo = _fDravezo.getUndoManager();
        if (e instanceof VocabularyEvent) {
            Step focus = _fActivePane.getContent().getFocusStep();
            if (null != focus)
                focus.editorAction(e);
        } else if (fileCommand(command)) {
            // run by fileCommand
        } else if (MENUITEM_ACTION_EDIT_UNDO.equals(command)) {
            if (undo.canUndo())
                undo.undo();
        } else if (MENUITEM_ACTION_EDIT_REDO.equals(command)) {
            if (undo.canRedo())
                undo.redo();
        } else if (MENUITEM_ACTION_EDIT_CUT.equals(command) || MENUITEM_ACTION_EDIT_COPY.equals(command)
                || MENUITEM_ACTION_EDIT_PASTE.equals(command) || MENUITEM_ACTION_EDIT_CLEAR.equals(command)
                || MENUITEM_ACTION_EDIT_SELECT_ALL.equals(command)) {
            _fActivePane.getContent().actionPerformed(e);
        } else if (FOLEditor.ClearSight.equals(command) || FOLEditor.TTGoggles.equals(command)
                || FOLEditor.FOGoggles.equals(command)) {
            goggles(command);
        } else {
            pev.actionPerformed(e);
        }
    }

    public void closingRepresentation() {
        dispose();
    }

    public Object getSaveInfo() {
        return null;
    }

    public void killWithoutRemorse() {
        dispose();
    }

    /*---------- the File menu ----------*/

    /**
     * The proof's printed form (see DRProofDriver.toString) and boxed constants (see savedForm)
     * when it was last read or saved.
     */
    private String _fSavedForm;

    protected void markSaved() {
        _fSavedForm = savedForm();
    }

    /**
     * The proof's printed form, then the constants boxed at each step, which that form leaves out.
     */
    protected String savedForm() {
        StringBuffer sb = new StringBuffer(getProofDriver().toString());
        for (SimpleStep step : ((ProofPaneView) pev).getStepViews())
            sb.append(step.pDriverStep.getBoxedConstants());
        return sb.toString();
    }

    /**
     * Whether the proof or its boxed constants changed since it was last read or saved.
     */
    public boolean isChanged() {
        return !savedForm().equals(_fSavedForm);
    }

    /**
     * Runs a command of the File menu; answers false for any other command.
     */
    protected boolean fileCommand(String command) {
        BoxServices box = Closedbox.GetCurrentBoxServices();
        if (MENUITEM_ACTION_FILE_NEW.equals(command))
            box.newO();
        else if (MENUITEM_ACTION_FILE_OPEN.equals(command))
            box.openO();
        else if (MENUITEM_ACTION_FILE_CLOSE.equals(command))
            close();
        else if (MENUITEM_ACTION_FILE_SAVE.equals(command))
            save();
        else if (MENUITEM_ACTION_FILE_SAVE_AS.equals(command))
            saveAs();
        else if (MENUITEM_ACTION_FILE_SAVENEW.equals(command))
            saveNew();
        else if (MENUITEM_ACTION_FILE_SAVENEW_AS.equals(command))
            saveNewAs();
        else if (MENUITEM_ACTION_FILE_PRINT.equals(command)) {
            PrintJob printJob = getToolkit().getPrintJob(this, getDefaultName(), null);
            if (null != printJob)
                printProof(printJob);
        } else if (MENUITEM_ACTION_FILE_QUIT.equals(command))
            quit();
        else
            return false;
        return true;
    }

    /**
     * Writes the document to its file; one never saved asks for a file. Answers whether it is
     * saved.
     */
    public boolean save() {
        if (null == _fDravezo.getDir())
            return saveAs();
        return saveTo(new File(_fDravezo.getDir(), _fDravezo.getTitle()), _fDravezo.isPad(), true);
    }

    /**
     * Asks for a file and writes the document to it; the document is that file from now on.
     */
    public boolean saveAs() {
        File file = chooseFile(_fDravezo.getTitle());
        return null != file && saveTo(file, _fDravezo.isPad(), true);
    }

    /**
     * Writes a pad, as a pad, to a new file in its folder named by getDefaultName; the pad's own
     * file stays as it is.
     */
    public boolean saveNew() {
        if (null == _fDravezo.getDir())
            return saveNewAs();
        return saveTo(new File(_fDravezo.getDir(), getDefaultName()), true, false);
    }

    /**
     * Asks for a file and writes the pad to it as saveNew does.
     */
    public boolean saveNewAs() {
        File file = chooseFile(getDefaultName());
        return null != file && saveTo(file, true, false);
    }

    /**
     * The file the user chooses to save to, name proposed in the document's folder; null when
     * the user cancels.
     */
    protected File chooseFile(String name) {
        JFileChooser chooser = new JFileChooser(_fDravezo.getDir());
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name));
        return JFileChooser.APPROVE_OPTION == chooser.showSaveDialog(this) ? chooser.getSelectedFile() : null;
    }

    /**
     * Writes the document to file, its name given the box's file extension (see
     * Dravezo.saveOProof); a file that cannot be written is reported.
     */
    protected boolean saveTo(File file, boolean pad, boolean rename) {
        String name = file.getName();
        String extension = ((Closedbox) Closedbox.GetCurrentBoxServices()).getFileHandlingInfo().getExtension();
        if (!name.endsWith(extension))
            name += extension;
        try {
            _fDravezo.saveOProof(file.getAbsoluteFile().getParent(), name, pad, rename);
        } catch (Exception e) {
            new MessageDialog(getTitle(), "The proof cannot be saved to " + name + ": " + e.getMessage());
            return false;
        }
        setTitle(getDefaultName());
        markSaved();
        return true;
    }

    /**
     * Closes the window; a changed proof is saved first if the user wants it. Answers false when
     * the user cancels.
     */
    public boolean close() {
        if (isChanged()) {
            int answer = JOptionPane.showConfirmDialog(this, "Save the changes to \"" + getDefaultName() + "\"?",
                getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
            if (JOptionPane.YES_OPTION != answer && JOptionPane.NO_OPTION != answer)
                return false;
            if (JOptionPane.YES_OPTION == answer && !(_fDravezo.isPad() ? saveNew() : save()))
                return false;
        }
        dispose();
        return true;
    }

    public void closeFile() {
        close();
    }

    /**
     * Closes every proof window, as close does, and ends the program; nothing ends when the user
     * cancels.
     */
    public void quit() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof PEProofEditor && frames[i].isDisplayable() && !((PEProofEditor) frames[i]).close())
                return;
        System.exit(0);
    }

    /**
     * The steps of the proof, then the goals, as the panes show them.
     */
    protected Vector<Step> getSteps() {
        Vector<Step> steps = new Vector<Step>(((ProofPaneView) pev).getStepViews());
        steps.addAll(((GoalPaneView) gev)._fGoalList.getSteps());
        return steps;
    }

    /**
     * Prints the proof, a step after the other, on the pages of printJob, then the goals (see
     * GoalPaneView.printMe), and ends printJob. A step is printed as wide as the page.
     */
    public void printProof(PrintJob printJob) {
        for (Step step : getSteps())
            for (OPEEmbeddedEditor editor : step.pEditors)
                if (editor instanceof FOLEditor)
                    ((FOLEditor) editor).prepareToPrint();
        GoalPaneView goals = (GoalPaneView) gev;
        Rectangle r = new Rectangle();
        Graphics g = goals.rechargeGraphics(printJob, null, r);
        for (SimpleStep step : ((ProofPaneView) pev).getStepViews()) {
            if (step.getHeight() > r.height)
                g = goals.rechargeGraphics(printJob, g, r);
            Rectangle bounds = step.getBounds();
            step.setSize(Math.min(bounds.width, r.width), bounds.height);
            step.validate();
            Graphics sg = g.create(0, 0, step.getWidth(), step.getHeight());
            step.print(sg);
            sg.dispose();
            step.setBounds(bounds);
            step.validate();
            g.translate(0, step.getHeight());
            r.height -= step.getHeight();
        }
        g = goals.printMe(printJob, g, r);
        if (null != g)
            g.dispose();
        printJob.end();
    }

    /**
     * Sends a goggles command (see FOLEditor) to the FOL editor of every step and goal; they all
     * take the first editor's colours.
     */
    protected void goggles(String command) {
        Object first = null;
        for (Step step : getSteps())
            for (OPEEmbeddedEditor editor : step.pEditors)
                if (editor instanceof FOLEditor) {
                    if (null == first)
                        first = editor;
                    editor.actionPerformed(new ActionEvent(first, ActionEvent.ACTION_PERFORMED, command));
                }
    }
}
