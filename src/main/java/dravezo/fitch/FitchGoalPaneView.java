/*
 * Specializes the goal pane so that a centered "Goals" label sits above the goal list on screen
 * and a matching "Goals" heading is drawn when printing. init lets the superclass build the pane
 * first and then adds the label panel at the north edge. printMe draws a two-pixel rule and the
 * heading, then prints the goal list in a loop, taking a fresh Graphics from rechargeGraphics each
 * time a page fills. _fScreenLock is held true while this happens.
 */
package dravezo.fitch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import dravezo.proofeditor.Goal;
import dravezo.proofeditor.GoalPaneView;
import dravezo.proofeditor.PEPane;
import dravezo.proofeditor.PEProofEditor;
import dravezo.proofeditor.PaneContentAbs;
import dravezo.proofeditor.StatusBar;
import dravezo.zen.toolbar.OPToolCenterFace;

public class FitchGoalPaneView extends GoalPaneView {

  private static final long serialVersionUID = 1L;
  
  public FitchGoalPaneView(PEProofEditor frame, StatusBar statusBar, OPToolCenterFace toolCenter) {
    super(frame, statusBar, toolCenter, true);
  }
  
  /**
   * The FitchGoalPaneView differs from the GoalPaneView in drawing a row of 
   * centered text reading "Goals" across the top of the pane. This has both
   * an onscreen and a print routine.
   * 
   */
  protected void init(PEPane vp, PaneContentAbs pev) {
      super.init(vp, pev);
      JLabel label = new JLabel("Goals");
      label.setFont(_gFont);
      // The preferred width follows the width of pev's parent, so the centered label spans that
      // container instead of shrinking to the label's own width.
      JPanel lPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)) {
        public Dimension getPreferredSize() {
          Dimension d = super.getPreferredSize();
          return new Dimension(pev.getParent().getWidth(), d.height);
        }
      };
      lPanel.add(label);
      add(lPanel, BorderLayout.NORTH);
  }

  protected Graphics printMe(PrintJob printJob, Graphics g, Rectangle r) {
    // With no goals nothing is printed: the passed Graphics is disposed and null returned at once.
    if (_fGoalList.getSteps().size() == 0) {
      if (g != null) g.dispose();
      return null;
    }
    
    _fScreenLock = true;
    Point p = _fGoalList.getLocation();
    if (g != null) {
      // Checks whether at least one goal fits on the current page below the heading. It starts
      // from the heading height, the list's y offset and the 2-pixel rule, then adds goal heights
      // until r.height would be exceeded; with an ascent of 12 and p.y of 5, h starts at 25. If i
      // stays 0, even the first goal does not fit, so this page is dropped and a new one is
      // fetched below.
      int h = getFontMetrics(_gFont).getMaxAscent() + 6 + p.y + 2;
      int i;
      for (i = 0; i < _fGoalList.getSteps().size(); i++) {
        Goal goal = (Goal) _fGoalList.getSteps().elementAt(i);
        if (h + goal.getSize().height > r.height) 
          break;
        h += goal.getSize().height;
      }
      if (i == 0) { 
        g.dispose();
        g = null;
      } 
    }
    
    if (g == null) {
      g = rechargeGraphics(printJob, g, r);
    } else {
      g.setColor(Color.black);
      g.drawLine(0,0,r.width,0);
      g.drawLine(0,1,r.width,1);
      // Moves the printable area, the clip and the origin down past the two rule lines so the
      // heading is drawn beneath them.
      r.y += 2; r.height -= 2;
      Rectangle cr = g.getClipBounds();
      cr.y += 2; cr.height -= 2;
      g.setClip(cr);
      g.translate(0,2);
    }
    
    int goalStringV = getFontMetrics(_gFont).getMaxAscent() + 6;
    g.setFont(_gFont);
    g.setColor(Color.black);
    g.drawString("Goals",4,goalStringV);
    r.y += goalStringV; r.height -= goalStringV;
    g.translate(0,goalStringV);
    Rectangle clip = g.getClipBounds();
    Rectangle cr = _fGoalList.getBounds().intersection(clip);
    g.setClip(cr);
    g.translate(p.x,p.y);
    boolean done = false;
    int pheight = 0;
    int vspace = r.height;
    while (!done) {        
      done = _fGoalList.printMe(g, r);
      // pheight sums the space the list used on each page, taken as the drop in r.height during
      // the call. Each new page is translated up by that total, so printing resumes where the
      // previous page stopped.
      pheight += vspace - r.height;
      g.dispose();
      
      if (!done) {
        g = rechargeGraphics(printJob, g, r);
        vspace = r.height;
        clip = g.getClipBounds();
        cr = _fGoalList.getBounds().intersection(clip);
        g.setClip(cr);
        g.translate(p.x, p.y-pheight);
      }
    }

    _fScreenLock = false;

    return null;
  }  
}
