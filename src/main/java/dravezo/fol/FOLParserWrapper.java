package dravezo.fol;

import dravezo.fol.representation.parser.OPFOLParser;

/**
 * A driver that hands out the parser for its sentences.
 */
public interface FOLParserWrapper
{
	public OPFOLParser getParser();
}
