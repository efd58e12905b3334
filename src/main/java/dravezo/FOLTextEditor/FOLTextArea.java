package dravezo.FOLTextEditor;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import dravezo.awt.Selection;
import dravezo.awt.SelectionListener;
import dravezo.fol.vocabulary.FOLTextElement;

/**
 * The text area of a FOL editor. Its document shows what is typed in ASCII as the Unicode
 * symbol, and long sentences break at their connectives.
 */
public class FOLTextArea extends JTextPane implements ActionListener {

	private static final long serialVersionUID = 1L;

	public FOLTextArea(FOLDocument doc) {
		super(doc);
	}

	protected EditorKit createDefaultEditorKit() {
		return new StyledEditorKit() {

			private static final long serialVersionUID = 1L;

			public ViewFactory getViewFactory() {
				final ViewFactory styled = super.getViewFactory();
				return new ViewFactory() {
					public View create(Element elem) {
						if (AbstractDocument.ContentElementName.equals(elem.getName())) {
							return new FOLConnectiveLineBreakView(elem);
						}
						return styled.create(elem);
					}
				};
			}
		};
	}

	/**
	 * Puts the element's text in place of the selection.
	 */
	public void insertText(FOLTextElement element) {
		replaceSelection(element.getText());
	}

	/**
	 * The selection listener hears of each move of the caret or the selection.
	 */
	public void addSelectionListener(final SelectionListener listener) {
		addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				listener.selectionChanged(new Selection(Math.min(e.getDot(), e.getMark()),
						Math.max(e.getDot(), e.getMark()), getDocument().getLength()));
			}
		});
	}

	/**
	 * The metrics are those of the font; the views measure the text themselves.
	 */
	public void changeFont(Font f, FontMetrics fm, boolean repaint) {
		setFont(f);
		if (repaint) {
			repaint();
		}
	}

	/**
	 * Gives up the keyboard focus, to no component in particular.
	 */
	public void relinquishFocus() {
		if (isFocusOwner()) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().clearFocusOwner();
		}
	}

	public void doCut() {
		cut();
	}

	public void doCopy() {
		copy();
	}

	public void doPaste() {
		paste();
	}

	public void doClear() {
		replaceSelection("");
	}

	public void doSelectAll() {
		selectAll();
	}

	/**
	 * Runs the text action the command names, as "delete-previous" or "caret-begin-line".
	 */
	public void actionPerformed(ActionEvent e) {
		Action action = getActionMap().get(e.getActionCommand());
		if (action != null) {
			action.actionPerformed(new ActionEvent(this, e.getID(), e.getActionCommand()));
		}
	}
}
