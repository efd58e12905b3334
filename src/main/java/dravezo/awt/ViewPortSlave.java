package dravezo.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A viewport that can be told to ignore horizontal or vertical scrolling. Both axes are obeyed by
 * default.
 */
public class ViewPortSlave extends ViewPort {

	private boolean _fObeyVerticalAdjustment = true;
	private boolean _fObeyHorizontalAdjustment = true;
	
	public ViewPortSlave(Rectangle bounds, SCContainer st, LayoutManager lay) {
		super(bounds, st, lay);
	}
	
	/** returns whether this viewport will obey vertical adjustments */
	public boolean willObeyVerticalAdjustment() {
		return _fObeyVerticalAdjustment;
	}
	
	/** sets whether this viewport will obey vertical adjustments */
	public void setObeyVerticalAdjustment(boolean newObey) {
		_fObeyVerticalAdjustment = newObey;
	}
	
	/** returns whether this viewport will obey horizontal adjustments */
	public boolean willObeyHorizontalAdjustment() {
		return _fObeyHorizontalAdjustment;
	}
	
	/** sets whether this viewport will obey horizontal adjustments */
	public void setObeyHorizontalAdjustment(boolean newObey) {
		_fObeyHorizontalAdjustment = newObey;
	}
	
	/** scrolls only in the directions this viewport obeys; the other part of the scroll is dropped.
	 * @see ViewPortSlave#setObeyVerticalAdjustment
	 * @see ViewPortSlave#setObeyHorizontalAdjustment
	 */
	public void intScrollBy(int dx, int dy) {
		// An ignored axis has its delta zeroed instead of the call being skipped, so the other
		// axis still scrolls. For example, (5, 7) with vertical ignored becomes (5, 0).
		if (!willObeyHorizontalAdjustment())
			dx = 0;
		if (!willObeyVerticalAdjustment())
			dy = 0;
		super.intScrollBy(dx, dy);
	}
	
	public void paint(Graphics g) {
		// When og is set, it is first filled over the whole viewport size with scrollThing's
		// background. Its previous color is restored before the normal paint runs.
		if (null != og) {
			Dimension d = getSize();
			Color fgColor = og.getColor();
			og.setColor(scrollThing.getBackground());
			og.fillRect(0, 0, d.width, d.height);
			og.setColor(fgColor);
		}
		super.paint(g);
	}

	/** resets the scroll position when the new size can show the whole view, then sets the bounds */
	public void setBounds(int x, int y, int w, int h) {
		  Rectangle viewBounds = scrollThing.getBounds();
          Dimension viewSize = null == viewBounds ? null : getSize();
          
          if (null != viewBounds) {
			  Point scroll = null;
        	  if (viewBounds.width > viewSize.width && w >= viewBounds.width) {
				scroll = new Point(-viewBounds.x, 0);
				x = 0;
        	  }
        	  if (viewBounds.height > viewSize.height && h >= viewBounds.height) {
				if (null == scroll)
					scroll = new Point(0, 0);
				scroll.y = -viewBounds.y;
				y = 0;
        	  }
        	  if (null != scroll)
				intScrollBy(scroll.x, scroll.y);
          }
          super.setBounds(x, y, w, h);
	}
}
