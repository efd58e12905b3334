package dravezo.awt;

import java.awt.Container;

/**
 * The scrolled content that a ViewPort shows.
 */
public class SCContainer extends Container {
}
