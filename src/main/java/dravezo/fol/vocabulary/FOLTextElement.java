package dravezo.fol.vocabulary;

import dravezo.sentential.vocabulary.VocabularyItem;

/**
 * A symbol of the FOL vocabulary: the text an editor inserts for it, in the form the editor
 * shows.
 */
public class FOLTextElement extends VocabularyItem {

	private String _fText;

	public FOLTextElement(String text, String name) {
		super(name);
		_fText = text;
	}

	public String getText() {
		return _fText;
	}
}
