/*
 * Toolbar container that places up to three components west, center and east with a BorderLayout,
 * on a light gray background. Without a supplied font it uses a default 10-point plain font. It
 * keeps the center component so that closingRepresentation can be forwarded when that component is
 * an OPToolCenterFace. When not fixed-size, it reports a layout-computed minimum size instead of
 * its panel's rule.
 */
package dravezo.zen.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import dravezo.util.Gestalt;
import dravezo.zen.toolbar.OPToolCenterFace;

public class OPToolbar
    extends OPToolbarPanel
{
    private static final long serialVersionUID = 1L;

    private Component _fCenter = null;
    
    /**
     * The no-argument form gives empty bounds at the origin. Because the panel defaults to fixed
     * size, the preferred size stays 0 by 0 until the bounds change.
     */
    public OPToolbar ()             { this (new Rectangle (0, 0, 0, 0), null); }
    public OPToolbar (Rectangle b)  { this (b, null); }

    public OPToolbar (Rectangle b, Font font) {
        super (b);
        if (null == font) { font = Gestalt.FontNewInstanceOP ("Font-FOL", Font.PLAIN, 10); }
        setBackground (Color.lightGray);
        setLayout (new BorderLayout (0, 0));
        setFont (font);
    }

    public OPToolbar (Rectangle b, Component fLeft, Component fCenter, Component fRight) {
        // Bounds, colour, layout and font are all set before init adds the three parts.
        this (b);
        init (fLeft, fCenter, fRight);
    }
    
    public Component getCenter () { return _fCenter; }

    /**
     * update (g) -- Redefinition
     */
    public void update (Graphics g)
    {
        paint (g);
    }
    
    /**
     * Returns the bar's own area in local coordinates. This ends the chain of parent lookups made
     * by OPToolbarPanel.getClippingRect for panels nested inside the bar.
     */
    public Rectangle getClippingRect() {
        Rectangle r = getBounds();
        r.x = 0;
        r.y = 0;
        return r;
    }
    
    /**
     * Null parts are not added, but _fCenter is still assigned, so a null center clears the stored
     * center.
     */
    public void init (Component left, Component center, Component right) {
        if (left != null) { add (left, BorderLayout.WEST); }
        if (center != null) { add (center, BorderLayout.CENTER); }
        if (right != null) { add (right, BorderLayout.EAST); }
        _fCenter = center;
    }

    public void closingRepresentation () {
        if (_fCenter instanceof OPToolCenterFace) {
            ((OPToolCenterFace) _fCenter).closingRepresentation ();
        }
    }

    public Dimension getMinimumSize () {
        LayoutManager lm = getLayout ();
        // When the bar is not fixed-size and has a layout, the layout computes the minimum from
        // the parts. Otherwise the panel's rule applies, which for a fixed-size bar gives its
        // current size.
        return ((null != lm) && !isFixedSize ()) ? lm.minimumLayoutSize (this) : super.getMinimumSize ();
    }
}
