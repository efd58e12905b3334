package dravezo.proofeditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JSplitPane;

import dravezo.awt.ConstrainedComponent;
import dravezo.proofdriver.DRProofDriver;
import dravezo.sentential.vocabulary.VocabularyEvent;
import dravezo.zen.Closedbox;
import dravezo.zen.Dravezo;
import dravezo.zen.DravezoBeanFace;
import dravezo.zen.DravezoFace;
import dravezo.zen.EditorFrame;

/**
 * The window of a proof document, the bean its proof driver starts: a proof pane and a goal pane,
 * each a PEPane, and what the subclass lays out around them (components()). Of the two panes
 * one is active; its menu bar is the window's. The symbols of a symbol toolbar go to the active
 * pane's focus step; every other command goes to the proof pane.
 */
public abstract class PEProofEditor extends EditorFrame implements DravezoBeanFace, ActionListener {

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
        if (e instanceof VocabularyEvent) {
            Step focus = _fActivePane.getContent().getFocusStep();
            if (null != focus)
                focus.editorAction(e);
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
}
