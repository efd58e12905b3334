package dravezo.fol;

import dravezo.zen.DravezoBeanFace;

/**
 * What the FOL driver asks of its editor.
 */
public interface FOLEditorToFOLDriverFace extends DravezoBeanFace
{
	public void addFOLDriver(Object folDriver);

	public void setContent(FOLString s);

	public FOLString getContent();

	/** Replaces the text, as a rule's default does. */
	public void setDefault(FOLString text, boolean repaintRequired);
}
