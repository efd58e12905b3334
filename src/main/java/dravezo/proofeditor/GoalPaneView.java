package dravezo.proofeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuBar;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import dravezo.proofdriver.DRGoal;
import dravezo.proofdriver.DRGoalList;
import dravezo.util.Gestalt;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.toolbar.OPToolCenterFace;

/**
 * The goals pane's view: a row for each goal of the proof driver's goal list, with the verdict of
 * its last check.
 */
public class GoalPaneView extends PaneContentAbs {

    private static final long serialVersionUID = 1L;

    /**
     * The font of the pane's heading.
     */
    protected static final Font _gFont = Gestalt.FontNewInstance(Gestalt.FONT_STRING_NAME_LPL, Font.BOLD, 12);

    protected GoalList _fGoalList = new GoalList();
    /**
     * Set while the pane is printed; the screen is not painted meanwhile.
     */
    protected boolean _fScreenLock = false;
    protected boolean _fProofDisplayEnabled;

    /**
     * @param proofDisplayEnabled whether a goal's editor follows the focus as a step's does
     */
    public GoalPaneView(PEProofEditor frame, StatusBar statusBar, OPToolCenterFace toolCenter, boolean proofDisplayEnabled) {
        super(frame);
        _fStatusBar = statusBar;
        _fProofDisplayEnabled = proofDisplayEnabled;
        add(_fGoalList, BorderLayout.CENTER);
    }

    protected void init(PEPane pane, PaneContentAbs otherPaneView) {
        super.init(pane, otherPaneView);
        refreshDisplay();
    }

    /**
     * The window keeps the proof pane's menu bar.
     */
    protected MenuBar createMenuBar() {
        return null;
    }

    public boolean isProofDisplayEnabled() {
        return _fProofDisplayEnabled;
    }

    /**
     * The rows are made again from the goal list; a goal keeps its view.
     */
    public void refreshDisplay() {
        Hashtable<DRGoal, Goal> views = new Hashtable<DRGoal, Goal>();
        for (int i = 0; i < _fGoalList.getSteps().size(); i++) {
            Goal view = (Goal) _fGoalList.getSteps().elementAt(i);
            views.put(view.getDriverGoal(), view);
        }
        _fGoalList.removeAll();
        DRGoalList goals = getProofDriver().getGoalList();
        for (int i = 0; i < goals.size(); i++) {
            Goal view = views.get(goals.elementAt(i));
            _fGoalList.add(null == view ? new Goal(this, goals.elementAt(i)) : view);
        }
        if (null != _fFocusStep && !_fGoalList.getSteps().contains(_fFocusStep))
            _fFocusStep = null;
        revalidate();
        repaint();
    }

    /**
     * States a new goal of rule; it takes the focus.
     */
    public void newGoal(OPDGoalRule rule) {
        DRGoal goal = new DRGoal(getProofDriver(), rule);
        getProofDriver().getGoalList().add(goal);
        refreshDisplay();
        setFocusStep((Goal) _fGoalList.getSteps().lastElement());
    }

    /**
     * Checks every goal and shows each verdict.
     */
    public void checkGoals() {
        for (int i = 0; i < _fGoalList.getSteps().size(); i++) {
            Goal goal = (Goal) _fGoalList.getSteps().elementAt(i);
            goal.showStatus(goal.getDriverGoal().checkRule());
        }
    }

    public void paint(Graphics g) {
        if (!_fScreenLock)
            super.paint(g);
    }

    /**
     * Prints the goals on the pages of printJob after what is printed on the page g (null for
     * none): r is what is left of that page, where g's origin is. Answers the page printing goes
     * on with, null once every page is disposed. This pane prints none.
     */
    protected Graphics printMe(PrintJob printJob, Graphics g, Rectangle r) {
        return g;
    }

    /**
     * Disposes g, when there is one, and answers the Graphics of a new page of printJob; r becomes
     * the page's printable area, inside half-inch margins, and the answer is clipped to it with
     * its origin at r's corner.
     */
    protected Graphics rechargeGraphics(PrintJob printJob, Graphics g, Rectangle r) {
        if (null != g)
            g.dispose();
        Dimension page = printJob.getPageDimension();
        int margin = printJob.getPageResolution() / 2;
        Graphics pg = printJob.getGraphics();
        pg.translate(margin, margin);
        r.setBounds(0, 0, page.width - 2 * margin, page.height - 2 * margin);
        pg.setClip(0, 0, r.width, r.height);
        return pg;
    }

    /**
     * The goals, one below the other.
     */
    protected static class GoalList extends JPanel {

        private static final long serialVersionUID = 1L;

        /**
         * The first goal the next printMe prints.
         */
        private int _fPrintFrom = 0;

        GoalList() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setOpaque(false);
        }

        public Vector getSteps() {
            Vector steps = new Vector();
            for (int i = 0; i < getComponentCount(); i++)
                steps.add(getComponent(i));
            return steps;
        }

        /**
         * Prints, each where it stands in the list, the goals from the first not yet printed that
         * fit in r's height, which goes down by theirs. Answers whether the last goal is printed;
         * if not, the next call goes on from where this one stopped.
         */
        public boolean printMe(Graphics g, Rectangle r) {
            for (; _fPrintFrom < getComponentCount(); _fPrintFrom++) {
                Goal goal = (Goal) getComponent(_fPrintFrom);
                if (goal.getHeight() > r.height)
                    return false;
                Graphics gg = g.create(goal.getX(), goal.getY(), goal.getWidth(), goal.getHeight());
                goal.print(gg);
                gg.dispose();
                r.height -= goal.getHeight();
            }
            _fPrintFrom = 0;
            return true;
        }
    }
}
