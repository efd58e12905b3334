package dravezo.sentential.vocabulary;

import java.awt.event.ActionEvent;

/**
 * Sent when the user picks a vocabulary item, for the editor with the focus to insert it. The
 * action command is the item's name.
 */
public class VocabularyEvent extends ActionEvent {

	private static final long serialVersionUID = 1L;

	public VocabularyItem vocabItem;

	public VocabularyEvent(Object source, VocabularyItem item) {
		super(source, ACTION_PERFORMED, item.getName());
		vocabItem = item;
	}
}
