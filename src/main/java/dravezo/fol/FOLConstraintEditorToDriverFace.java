package dravezo.fol;

import dravezo.zen.DravezoBeanFace;
import dravezo.zen.proofeditor.OPEConstraintEditor;
import dravezo.zen.repdriver.OPERepDriver;

/**
 * What the FOL goal driver asks of the editor of a goal's constraints.
 */
public interface FOLConstraintEditorToDriverFace extends OPEConstraintEditor, DravezoBeanFace
{
	public void setGoalRepDriver(OPERepDriver driver);

	public void init();
}
