package dravezo.awt;

import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A viewport whose scrolling is passed on to slave viewports. Each slave follows only the axes it
 * was registered for.
 */
public class ViewPortMaster extends ViewPortSlave {

	private Vector _fVbarSlaves = new Vector(2, 2);
	private Vector _fHbarSlaves = new Vector(2, 2);
	
	public ViewPortMaster(Rectangle bounds, SCContainer st, LayoutManager lay) {
		super(bounds, st, lay);
	}
	
	/** adds a viewport that follows this one's vertical scrolling */
	public void addViewPortVbarSlave(ViewPort slave) {
		// Duplicates are not checked, so a slave added twice is scrolled twice on each call.
		_fVbarSlaves.addElement(slave);
	}

	/** adds a viewport that follows this one's horizontal scrolling */
	public void addViewPortHbarSlave(ViewPort slave) {
		_fHbarSlaves.addElement(slave);
	}
	
	/** scrolls this viewport, then makes the horizontal and vertical slaves follow
	 * @see ViewPort#intScrollBy
	 */
	public void intScrollBy(int dx, int dy) {
		// The slaves get the dx and dy as passed in, not the values left after this viewport's own
		// obey flags, because Java passes ints by value.
		super.intScrollBy(dx, dy);
		
		// A slave registered for both axes gets the full (dx, dy) here in one call. The second
		// loop then skips it, so it is not scrolled twice horizontally.
		int slaveCount = _fVbarSlaves.size();
		for (int i = 0; i < slaveCount; i++) {
			ViewPort slave = (ViewPort)_fVbarSlaves.elementAt(i);
			if (_fHbarSlaves.contains(slave)) // if they're both
				slave.intScrollBy(dx, dy); // take dx and dy
			else // if only vbar
				slave.intScrollBy(0, dy); // take only dy
		}
		
		slaveCount = _fHbarSlaves.size();
		for (int i = 0; i < slaveCount; i++) {
			ViewPort slave = (ViewPort)_fHbarSlaves.elementAt(i);
			if (!_fVbarSlaves.contains(slave)) // if only hbar
				slave.intScrollBy(dx, 0); // take only dx
			// hbars that are also vbars have already been dealt with
		}
	
	}

}
