package dravezo.zen;

import dravezo.sentential.vocabulary.VocabularyFilter;

/**
 * What the application box offers to the rest of the program.
 */
public interface BoxServices {
    /**
     * Opens a new, untitled document and starts its start bean.
     */
    public Dravezo newO();

    /**
     * The filter of the vocabulary the symbol toolbars offer.
     */
    public VocabularyFilter getVocabFilter();
}
