package dravezo.sentential.vocabulary;

/**
 * A piece of a language's vocabulary that a toolbar offers, known by its name.
 */
public abstract class VocabularyItem {

	private String _fName;

	public VocabularyItem(String name) {
		_fName = name;
	}

	/**
	 * The name the item goes by, as in "and".
	 */
	public String getName() {
		return _fName;
	}
}
