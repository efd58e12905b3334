package dravezo.awt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A window onto a larger component, scrollThing, that scrolling moves about inside it.
 */
public class ViewPort extends Panel {
	/** the scrolled component */
	protected Component scrollThing;
	/** the off-screen Graphics, or null when painting goes straight to the screen */
	protected Graphics og;

	public ViewPort(Rectangle bounds, SCContainer st, LayoutManager lay) {
		super(lay);
		scrollThing = st;
		add(st);
		setBounds(bounds);
	}

	/** moves the scrolled component by (dx, dy) */
	public void intScrollBy(int dx, int dy) {
		Point p = scrollThing.getLocation();
		scrollThing.setLocation(p.x + dx, p.y + dy);
	}
}
