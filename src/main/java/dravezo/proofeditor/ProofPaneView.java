package dravezo.proofeditor;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import dravezo.FOLTextEditor.FOLEditor;
import dravezo.awt.MessageDialog;
import dravezo.fold.FOLLemmaRule;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRClipProof;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStep;
import dravezo.proofdriver.DRStepInfo;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.StepAttachmentException;
import dravezo.zen.proofdriver.StepNotCreatedException;
import dravezo.zen.repeditor.OPEEmbeddedEditor;
import dravezo.zen.ui.OPMenuConstants;

/**
 * The proof pane's view: a row for each simple step of the proof, subproofs and all, in the order
 * of the proof. Its commands (from its menus and the proof toolbar) work on the focus step.
 */
public class ProofPaneView extends PaneContentAbs implements OPMenuConstants {

    private static final long serialVersionUID = 1L;

    public static final String NEW_STEP = "newStep", NEW_PREMISE = "newPremise",
        NEW_SUBPROOF = "newSubproof", END_SUBPROOF = "endSubproof", DELETE_STEP = "deleteStep",
        CHECK_STEP = "checkStep", VERIFY_PROOF = "verifyProof", ADD_SUPPORT_STEPS = "addSupportSteps",
        LOAD_LEMMA = "loadLemma", BOX_CONSTANT = "boxConstant";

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
        if (LOAD_LEMMA.equals(command)) {
            JFileChooser chooser = new JFileChooser(_fFrame._fDravezo.getDir());
            if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(_fFrame))
                loadLemma(chooser.getSelectedFile());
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
        } else if (BOX_CONSTANT.equals(command)) {
            boxConstant(focus);
        } else if (CHECK_STEP.equals(command)) {
            ((SimpleStep) _fFocusStep).showStatus(focus.checkRule());
        } else if (ADD_SUPPORT_STEPS.equals(command)) {
            addSupportSteps(focus);
        } else if (MENUITEM_ACTION_EDIT_PASTE.equals(command) && null != copiedStep()) {
            pasteStep(copiedStep(), proof, index + 1);
        } else if ((MENUITEM_ACTION_EDIT_CUT.equals(command) || MENUITEM_ACTION_EDIT_COPY.equals(command)
                || MENUITEM_ACTION_EDIT_CLEAR.equals(command)) && !isTextSelected()
                && focus.getRepresentation().getDriver() instanceof FOLDriver) {
            if (!MENUITEM_ACTION_EDIT_CLEAR.equals(command))
                getClipboard().setContents(new StepSelection(focus), null);
            if (!MENUITEM_ACTION_EDIT_COPY.equals(command))
                deleteStep(focus);
        } else {
            super.actionPerformed(e);
        }
    }

    private static boolean isPremise(OPDStep step) {
        return !step.isProof() && null != step.getRule() && step.getRule().isPremiseRule();
    }

    /**
     * Removes step; the step above it takes the focus. A proof left empty gets a new premise.
     * The undo history ends here.
     */
    protected void deleteStep(DRSimpleStep step) {
        _fFrame._fDravezo.getUndoManager().discardAllEdits();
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
     * Asks for the name of a constant and boxes it at step, the first step of a subproof; a name
     * step boxes already is taken off, and an empty name boxes nothing.
     */
    protected void boxConstant(DRSimpleStep step) {
        DRProof proof = (DRProof) step.getSuperProof();
        if (null == proof.getSuperProof() || proof.getSteps().firstElement() != step) {
            _fStatusBar.setText("Only the first step of a subproof boxes a constant.");
            return;
        }
        String name = JOptionPane.showInputDialog(_fFrame, "The constant to box:");
        if (null == name || name.trim().length() == 0)
            return;
        if (!step.getBoxedConstants().remove(name.trim()))
            step.addConstant(name.trim());
        refreshDisplay();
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
        setupMenuGoggles(menubar);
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

    /**
     * The window runs the file commands. A pad is saved to a new file (Save New), never to its own.
     */
    protected void setupMenuFile(MenuBar menubar) {
        Menu menu = new Menu(MENU_STRING_FILE);
        item(menu, MENUITEM_STRING_FILE_NEW, MENUITEM_ACTION_FILE_NEW, _fFrame);
        item(menu, MENUITEM_STRING_FILE_OPEN, MENUITEM_ACTION_FILE_OPEN, _fFrame);
        item(menu, MENUITEM_STRING_FILE_CLOSE, MENUITEM_ACTION_FILE_CLOSE, _fFrame);
        if (_fFrame._fDravezo.isPad()) {
            item(menu, MENUITEM_STRING_FILE_SAVENEW, MENUITEM_ACTION_FILE_SAVENEW, _fFrame);
            item(menu, MENUITEM_STRING_FILE_SAVENEW_AS, MENUITEM_ACTION_FILE_SAVENEW_AS, _fFrame);
        } else {
            item(menu, MENUITEM_STRING_FILE_SAVE, MENUITEM_ACTION_FILE_SAVE, _fFrame);
            item(menu, MENUITEM_STRING_FILE_SAVE_AS, MENUITEM_ACTION_FILE_SAVE_AS, _fFrame);
        }
        item(menu, MENUITEM_STRING_FILE_PRINT, MENUITEM_ACTION_FILE_PRINT, _fFrame);
        item(menu, MENUITEM_STRING_FILE_QUIT, MENUITEM_ACTION_FILE_QUIT, _fFrame);
        menubar.add(menu);
    }

    /**
     * Undo and Redo go to the document's undo manager, the other edit commands to the active
     * pane's focus step. In the proof pane, Cut, Copy and Clear work on the whole focus step when
     * no text of it is selected, and Paste pastes whole steps when the clipboard holds steps.
     */
    protected void setupMenuEdit(MenuBar menubar) {
        Menu menu = new Menu(MENU_STRING_EDIT);
        item(menu, MENUITEM_STRING_EDIT_UNDO, MENUITEM_ACTION_EDIT_UNDO, _fFrame);
        item(menu, MENUITEM_STRING_EDIT_REDO, MENUITEM_ACTION_EDIT_REDO, _fFrame);
        item(menu, MENUITEM_STRING_EDIT_CUT, MENUITEM_ACTION_EDIT_CUT, _fFrame);
        item(menu, MENUITEM_STRING_EDIT_COPY, MENUITEM_ACTION_EDIT_COPY, _fFrame);
        item(menu, MENUITEM_STRING_EDIT_PASTE, MENUITEM_ACTION_EDIT_PASTE, _fFrame);
        item(menu, MENUITEM_STRING_EDIT_CLEAR, MENUITEM_ACTION_EDIT_CLEAR, _fFrame);
        item(menu, MENUITEM_STRING_EDIT_SELECT_ALL, MENUITEM_ACTION_EDIT_SELECT_ALL, _fFrame);
        menubar.add(menu);
    }

    protected void setupMenuProof(MenuBar menubar) {
        Menu menu = new Menu("Proof");
        item(menu, "New Step", NEW_STEP, this);
        item(menu, "New Premise", NEW_PREMISE, this);
        item(menu, "New Subproof", NEW_SUBPROOF, this);
        item(menu, "End Subproof", END_SUBPROOF, this);
        item(menu, "Box Constant...", BOX_CONSTANT, this);
        item(menu, "Delete Step", DELETE_STEP, this);
        menu.addSeparator();
        item(menu, "Check Step", CHECK_STEP, this);
        item(menu, "Verify Proof", VERIFY_PROOF, this);
        menu.addSeparator();
        item(menu, "Add Support Steps", ADD_SUPPORT_STEPS, this);
        item(menu, "Load Lemma...", LOAD_LEMMA, this);
        menubar.add(menu);
    }

    /**
     * The goggles (see FOLEditor) of every step and goal.
     */
    protected void setupMenuGoggles(MenuBar menubar) {
        Menu menu = new Menu("Goggles");
        item(menu, "Clear Sight", FOLEditor.ClearSight, _fFrame);
        item(menu, "TT Goggles", FOLEditor.TTGoggles, _fFrame);
        item(menu, "FO Goggles", FOLEditor.FOGoggles, _fFrame);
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

    /*---------- support steps, lemmas and whole steps on the clipboard ----------*/

    /**
     * Puts the support steps of step's rule above step (see DRProofDriver.addSupportSteps).
     */
    protected void addSupportSteps(DRSimpleStep step) {
        try {
            if (getProofDriver().addSupportSteps(step)) {
                refreshDisplay();
                setFocusStep(getStepView(step));
            } else
                _fStatusBar.setText("The step's rule makes no support steps for it.");
        } catch (StepNotCreatedException e) {
            _fStatusBar.setText("The support steps cannot be made: " + e.getMessage());
        }
    }

    /**
     * Adds the lemma rule that the proof in file makes (see FOLLemmaRule.loadLemma) to the FOL
     * rules; a file that makes none is reported.
     */
    public void loadLemma(File file) {
        OPDRuleDriver ruleDriver = getProofDriver().getRuleDriver(FOLDriver.REPRESENTATION_NAME);
        try {
            ruleDriver.getRules().addInferenceRule(FOLLemmaRule.loadLemma(file, ruleDriver));
        } catch (Exception e) {
            new MessageDialog("Lemma", "No lemma can be made of " + file.getName() + ": " + e.getMessage());
        }
    }

    /**
     * Puts the proof of the lemma that justifies step (see FOLLemmaRule.expandLemma) in step's
     * place: its steps go where step was, and the one that proves the lemma's goal is cited
     * wherever step was. A step that does not check is not expanded.
     */
    protected void expandLemma(SimpleStep view) {
        DRSimpleStep step = (DRSimpleStep) view.pDriverStep;
        OPDStatusObject status = step.checkRule();
        if (1 != status.getCheckMarkStatus()) {
            view.showStatus(status);
            return;
        }
        FOLLemmaRule lemma = (FOLLemmaRule) step.getRule();
        OPDStep[] cited = new OPDStep[step.getSupport().size()];
        for (int i = 0; i < cited.length; i++)
            cited[i] = step.getSupport().elementAt(i).getOPDStep();
        DRProof expanded = (DRProof) lemma.expandLemma(getProofDriver(), step.getRepresentation().getDriver(), cited);
        DRClipProof clip = new DRClipProof(getProofDriver(), (DRProof) step.getSuperProof());
        for (int i = 0; i < expanded.getSteps().size(); i++) {
            DRStep s = (DRStep) expanded.getSteps().elementAt(i);
            if (s.isProof())
                clip.addClipProof((DRProof) s);
            else
                clip.addClipStep((DRSimpleStep) s);
        }
        clip.setDoCopy(false);
        try {
            clip.insertAbove(step);
        } catch (StepNotCreatedException e) {
            _fStatusBar.setText("The lemma cannot be expanded: " + e.getMessage());
            return;
        }
        start(expanded);
        Hashtable<OPDStep, OPDStep> replacements = new Hashtable<OPDStep, OPDStep>();
        replacements.put(step, lemma.getSatisfier());
        step.getTopProof().replaceSupport(replacements);
        ((DRProof) step.getSuperProof()).removeStep(step);
        refreshDisplay();
        setFocusStep(getStepView(lemma.getSatisfier()));
    }

    /**
     * Starts the representations of the steps of proof, made for another document, in this one;
     * a step takes the rule of the same name that this document offers.
     */
    private void start(DRProof proof) {
        for (int i = 0; i < proof.getSteps().size(); i++) {
            DRStep s = (DRStep) proof.getSteps().elementAt(i);
            if (s.isProof()) {
                start((DRProof) s);
                continue;
            }
            DRSimpleStep step = (DRSimpleStep) s;
            step.startRepDriver((DRStepInfo) step.getRepresentation());
            OPDInferenceRule rule = null == step.getRule() ? null : getProofDriver().getInferenceRule(step.getRule().getUniqueName());
            if (null != rule)
                step.changeProofRule(rule);
        }
    }

    private Clipboard getClipboard() {
        return getToolkit().getSystemClipboard();
    }

    /**
     * The step on the clipboard, null when it holds none.
     */
    private StepSelection copiedStep() {
        try {
            return (StepSelection) getClipboard().getData(StepSelection.STEP_FLAVOR);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether text of the focus step is selected.
     */
    private boolean isTextSelected() {
        OPEEmbeddedEditor editor = _fFocusStep.getFocusEditor();
        if (!(editor instanceof FOLEditor))
            return false;
        JTextComponent text = (JTextComponent) ((FOLEditor) editor).getFocusListener();
        return text.getSelectionStart() != text.getSelectionEnd();
    }

    /**
     * Puts a new step at index of proof with the rule and the FOL text of the step on the
     * clipboard (see FOLDriver.resolveClipboardData); it takes the focus. The undo history ends
     * here.
     */
    protected void pasteStep(StepSelection selection, DRProof proof, int index) {
        _fFrame._fDravezo.getUndoManager().discardAllEdits();
        DRSimpleStep step = new DRSimpleStep(getProofDriver(), proof);
        try {
            DRStepInfo info = (DRStepInfo) step.createNewRepresentation(getProofDriver().getStepDriverClassName());
            ((FOLDriver) info.getDriver()).resolveClipboardData(step, selection._fData);
            step.attachRepresentation(info);
            step.startRepDriver(info);
        } catch (BeanNotCreatedException e) {
            _fStatusBar.setText("The step cannot be made: " + e.getMessage());
            return;
        } catch (StepAttachmentException e) {
            _fStatusBar.setText("The step cannot be made: " + e.getMessage());
            return;
        }
        step.changeProofRule(null == selection._fRule ? null : getProofDriver().getInferenceRule(selection._fRule));
        proof.steps().insertElementAt(step, index);
        refreshDisplay();
        setFocusStep(getStepView(step));
    }

    /**
     * A whole step on the clipboard: the unique name of its rule (null for none) and its FOL clip
     * data (see FOLDriver.getClipboardData). Other programs see its text.
     */
    protected static class StepSelection extends StringSelection {

        /**
         * The flavor of a step copied in this program.
         */
        static final DataFlavor STEP_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class="
            + StepSelection.class.getName(), "Fitch step");

        protected String _fRule;
        protected Object _fData;

        StepSelection(DRSimpleStep step) {
            super(((FOLDriver) step.getRepresentation().getDriver()).getFormattedText());
            _fRule = null == step.getRule() ? null : step.getRule().getUniqueName();
            _fData = ((FOLDriver) step.getRepresentation().getDriver()).getClipboardData();
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { STEP_FLAVOR, DataFlavor.stringFlavor };
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return STEP_FLAVOR.equals(flavor) || super.isDataFlavorSupported(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            return STEP_FLAVOR.equals(flavor) ? this : super.getTransferData(flavor);
        }
    }
}
