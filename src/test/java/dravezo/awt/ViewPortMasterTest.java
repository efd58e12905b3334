/*
 * Checks that a ViewPortMaster passes its scrolling on to the slaves registered for the vertical
 * axis, the horizontal axis or both. It also checks that each viewport's obey flag drops movement
 * on that axis for itself only.
 */
package dravezo.awt;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

public class ViewPortMasterTest {

  private static ViewPortSlave slave() { return new ViewPortSlave(new Rectangle(0, 0, 50, 50), new SCContainer(), null); }

  private static Point at(ViewPort v) { return v.scrollThing.getLocation(); }

  /** Each slave follows the master's scrolling on the axes it was registered for. */
  @Test public void slavesFollowScrolling() {
    ViewPortMaster m = new ViewPortMaster(new Rectangle(0, 0, 100, 100), new SCContainer(), null);
    ViewPortSlave v = slave(), h = slave(), both = slave();
    m.addViewPortVbarSlave(v);
    m.addViewPortHbarSlave(h);
    m.addViewPortVbarSlave(both);
    m.addViewPortHbarSlave(both);
    // Offsets add up: (-3,-5) and then (-1,-1) leave the master at (-4,-6). A vertical-only slave
    // keeps x at 0 and takes y, and a horizontal-only slave does the reverse.
    m.intScrollBy(-3, -5);
    m.intScrollBy(-1, -1);
    assertEquals(new Point(-4, -6), at(m));
    assertEquals(new Point(0, -6), at(v));
    assertEquals(new Point(-4, 0), at(h));
    assertEquals(new Point(-4, -6), at(both));
  }

  /** An ignored axis is dropped by the viewport that ignores it only. */
  @Test public void obeyFlags() {
    ViewPortMaster m = new ViewPortMaster(new Rectangle(0, 0, 100, 100), new SCContainer(), null);
    ViewPortSlave s = slave();
    m.addViewPortVbarSlave(s);
    m.addViewPortHbarSlave(s);
    m.setObeyVerticalAdjustment(false);
    s.setObeyHorizontalAdjustment(false);
    m.intScrollBy(5, 7);
    assertEquals(new Point(5, 0), at(m));
    assertEquals(new Point(0, 7), at(s));
  }
}
