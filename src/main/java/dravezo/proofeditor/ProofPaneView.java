package dravezo.proofeditor;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStep;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.StepAttachmentException;
import dravezo.zen.ui.OPMenuConstants;

/**
 * The proof pane's view: a row for each simple step of the proof, subproofs and all, in the order
 * of the proof. Its commands (from its menus and the proof toolbar) work on the focus step.
 */
public class ProofPaneView extends PaneContentAbs implements OPMenuConstants {

    private static final long serialVersionUID = 1L;

    public static final String NEW_STEP = "newStep", NEW_PREMISE = "newPremise",
        NEW_SUBPROOF = "newSubproof", END_SUBPROOF = "endSubproof", DELETE_STEP = "deleteStep",
        CHECK_STEP = "checkStep", VERIFY_PROOF = "verifyProof";

    protected JPanel _fStepList = new JPanel();
    /**
     * The view of each simple step shown.
     */
    protected Hashtable<OPDStep, SimpleStep> _fSteps = new Hashtable<OPDStep, SimpleStep>();

    public ProofPaneView(PEProofEditor frame) {
        super(frame);
        _fStepList.setLayout(new BoxLayout(_fStepList, BoxLayout.Y_AXIS));
        _fStepList.setOpaque(false);
        add(_fStepList, BorderLayout.NORTH);
    }

    /**
     * An empty proof gets a premise to start with. The first step takes the focus.
     */
    protected void init(PEPane pane, PaneContentAbs otherPaneView) {
        super.init(pane, otherPaneView);
        DRProof proof = getProof();
        if (proof.getSteps().isEmpty()) {
            insertStep(proof, 0, getProofDriver().getPremiseRule());
        } else {
            refreshDisplay();
            setFocusStep(getStepViews().firstElement());
        }
    }

    public DRProof getProof() {
        return (DRProof) getProofDriver().getProof();
    }

    /**
     * The rows are made again from the proof; a step keeps its view, and the focus when it is
     * still in the proof.
     */
    public void refreshDisplay() {
        _fStepList.removeAll();
        Hashtable<OPDStep, SimpleStep> shown = new Hashtable<OPDStep, SimpleStep>();
        addRows(getProof(), shown);
        _fSteps = shown;
        if (null != _fFocusStep && !shown.containsValue(_fFocusStep))
            _fFocusStep = null;
        for (SimpleStep step : shown.values())
            step.refreshRule();
        revalidate();
        repaint();
    }

    private void addRows(DRProof proof, Hashtable<OPDStep, SimpleStep> shown) {
        for (int i = 0; i < proof.getSteps().size(); i++) {
            DRStep step = (DRStep) proof.getSteps().elementAt(i);
            if (step.isProof()) {
                addRows((DRProof) step, shown);
            } else {
                SimpleStep view = _fSteps.get(step);
                if (null == view)
                    view = new SimpleStep(this, (DRSimpleStep) step);
                shown.put(step, view);
                _fStepList.add(view);
            }
        }
    }

    /**
     * The view of step, null when it is not shown.
     */
    public SimpleStep getStepView(OPDStep step) {
        return _fSteps.get(step);
    }

    /**
     * The rows in the order shown.
     */
    public Vector<SimpleStep> getStepViews() {
        Vector<SimpleStep> views = new Vector<SimpleStep>();
        for (int i = 0; i < _fStepList.getComponentCount(); i++)
            views.add((SimpleStep) _fStepList.getComponent(i));
        return views;
    }

    /**
     * The focus step's model step, null when no simple step has the focus.
     */
    private DRSimpleStep focusStep() {
        return (_fFocusStep instanceof SimpleStep) ? (DRSimpleStep) ((SimpleStep) _fFocusStep).pDriverStep : null;
    }

    /**
     * Adds a step with rule (null for none) at index of proof, shows it and gives it the focus.
     */
    protected void insertStep(DRProof proof, int index, OPDInferenceRule rule) {
        try {
            DRSimpleStep step = proof.insertNewStep(index, getProofDriver().getStepDriverClassName());
            step.changeProofRule(rule);
            refreshDisplay();
            setFocusStep(getStepView(step));
        } catch (BeanNotCreatedException e) {
            _fStatusBar.setText("The step cannot be made: " + e.getMessage());
        } catch (StepAttachmentException e) {
            _fStatusBar.setText("The step cannot be made: " + e.getMessage());
        }
    }

    /**
     * Makes the focus step cite step, or cite it no more when it does; a step does not cite
     * itself.
     */
    public void cite(OPDStep step) {
        DRSimpleStep focus = focusStep();
        if (null == focus || focus == step)
            return;
        focus.toggleSupport(step);
        ((SimpleStep) _fFocusStep).showStatus(null);
        ((SimpleStep) _fFocusStep).refreshRule();
        repaint();
    }

    /**
     * The commands of the proof: verifying it, and building it or checking the step at the focus
     * step. The others go to the focus step's editor.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        DRSimpleStep focus = focusStep();
        if (VERIFY_PROOF.equals(command)) {
            verifyProof();
            return;
        }
        if (null == focus) {
            super.actionPerformed(e);
            return;
        }
        DRProof proof = (DRProof) focus.getSuperProof();
        int index = proof.getSteps().indexOf(focus);
        if (NEW_STEP.equals(command)) {
            insertStep(proof, index + 1, null);
        } else if (NEW_PREMISE.equals(command)) {
            int premises = 0;
            while (premises < proof.getSteps().size() && isPremise((OPDStep) proof.getSteps().elementAt(premises)))
                premises++;
            insertStep(proof, premises, getProofDriver().getPremiseRule());
        } else if (NEW_SUBPROOF.equals(command)) {
            insertStep(proof.insertNewSubProof(index + 1), 0, getProofDriver().getPremiseRule());
        } else if (END_SUBPROOF.equals(command)) {
            DRProof superProof = (DRProof) proof.getSuperProof();
            if (null != superProof)
                insertStep(superProof, superProof.getSteps().indexOf(proof) + 1, null);
        } else if (DELETE_STEP.equals(command)) {
            deleteStep(focus);
        } else if (CHECK_STEP.equals(command)) {
            ((SimpleStep) _fFocusStep).showStatus(focus.checkRule());
        } else {
            super.actionPerformed(e);
        }
    }

    private static boolean isPremise(OPDStep step) {
        return !step.isProof() && null != step.getRule() && step.getRule().isPremiseRule();
    }

    /**
     * Removes step; the step above it takes the focus. A proof left empty gets a new premise.
     */
    protected void deleteStep(DRSimpleStep step) {
        Vector<SimpleStep> views = getStepViews();
        int shownAt = views.indexOf(_fFocusStep);
        ((DRProof) step.getSuperProof()).removeStep(step);
        if (getProof().getSteps().isEmpty()) {
            insertStep(getProof(), 0, getProofDriver().getPremiseRule());
            return;
        }
        refreshDisplay();
        views = getStepViews();
        setFocusStep(views.elementAt(Math.max(0, Math.min(shownAt - 1, views.size() - 1))));
    }

    /**
     * Checks every step, then every goal; the status bar tells how many steps do not check.
     */
    public void verifyProof() {
        int wrong = 0;
        for (SimpleStep view : getStepViews()) {
            OPDStatusObject status = view.pDriverStep.checkRule();
            view.showStatus(status);
            if (1 != status.getCheckMarkStatus())
                wrong++;
        }
        ((GoalPaneView) _fOtherPaneView).checkGoals();
        _fStatusBar.setText(0 == wrong ? "Every step checks." : wrong + (1 == wrong ? " step does" : " steps do") + " not check.");
    }

    /*---------- the menu bar ----------*/

    protected MenuBar createMenuBar() {
        MenuBar menubar = new MenuBar();
        setupMenuFile(menubar);
        setupMenuEdit(menubar);
        setupMenuProof(menubar);
        setupMenuGoal(menubar);
        setupMenuDiagram(menubar);
        return menubar;
    }

    private MenuItem item(Menu menu, String label, String command, ActionListener listener) {
        MenuItem item = new MenuItem(label);
        item.setActionCommand(command);
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    protected void setupMenuFile(MenuBar menubar) {
        Menu menu = new Menu(MENU_STRING_FILE);
        item(menu, MENUITEM_STRING_FILE_NEW, MENUITEM_ACTION_FILE_NEW, this);
        item(menu, MENUITEM_STRING_FILE_OPEN, MENUITEM_ACTION_FILE_OPEN, this);
        item(menu, MENUITEM_STRING_FILE_CLOSE, MENUITEM_ACTION_FILE_CLOSE, this);
        item(menu, MENUITEM_STRING_FILE_SAVE, MENUITEM_ACTION_FILE_SAVE, this);
        item(menu, MENUITEM_STRING_FILE_SAVE_AS, MENUITEM_ACTION_FILE_SAVE_AS, this);
        item(menu, MENUITEM_STRING_FILE_PRINT, MENUITEM_ACTION_FILE_PRINT, this);
        item(menu, MENUITEM_STRING_FILE_QUIT, MENUITEM_ACTION_FILE_QUIT, this);
        menubar.add(menu);
    }

    /**
     * The edit commands go to the focus step's editor.
     */
    protected void setupMenuEdit(MenuBar menubar) {
        Menu menu = new Menu(MENU_STRING_EDIT);
        item(menu, MENUITEM_STRING_EDIT_UNDO, MENUITEM_ACTION_EDIT_UNDO, this);
        item(menu, MENUITEM_STRING_EDIT_REDO, MENUITEM_ACTION_EDIT_REDO, this);
        item(menu, MENUITEM_STRING_EDIT_CUT, MENUITEM_ACTION_EDIT_CUT, this);
        item(menu, MENUITEM_STRING_EDIT_COPY, MENUITEM_ACTION_EDIT_COPY, this);
        item(menu, MENUITEM_STRING_EDIT_PASTE, MENUITEM_ACTION_EDIT_PASTE, this);
        item(menu, MENUITEM_STRING_EDIT_CLEAR, MENUITEM_ACTION_EDIT_CLEAR, this);
        item(menu, MENUITEM_STRING_EDIT_SELECT_ALL, MENUITEM_ACTION_EDIT_SELECT_ALL, this);
        menubar.add(menu);
    }

    protected void setupMenuProof(MenuBar menubar) {
        Menu menu = new Menu("Proof");
        item(menu, "New Step", NEW_STEP, this);
        item(menu, "New Premise", NEW_PREMISE, this);
        item(menu, "New Subproof", NEW_SUBPROOF, this);
        item(menu, "End Subproof", END_SUBPROOF, this);
        item(menu, "Delete Step", DELETE_STEP, this);
        menu.addSeparator();
        item(menu, "Check Step", CHECK_STEP, this);
        item(menu, "Verify Proof", VERIFY_PROOF, this);
        menubar.add(menu);
    }

    /**
     * An item for each goal rule of each representation, which states a new goal of the rule.
     */
    protected void setupMenuGoal(MenuBar menubar) {
        Menu menu = new Menu("Goal");
        OPRepInfo[] infos = _fFrame._fDravezo.getRepInfos();
        for (int i = 0; i < infos.length; i++) {
            OPDGoalDriver goalDriver = getProofDriver().getGoalDriver(infos[i].getRepName());
            if (null == goalDriver)
                continue;
            Vector rules = goalDriver.getGoalRules().getGoalRules();
            for (int j = 0; j < rules.size(); j++) {
                if (!(rules.elementAt(j) instanceof OPDGoalRule))
                    continue;
                final OPDGoalRule rule = (OPDGoalRule) rules.elementAt(j);
                String description = rule.getGoalDescription();
                item(menu, null == description ? rule._fMenuString : description.replaceAll("<BR>", " "), "newGoal", new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ((GoalPaneView) _fOtherPaneView).newGoal(rule);
                    }
                });
            }
        }
        menubar.add(menu);
    }

    /**
     * The menu of the diagrammatic representations' commands.
     */
    protected void setupMenuDiagram(MenuBar menubar) {
        menubar.add(new Menu("Diagram"));
    }
}
