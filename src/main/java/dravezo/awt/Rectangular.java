package dravezo.awt;

import java.awt.Rectangle;

/**
 * A component that can tell the part of itself that may be drawn on.
 */
public interface Rectangular {
    /**
     * The drawable rectangle, in the component's own coordinates.
     */
    public Rectangle getClippingRect();
}
