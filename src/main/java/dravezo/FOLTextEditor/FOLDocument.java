package dravezo.FOLTextEditor;

import java.awt.Color;
import java.io.UnsupportedEncodingException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import dravezo.fol.FOLString;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.sentential.ParseException;

/**
 * The styled document that holds the text of a FOL editor. Text inserted in the ASCII form is
 * kept in Unicode, so the document always holds the text as it is shown. A comment, from ';' to
 * the end of its line, is coloured in the "comment" style, the rest of the text is "plain".
 */
public class FOLDocument extends DefaultStyledDocument {

	private static final long serialVersionUID = 1L;

	private OPFormula _fFormula;

	public FOLDocument() {
		addStyle("plain", null);
		StyleConstants.setForeground(addStyle("comment", null), Color.gray);
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		super.insertString(offs, FOLString.getTextForDisplay(str), a);
		colorComments();
	}

	public void remove(int offs, int len) throws BadLocationException {
		super.remove(offs, len);
		colorComments();
	}

	/**
	 * The text as it is shown.
	 */
	public String getText() {
		try {
			return getText(0, getLength());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text in the ASCII form the parser reads.
	 */
	public String getTextForParser() {
		return FOLString.getTextForParser(getText());
	}

	/**
	 * Parses the text again and keeps the formula.
	 */
	public OPFormula getFormula() throws ParseException {
		_fFormula = null;
		try {
			_fFormula = StringToFormulaParser.getFormula(getTextForParser());
		} catch (UnsupportedEncodingException e) {
			throw new ParseException(e.getMessage());
		}
		return _fFormula;
	}

	public void colorComments() throws BadLocationException {
		String text = getText();
		Style comment = getStyle("comment");
		setCharacterAttributes(0, text.length(), getStyle("plain"), true);
		for (int start = text.indexOf(';'); start >= 0; start = text.indexOf(';', start)) {
			int end = text.indexOf('\n', start);
			if (end < 0)
				end = text.length();
			setCharacterAttributes(start, end - start, comment, true);
			start = end;
		}
	}

	/**
	 * @param textOnly when true, the listener hears only of the edits of the text, not of
	 *        its styles
	 */
	public void addUndoableEditListener(final UndoableEditListener listener, boolean textOnly) {
		if (!textOnly) {
			addUndoableEditListener(listener);
			return;
		}
		addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				if (!(e.getEdit() instanceof DocumentEvent)
						|| DocumentEvent.EventType.CHANGE != ((DocumentEvent) e.getEdit()).getType())
					listener.undoableEditHappened(e);
			}
		});
	}
}
