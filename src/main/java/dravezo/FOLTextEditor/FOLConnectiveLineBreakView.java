package dravezo.FOLTextEditor;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.View;

/**
 * Shows a run of FOL text; a line too long for its width breaks before a connective.
 */
public class FOLConnectiveLineBreakView extends LabelView {

	private static final String CONNECTIVES = "\u2227\u2228\u2192\u2194";

	public FOLConnectiveLineBreakView(Element elem) {
		super(elem);
	}

	/**
	 * Where the text from start may break so that the line ends by end: before the last
	 * connective after start, or at end when there is none.
	 */
	public static int getConnectiveBreakPosition(Document doc, int start, int end) {
		try {
			String text = doc.getText(start, end - start);
			for (int i = text.length() - 1; i > 0; i--) {
				if (CONNECTIVES.indexOf(text.charAt(i)) >= 0) {
					return start + i;
				}
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return end;
	}

	public View breakView(int axis, int p0, float pos, float len) {
		if (X_AXIS == axis) {
			checkPainter();
			int p1 = getGlyphPainter().getBoundedPosition(this, p0, pos, len);
			if (p0 < p1 && p1 < getEndOffset()) {
				int p = getConnectiveBreakPosition(getDocument(), p0, p1);
				if (p < p1) {
					return createFragment(p0, p);
				}
			}
		}
		return super.breakView(axis, p0, pos, len);
	}
}
