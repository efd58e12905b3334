/*
 * Lightweight AWT container with no layout manager, positioned by explicit bounds, that can pin
 * its preferred, minimum and maximum sizes to its current size. Setting the background also
 * derives a lighter and a darker shade of it. Painting fills the clip area with the background
 * before the children are drawn. Clipping rectangles are found by walking up through
 * OPToolbarPanel parents and shifting each result into local coordinates.
 */
package dravezo.zen.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import dravezo.awt.Rectangular;

public class OPToolbarPanel extends Container implements Rectangular{

    private static final long serialVersionUID = 1L;

    /**
     * When true, the three size queries below all return the current size.
     */
    private boolean _fFixedSize;
    
    /**
     * Lighter and darker shades of the background, recomputed by setBackground. Until then they
     * are plain white and black.
     */
    public Color _fAverageWhite = Color.white;
    public Color _fAverageBlack = Color.black;

    /**
     * Panels built from bounds alone default to fixed size.
     */
    public OPToolbarPanel (Rectangle b) { this (b, true); }

    public OPToolbarPanel (Rectangle b, boolean fixedSize) {
        setLayout (null);
        setBounds (b);
        setFixedSize (fixedSize);
    }
    
    public void setFixedSize (boolean fixedSize) { _fFixedSize = fixedSize; }

    /**
     * update (g) -- Redefinition
     */
    public void update (Graphics g) { paint (g); }

    public void setBackground (Color c) {
        super.setBackground (c);
        try {
            // Each channel moves halfway toward 255 with integer division: a red of 100 gives 255
            // - 155/2 = 255 - 77 = 178.
            _fAverageWhite = new Color(255 - (255 - c.getRed())/2, 255 - (255 - c.getGreen())/2, 255 - (255 - c.getBlue())/2);
        } catch (IllegalArgumentException ex) {
            _fAverageWhite = new Color(255, 255, 255);
        }
        try {
            // Each channel is halved with integer division, so 201 becomes 100.
            _fAverageBlack = new Color(c.getRed()/2, c.getGreen()/2, c.getBlue()/2);
        } catch (IllegalArgumentException ex) {
            _fAverageBlack = new Color(0, 0, 0);
        }
    }

    /**
     * paint (g) -- Redefinition
     */
    public void paint (Graphics g) {
        Rectangle clip = g.getClipBounds();
        // Only the clip rectangle is filled, so just the area being redrawn is touched. Since
        // update calls paint directly, this fill is the only clearing that happens.
        g.setColor (getBackground ()); g.fillRect (clip.x, clip.y, clip.width, clip.height);
        super.paint (g);
    }

    /**
     * getClippingRect () -- Local Coords
     */
    public Rectangle getClippingRect() {
        // Takes the parent's clip rectangle and shifts it by this panel's offset; for a panel at x
        // 10, y 5, a parent rectangle at (0, 0) becomes (-10, -5). The parent must be an
        // OPToolbarPanel, and the walk stops at an override such as OPToolbar's.
        Rectangle r = ((OPToolbarPanel) getParent()).getClippingRect ();
        Rectangle bounds = getBounds ();
        r.translate (-bounds.x, -bounds.y);
        return r;
    }

    public boolean isFixedSize () { return _fFixedSize; }

    /**
     * When fixed, all three sizes equal the current size, so a surrounding layout can neither
     * stretch nor shrink the panel.
     */
    public Dimension getPreferredSize () { return _fFixedSize ? getSize () : super.getPreferredSize (); }
    public Dimension getMinimumSize () { return _fFixedSize ? this.getPreferredSize() : super.getMinimumSize(); }
    public Dimension getMaximumSize () { return _fFixedSize ? this.getPreferredSize() : super.getMaximumSize(); }
}
