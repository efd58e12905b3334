package dravezo.fol;

import dravezo.fol.representation.OPSymbolTable;
import dravezo.zen.repdriver.OPERepDriver;

/**
 * What a FOL editor and the FOL rules ask of the FOL driver of a step.
 */
public interface FOLDriverToFOLEditorFace extends OPERepDriver
{
	/** The text in parser form. */
	public String getText();

	public OPSymbolTable getSymbolTable();
}
