package dravezo.foltoolbar;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import dravezo.fol.vocabulary.FOLTextElement;
import dravezo.sentential.vocabulary.VocabularyEvent;
import dravezo.sentential.vocabulary.VocabularyFilter;

/**
 * The toolbar of the FOL symbols: a button for each connective, quantifier, identity symbol and
 * contradiction. A button sends a VocabularyEvent for its symbol to the toolbar's listeners.
 * The buttons take no focus, so the focus stays in the editor the symbol goes to. A listener
 * given twice hears each symbol once.
 */
public class FOLToolbar extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final FOLTextElement[] VOCABULARY = {
		new FOLTextElement("\u2227", "and"),
		new FOLTextElement("\u2228", "or"),
		new FOLTextElement("\u00AC", "not"),
		new FOLTextElement("\u2192", "implies"),
		new FOLTextElement("\u2194", "iff"),
		new FOLTextElement("\u22A5", "contradiction"),
		new FOLTextElement("\u2200", "for all"),
		new FOLTextElement("\u2203", "exists"),
		new FOLTextElement("=", "equals"),
		new FOLTextElement("\u2260", "not equal")
	};

	private Vector<ActionListener> _fListeners = new Vector<ActionListener>();
	private Vector<JButton> _fButtons = new Vector<JButton>();

	public FOLToolbar() {
		super(new FlowLayout(FlowLayout.CENTER, 0, 0));
	}

	/**
	 * The buttons tell what they are in their tool tips, so the message area is not needed.
	 */
	public void init(Container msgArea, ActionListener acl, Font f) {
		setFont(f);
		_addListener(acl);
	}

	/**
	 * Adds the buttons of the symbols the filter lets through (all of them when it is null),
	 * shown in the font given, and has the listener hear them.
	 */
	public void addVocabularyPanel(ActionListener listener, Font font, VocabularyFilter filter) {
		_addListener(listener);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		for (int i = 0; i < VOCABULARY.length; i++) {
			final FOLTextElement item = VOCABULARY[i];
			if (filter != null && !filter.accept(item)) {
				continue;
			}
			JButton button = new JButton(item.getText());
			button.setFont(font);
			button.setToolTipText(item.getName());
			button.setMargin(new Insets(2, 6, 2, 6));
			button.setFocusable(false);
			button.setEnabled(isEnabled());
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VocabularyEvent ve = new VocabularyEvent(FOLToolbar.this, item);
					for (ActionListener l : _fListeners) {
						l.actionPerformed(ve);
					}
				}
			});
			_fButtons.add(button);
			panel.add(button);
		}
		add(panel);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (JButton button : _fButtons) {
			button.setEnabled(enabled);
		}
	}

	private void _addListener(ActionListener listener) {
		if (!_fListeners.contains(listener)) {
			_fListeners.add(listener);
		}
	}
}
