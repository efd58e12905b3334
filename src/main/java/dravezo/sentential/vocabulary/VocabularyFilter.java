package dravezo.sentential.vocabulary;

/**
 * Chooses the vocabulary items a toolbar offers. This filter lets every item through; a
 * subclass that answers false for an item keeps it off the toolbar.
 */
public class VocabularyFilter {

	public boolean accept(VocabularyItem item) {
		return true;
	}
}
