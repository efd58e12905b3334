package dravezo.proofeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import dravezo.fold.FOLLemmaRule;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDInferenceRuleListItem;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDSeparatorRule;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDStepInfo;
import dravezo.zen.proofdriver.OPDSupportPack;
import dravezo.zen.proofeditor.RuleControl;
import dravezo.zen.proofeditor.SimpleStepFace;
import dravezo.zen.repdriver.OPDInferenceRuleActionItem;
import dravezo.zen.repeditor.OPERepEditor;

/**
 * The step of a simple step of the proof, one that holds representations. On its left it shows
 * its number and a bar for each proof that holds it; to its right the rule with the steps it
 * cites, which opens the rule menu when pressed (an entry that is no rule runs its action), the
 * rule's controls and the mark of its last check. Pressing its number while another step has the
 * focus makes that step cite it, or cite it no more; pressing the bar of a subproof cites the
 * subproof. The constants the step boxes are shown in a box between its bars and its sentence.
 */
public class SimpleStep extends Step implements SimpleStepFace {

    private static final long serialVersionUID = 1L;

    /**
     * The margin's widths: the step number's and that of a level of proof.
     */
    private static final int NUMBER_WIDTH = 30, LEVEL_WIDTH = 12;

    protected OPDSimpleStep pDriverStep;
    private JLabel _fRuleLabel = new JLabel();
    private JPanel _fRulePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 12));

    public SimpleStep(ProofPaneView paneView, OPDSimpleStep driverStep) {
        super(paneView);
        pDriverStep = driverStep;
        add(new Margin(), BorderLayout.WEST);
        add(pEditorPanel, BorderLayout.CENTER);
        JPanel east = new JPanel(new BorderLayout());
        east.setOpaque(false);
        _fRulePanel.setOpaque(false);
        east.add(_fRulePanel, BorderLayout.CENTER);
        pMark.setPreferredSize(new Dimension(30, 20));
        east.add(pMark, BorderLayout.EAST);
        add(east, BorderLayout.EAST);
        _fRuleLabel.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                ruleMenu().show(_fRuleLabel, 0, _fRuleLabel.getHeight());
            }
        });
        showRepresentations(0);
        refreshRule();
        showStatus(((DRSimpleStep) driverStep).getStatus());
    }

    /**
     * Shows the step's representations from the one at index on, a rule's new one among them.
     */
    private void showRepresentations(int index) {
        Vector representations = ((DRSimpleStep) pDriverStep).getRepresentations();
        for (int i = index; i < representations.size(); i++)
            addRepresentation(((OPDStepInfo) representations.elementAt(i)).getDriver());
    }

    /**
     * Whether the step is a premise of the main proof.
     */
    public boolean isTopPremise() {
        OPDProof proof = pDriverStep.getSuperProof();
        return proof != null && proof.getSuperProof() == null
            && pDriverStep.getRule() != null && pDriverStep.getRule().isPremiseRule();
    }

    /**
     * Shows the rule with the numbers of the steps cited ("Rule?" before a rule is chosen; a
     * premise shows none), then the rule's controls.
     */
    public void refreshRule() {
        _fRulePanel.removeAll();
        OPDInferenceRule rule = pDriverStep.getRule();
        if (null == rule || !rule.isPremiseRule()) {
            StringBuffer text = new StringBuffer(null == rule ? "Rule?" : rule.getChosenName());
            for (int i = 0; i < pDriverStep.getSupport().size(); i++)
                text.append(i == 0 ? ": " : ", ").append(number(pDriverStep.getSupport().elementAt(i).getOPDStep()));
            _fRuleLabel.setText(text.toString());
            _fRulePanel.add(_fRuleLabel);
        }
        if (null != rule && rule.hasControls()) {
            RuleControl[] controls = rule.getControls(this);
            for (int i = 0; i < controls.length; i++)
                _fRulePanel.add(controls[i]);
        }
        revalidate();
        repaint();
    }

    /**
     * A step's number as the window shows it, counted from 1; a subproof's is the range of its
     * steps' numbers, as "3-5".
     */
    static String number(OPDStep step) {
        String index = step.getIndex();
        if (!step.isProof())
            return String.valueOf(Integer.parseInt(index) + 1);
        int first = Integer.parseInt(index.substring(0, index.length() - 1)) + 1;
        return first + "-" + (first + countSimpleSteps((OPDProof) step) - 1);
    }

    private static int countSimpleSteps(OPDProof proof) {
        int count = 0;
        for (int i = 0; i < proof.getSteps().size(); i++) {
            OPDStep step = (OPDStep) proof.getSteps().elementAt(i);
            count += step.isProof() ? countSimpleSteps((OPDProof) step) : 1;
        }
        return count;
    }

    /**
     * The rule menu: the proof driver's rules by the names a step shows them by, in their order
     * unless the proof editor alphabetizes them.
     */
    private JPopupMenu ruleMenu() {
        JPopupMenu menu = new JPopupMenu();
        addRules(menu, pPaneView.getProofDriver().getInferenceRules());
        return menu;
    }

    private void addRules(JComponent menu, Vector rules) {
        if (pPaneView.getFrame().shouldAlphabetizeRuleList()) {
            rules = new Vector(rules);
            Collections.sort(rules, new Comparator() {
                public int compare(Object a, Object b) {
                    return ((OPDInferenceRuleListItem) a).getChosenName().compareTo(((OPDInferenceRuleListItem) b).getChosenName());
                }
            });
        }
        for (int i = 0; i < rules.size(); i++) {
            final OPDInferenceRuleListItem item = (OPDInferenceRuleListItem) rules.elementAt(i);
            if (item instanceof OPDSeparatorRule) {
                menu.add(new JPopupMenu.Separator());
            } else if (item instanceof OPDInferenceRuleActionItem) {
                JMenuItem menuItem = new JMenuItem(item.getMenuString());
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ((OPDInferenceRuleActionItem) item).getAction().actionPerformed(e);
                        pPaneView.refreshDisplay();
                    }
                });
                menu.add(menuItem);
            } else if (item instanceof OPDInferenceRuleList) {
                JMenu submenu = new JMenu(item.getMenuString());
                addRules(submenu, ((OPDInferenceRuleList) item).getInferenceRules());
                menu.add(submenu);
            } else {
                JMenuItem menuItem = new JMenuItem(item.getChosenName());
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        changeRuleTo(item);
                    }
                });
                menu.add(menuItem);
            }
        }
    }

    /**
     * Whether the step is the last premise of its proof, the one the proof's premise line is drawn
     * under.
     */
    private boolean isLastPremise() {
        OPDInferenceRule rule = pDriverStep.getRule();
        if (null == rule || !rule.isPremiseRule())
            return false;
        Vector steps = pDriverStep.getSuperProof().getSteps();
        int next = steps.indexOf(pDriverStep) + 1;
        if (next >= steps.size())
            return true;
        OPDStep step = (OPDStep) steps.elementAt(next);
        return step.isProof() || null == step.getRule() || !step.getRule().isPremiseRule();
    }

    /**
     * The proofs that hold the step, the main proof first.
     */
    private Vector<OPDProof> proofs() {
        Vector<OPDProof> proofs = new Vector<OPDProof>();
        for (OPDProof p = pDriverStep.getSuperProof(); null != p; p = p.getSuperProof())
            proofs.insertElementAt(p, 0);
        return proofs;
    }

    private static int barX(int level) {
        return NUMBER_WIDTH + level * LEVEL_WIDTH + 2;
    }

    /**
     * The focus step's model step, when it is another simple step than this.
     */
    private DRSimpleStep citingStep() {
        Step focus = pPaneView.getFocusStep();
        return (focus instanceof SimpleStep && focus != this) ? (DRSimpleStep) ((SimpleStep) focus).pDriverStep : null;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (isFocusStep()) {
            g.setColor(new Color(235, 240, 255));
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (isLastPremise()) {
            g.setColor(Color.black);
            int x = barX(proofs().size() - 1);
            g.drawLine(x, getHeight() - 1, pEditorPanel.getX() + 120, getHeight() - 1);
        }
    }

    /*---------- PESStepToEditorFace ----------*/

    /**
     * Sets the step's rule, showing a representation the rule gives the step; its verdict is
     * dropped.
     */
    public void changeRuleTo(Object aRule) {
        int shown = ((DRSimpleStep) pDriverStep).getRepresentations().size();
        ((DRSimpleStep) pDriverStep).changeProofRule((OPDInferenceRule) aRule);
        showRepresentations(shown);
        showStatus(null);
        refreshRule();
        pPaneView.setFocusStep(this);
        pPaneView.repaint();
    }

    /**
     * A change to the text drops the step's verdict.
     */
    public void firstStrike(OPERepEditor aUserEditor) {
        ((DRSimpleStep) pDriverStep).clearStatus();
        super.firstStrike(aUserEditor);
    }

    /**
     * Enter adds a step below.
     */
    public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode())
            pPaneView.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ProofPaneView.NEW_STEP));
    }

    protected String getCheckedMessage() {
        return "The step checks.";
    }

    /**
     * Hears the commands of the rule's controls: a lemma rule's (see FOLLemmaRule.getControls)
     * show the lemma's proof in a window of its own or expand it in place of the step.
     */
    public void actionPerformed(ActionEvent e) {
        if (!(pDriverStep.getRule() instanceof FOLLemmaRule))
            return;
        if ("EXPAND_LEMMA_COMMAND".equals(e.getActionCommand()))
            ((ProofPaneView) pPaneView).expandLemma(this);
        else
            ((FOLLemmaRule) pDriverStep.getRule()).actionPerformed(e);
    }

    /**
     * The number, the bars and the box of the boxed constants; pressing them cites.
     */
    private class Margin extends JComponent {

        private static final long serialVersionUID = 1L;

        Margin() {
            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    ((ProofPaneView) pPaneView).cite(citedAt(e.getX()));
                }
            });
        }

        /**
         * The step whose number is at x, or the subproof whose bar is.
         */
        private OPDStep citedAt(int x) {
            int level = (x - NUMBER_WIDTH) / LEVEL_WIDTH;
            Vector<OPDProof> proofs = proofs();
            return (x >= NUMBER_WIDTH && level >= 1 && level < proofs.size()) ? proofs.elementAt(level) : pDriverStep;
        }

        public Dimension getPreferredSize() {
            String boxed = String.join(" ", pDriverStep.getBoxedConstants());
            int box = boxed.isEmpty() ? 0 : getFontMetrics(getFont()).stringWidth(boxed) + 10;
            return new Dimension(barX(proofs().size()) + 8 + box, 20);
        }

        protected void paintComponent(Graphics g) {
            DRSimpleStep citing = citingStep();
            FontMetrics fm = g.getFontMetrics();
            int baseline = 14 + fm.getAscent();
            String number = number(pDriverStep);
            if (null != citing && citing.cites(pDriverStep)) {
                g.setColor(new Color(150, 190, 255));
                g.fillRect(4, 0, NUMBER_WIDTH - 6, getHeight());
            }
            g.setColor(Color.black);
            g.drawString(number, NUMBER_WIDTH - 4 - fm.stringWidth(number), baseline);
            if (isFocusStep())
                g.fillPolygon(new int[] { 1, 7, 1 }, new int[] { baseline - 9, baseline - 5, baseline - 1 }, 3);
            Vector<OPDProof> proofs = proofs();
            String boxed = String.join(" ", pDriverStep.getBoxedConstants());
            if (!boxed.isEmpty()) {
                g.drawRect(barX(proofs.size()) + 4, baseline - fm.getAscent() - 2, fm.stringWidth(boxed) + 6, fm.getHeight() + 2);
                g.drawString(boxed, barX(proofs.size()) + 7, baseline);
            }
            for (int level = 0; level < proofs.size(); level++) {
                boolean cited = level > 0 && null != citing && citing.cites(proofs.elementAt(level));
                g.setColor(cited ? Color.blue : Color.black);
                g.fillRect(barX(level), 0, cited ? 3 : 1, getHeight());
            }
        }
    }
}
