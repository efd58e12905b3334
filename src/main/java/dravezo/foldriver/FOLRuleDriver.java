/*
 * Provides the rule driver for the "fol" representation. It holds one symbol table and a parser
 * built on that table, and each createRules call fills a new list with seventeen FOL rules. Its
 * archive methods write and read nothing.
 */
package dravezo.foldriver;

import dravezo.fol.representation.OPHPSymbolTable;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.parser.OPFOLParser;
import dravezo.fold.NatInduction;
import dravezo.fold.OPBiconditionalElimRule;
import dravezo.fold.OPConjunctionElimRule;
import dravezo.fold.OPConjunctionIntroRule;
import dravezo.fold.OPDisjunctionElimRule;
import dravezo.fold.OPDisjunctionIntroRule;
import dravezo.fold.OPEqualElimRule;
import dravezo.fold.OPEqualIntroRule;
import dravezo.fold.OPExistentialElimRule;
import dravezo.fold.OPExistentialIntroRule;
import dravezo.fold.OPImplicationElimRule;
import dravezo.fold.OPImplicationIntroRule;
import dravezo.fold.OPNegationElimRule;
import dravezo.fold.OPNegationIntroRule;
import dravezo.fold.OPNumericalQuantifierIntroRule;
import dravezo.fold.OPReiterationRule;
import dravezo.fold.OPUniversalElimRule;
import dravezo.zen.Precondition;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDInferenceRuleList;
import dravezo.zen.proofdriver.OPDRuleDriver;

/**
 * The rule driver of the FOL representation: the FOL rules, and the symbol table and parser of
 * the FOL sentences.
 */
public class FOLRuleDriver extends OPDRuleDriver
{
	/**
	 * The name this driver goes by, which getInternalRepName returns.
	 */
	public static final String REPRESENTATION_NAME = "fol";
	public static final Precondition[] PRECONDITIONS = null;

	/**
	 * Fields are set in the order they are declared, so the table exists before the parser below
	 * is built from it; swapping the two lines would give the parser a null table.
	 */
	protected OPSymbolTable _fSymbolTable = OPHPSymbolTable.getDefaultSymbolTable();
	protected OPFOLParser _fParser = new OPFOLParser(_fSymbolTable);

	public OPSymbolTable getSymbolTable()
	{
		return _fSymbolTable;
	}

	public OPFOLParser getParser()
	{
		return _fParser;
	}

	/**
	 * Reit, then the introduction and elimination rules connective by connective, then ∃n Intro
	 * and Peano Induction.
	 */
	public OPDInferenceRuleList createRules()
	{
		// Each call builds a new list and replaces any earlier one. The list keeps the rules in
		// the order they are added, and every rule is given this driver.
		_fRules = new OPDInferenceRuleList(this, "uFOL", "FOL", "FOL", null);
		_fRules.addInferenceRule(new OPReiterationRule(this));
		_fRules.addInferenceRule(new OPConjunctionIntroRule(this));
		_fRules.addInferenceRule(new OPConjunctionElimRule(this));
		_fRules.addInferenceRule(new OPDisjunctionIntroRule(this));
		_fRules.addInferenceRule(new OPDisjunctionElimRule(this));
		_fRules.addInferenceRule(new OPNegationIntroRule(this));
		_fRules.addInferenceRule(new OPNegationElimRule(this));
		_fRules.addInferenceRule(new OPImplicationIntroRule(this));
		_fRules.addInferenceRule(new OPImplicationElimRule(this));
		_fRules.addInferenceRule(new OPBiconditionalElimRule(this));
		_fRules.addInferenceRule(new OPEqualIntroRule(this));
		_fRules.addInferenceRule(new OPEqualElimRule(this));
		_fRules.addInferenceRule(new OPUniversalElimRule(this));
		_fRules.addInferenceRule(new OPExistentialIntroRule(this));
		_fRules.addInferenceRule(new OPExistentialElimRule(this));
		_fRules.addInferenceRule(new OPNumericalQuantifierIntroRule(this));
		_fRules.addInferenceRule(new NatInduction(this));
		return _fRules;
	}

	public String getInternalRepName()
	{
		return REPRESENTATION_NAME;
	}

	/**
	 * Nothing is archived; the rules are made again by createRules.
	 */
	public void op_describeClassInfo(OPClassInfo info)
	{
	}

	/**
	 * Encoding and decoding write and read no fields, so neither the rule list nor the symbol
	 * table or parser passes through the archive.
	 */
	public void op_encode(OPEncoder encoder) throws OPCodingException
	{
	}

	public void op_decode(OPDecoder decoder) throws OPCodingException
	{
	}

	public void op_finishDecoding() throws OPCodingException
	{
	}
}
