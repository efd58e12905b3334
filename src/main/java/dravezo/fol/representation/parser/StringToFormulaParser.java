package dravezo.fol.representation.parser;

import java.io.UnsupportedEncodingException;

import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPHPSymbolTable;
import dravezo.fol.representation.OPSymbolTable;

/**
 * Reads a FOL sentence from text in the ASCII or the Unicode form.
 */
public class StringToFormulaParser
{
	/** Parses with the default symbol table. */
	public static OPFormula getFormula(String text) throws UnsupportedEncodingException, ParseException
	{
		return getFormula(text, OPHPSymbolTable.getDefaultSymbolTable());
	}

	/** Parses with the given symbol table, which records the symbols the text uses. */
	public static OPFormula getFormula(String text, OPSymbolTable t) throws UnsupportedEncodingException, ParseException
	{
		return new OPFOLParser(t).parse(text);
	}
}
