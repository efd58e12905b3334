package dravezo.util;

import java.awt.Font;

/**
 * The fonts of the program and what the platform's menus can show.
 */
public class Gestalt
{
	/** The font that shows the logic symbols; the machine's DejaVu Sans has them all. */
	public static final String FONT_STRING_NAME_LPL = "DejaVu Sans";

	private static final String LOGIC_SYMBOLS = "\u00ac\u2227\u2228\u2192\u2194\u2200\u2203\u22a5\u2260";

	public static Font FontNewInstance(String name, int style, int size) {
		return new Font(name, style, size);
	}

	/** Makes a font from the program's own font names ("Font-FOL" is the logic font). */
	public static Font FontNewInstanceOP(String opName, int style, int size) {
		return FontNewInstance("Font-FOL".equals(opName) ? FONT_STRING_NAME_LPL : opName, style, size);
	}

	/** @return true when the menu font cannot show the logic symbols, so menus use words */
	public static boolean workaroundMenuNoSymbols() {
		return 0 <= new Font(Font.DIALOG, Font.PLAIN, 12).canDisplayUpTo(LOGIC_SYMBOLS);
	}
}
