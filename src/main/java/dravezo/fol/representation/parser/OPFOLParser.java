/*
 * Turns one sentence of text into an OPFormula tree by recursive descent, one method per
 * precedence level from _biconditional down to _atom and _term, each calling the next tighter
 * level. All methods share a cursor (_fPos) and the index of the last character consumed
 * (_fLastEnd). The character helpers skip blanks and comments before every test, and each node's
 * position runs from where its method started to _fLastEnd. Quantifiers push their variable on a
 * scope stack while their matrix is read, so _term binds a name to the innermost quantifier or
 * else to one shared free variable of that name.
 */
package dravezo.fol.representation.parser;

import java.util.HashMap;
import java.util.Vector;

import dravezo.fol.FOLString;
import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPBiconditional;
import dravezo.fol.representation.OPCompound;
import dravezo.fol.representation.OPConjunction;
import dravezo.fol.representation.OPDisjunction;
import dravezo.fol.representation.OPExistential;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.representation.OPNegation;
import dravezo.fol.representation.OPNumericalQuantifier;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPTruthVal;
import dravezo.fol.representation.OPUniversal;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.representation.PosnRecord;

/**
 * A recursive-descent parser for FOL sentences. Predicates begin with a capital (Cube(a), P);
 * variables are t to z with optional digits; other lower-case words and numerals are names and
 * function symbols (a, n1, 0, s(a)). The connectives bind in the order ¬, ∧, ∨, →, ↔; ∧ and ∨
 * take any number of parts, → and ↔ group to the right; ∀x, ∃x and ∃≥n x (also written ∃>=n x)
 * bind like ¬. The ASCII forms read as their Unicode symbols; a ';' starts a comment that runs to
 * the end of the line. Every formula and term gets its position in the text.
 */
public class OPFOLParser
{
	private OPSymbolTable _fSymbolTable;

	private String _fText;
	private int _fPos, _fLastEnd;
	private Vector<OPVariable> _fScope;
	private HashMap<String, OPVariable> _fFree;

	public OPFOLParser(OPSymbolTable t)
	{
		_fSymbolTable = t;
	}

	/**
	 * Synchronized because the cursor, scope and free-variable map live in fields; each call
	 * resets them. Positions count in the text FOLString.getTextForDisplay returns, not in the
	 * text passed in.
	 */
	public synchronized OPFormula parse(String text) throws ParseException
	{
		_fText = FOLString.getTextForDisplay(text);
		_fPos = 0;
		_fScope = new Vector<OPVariable>();
		_fFree = new HashMap<String, OPVariable>();
		if (!_more())
			throw new ParseException("No sentence");
		OPFormula f = _biconditional();
		// Text left after a complete sentence is an error; in "P)" the ')' is reported as
		// unexpected.
		if (_more())
			_error("Unexpected " + _fText.charAt(_fPos));
		return f;
	}

	//     - - - - - - - -  Formulas - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	private OPFormula _biconditional() throws ParseException
	{
		int begin = _start();
		OPFormula f = _implication();
		if (_take('\u2194'))
			f = _posn(new OPBiconditional(f, _biconditional(), _fSymbolTable), begin);
		return f;
	}

	private OPFormula _implication() throws ParseException
	{
		int begin = _start();
		OPFormula f = _disjunction();
		if (_take('\u2192'))
			f = _posn(new OPImplication(f, _implication(), _fSymbolTable), begin);
		return f;
	}

	private OPFormula _disjunction() throws ParseException
	{
		int begin = _start();
		OPFormula f = _conjunction();
		if (!_peek('\u2228'))
			return f;
		// All parts at one level go into a single list, so A ∨ B ∨ C is one disjunction of three
		// parts, not nested pairs; conjunction works alike.
		OPFormulaList l = new OPFormulaList(_fSymbolTable);
		l.addFormula(f);
		while (_take('\u2228'))
			l.addFormula(_conjunction());
		return _posn(new OPDisjunction(l, _fSymbolTable), begin);
	}

	private OPFormula _conjunction() throws ParseException
	{
		int begin = _start();
		OPFormula f = _unary();
		if (!_peek('\u2227'))
			return f;
		OPFormulaList l = new OPFormulaList(_fSymbolTable);
		l.addFormula(f);
		while (_take('\u2227'))
			l.addFormula(_unary());
		return _posn(new OPConjunction(l, _fSymbolTable), begin);
	}

	private OPFormula _unary() throws ParseException
	{
		int begin = _start();
		if (_take('\u00AC'))
			return _posn(new OPNegation(_unary(), _fSymbolTable), begin);
		// A parenthesized formula keeps the position its inner parse gave, which leaves out the
		// parentheses.
		if (_take('('))
		{
			OPFormula f = _biconditional();
			_expect(')');
			return f;
		}
		if (_take('\u22A5'))
			return _posn(new OPTruthVal(false, _fSymbolTable), begin);
		if (_take('\u22A4'))
			return _posn(new OPTruthVal(true, _fSymbolTable), begin);
		boolean all = _take('\u2200');
		if (all || _take('\u2203'))
		{
			int n = 0;
			// _expect answers true or throws, so after '>' a missing '=' is an error; a count of 0
			// falls through to a plain ∃ below.
			if (!all && (_take('\u2265') || (_take('>') && _expect('='))))
				n = _number();
			_more();
			String name = _word();
			if (!_isVariable(name))
				_error("Variable expected after quantifier");
			OPVariable v = new OPVariable(_fSymbolTable.addVariable(name), _fSymbolTable);
			// The variable is in scope only while its matrix is read, and the matrix is a _unary,
			// so in ∀x P(x) ∧ Q(x) the x of Q(x) is free.
			_fScope.addElement(v);
			OPFormula matrix = _unary();
			_fScope.removeElementAt(_fScope.size() - 1);
			if (all)
				return _posn(new OPUniversal(v, matrix, _fSymbolTable), begin);
			if (n > 0)
				return _posn(new OPNumericalQuantifier(v, n, matrix, _fSymbolTable), begin);
			return _posn(new OPExistential(v, matrix, _fSymbolTable), begin);
		}
		return _atom();
	}

	private OPFormula _atom() throws ParseException
	{
		int begin = _start();
		if (_more() && Character.isUpperCase(_fText.charAt(_fPos)))
		{
			String name = _word();
			OPTermList args = _peek('(') ? _arguments() : new OPTermList();
			return _posn(new OPAtom(_fSymbolTable.addPredicate(name), args, _fSymbolTable), begin);
		}
		OPTerm left = _term();
		// Without a capital, the atom must be infix: a term, then one of =, ≠, ∈, ⊆, then a second
		// term.
		if (!_more() || "=\u2260\u2208\u2286".indexOf(_fText.charAt(_fPos)) < 0)
			_error("Predicate expected");
		char c = _fText.charAt(_fPos++);
		OPTermList args = new OPTermList();
		args.addTerm(left);
		args.addTerm(_term());
		// ≠ is stored as an = atom wrapped in a negation, both with the same span; the other
		// symbols name their predicate by the character itself.
		OPFormula f = _posn(new OPAtom(_fSymbolTable.addPredicate((c == '\u2260') ? "=" : "" + c), args, _fSymbolTable), begin);
		if (c == '\u2260')
			f = _posn(new OPNegation(f, _fSymbolTable), begin);
		return f;
	}

	//     - - - - - - - -  Terms - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	private OPTerm _term() throws ParseException
	{
		int begin = _start();
		String name = _word();
		OPTerm t;
		if (_isVariable(name))
		{
			OPVariable v = null;
			// Scans from the innermost quantifier outward, so a nearer binding shadows an outer
			// one of the same name; unbound names reuse one free variable per name for the whole
			// sentence.
			for (int i = _fScope.size() - 1; i >= 0 && null == v; i--)
				if (name.equals(_fScope.elementAt(i).toUnicode()))
					v = _fScope.elementAt(i);
			if (null == v)
				v = _fFree.get(name);
			if (null == v)
				_fFree.put(name, v = new OPVariable(_fSymbolTable.addVariable(name), _fSymbolTable));
			t = v;
		}
		else if (Character.isUpperCase(name.charAt(0)))
		{
			// The cursor goes back so that the error reports the start of the capitalized word.
			_fPos = begin;
			_error("Term expected");
			return null;
		}
		else
			t = new OPCompound(_fSymbolTable.addFunction(name), _peek('(') ? _arguments() : new OPTermList(), _fSymbolTable);
		t.setPosnRecord(_record(begin));
		return t;
	}

	private OPTermList _arguments() throws ParseException
	{
		OPTermList args = new OPTermList();
		_expect('(');
		do
			args.addTerm(_term());
		while (_take(','));
		_expect(')');
		return args;
	}

	/**
	 * A variable is a letter t to z followed only by digits: x and x12 are variables, xa and a are
	 * not; _word never returns an empty name.
	 */
	private static boolean _isVariable(String name)
	{
		if (name.charAt(0) < 't' || name.charAt(0) > 'z')
			return false;
		for (int i = 1; i < name.length(); i++)
			if (!Character.isDigit(name.charAt(i)))
				return false;
		return true;
	}

	//     - - - - - - - -  Characters - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	/** Skips blanks and comments; answers whether any text is left. */
	private boolean _more()
	{
		while (_fPos < _fText.length())
		{
			char c = _fText.charAt(_fPos);
			// A ';' skips up to the newline but not past it; the next pass then skips the newline
			// as whitespace.
			if (';' == c)
				while (_fPos < _fText.length() && '\n' != _fText.charAt(_fPos))
					_fPos++;
			else if (Character.isWhitespace(c))
				_fPos++;
			else
				return true;
		}
		return false;
	}

	private int _start()
	{
		_more();
		return _fPos;
	}

	private boolean _peek(char c)
	{
		return _more() && _fText.charAt(_fPos) == c;
	}

	private boolean _take(char c)
	{
		if (!_peek(c))
			return false;
		// _fLastEnd takes the index of the character taken, so a node that ends in ')' ends at
		// that character.
		_fLastEnd = _fPos++;
		return true;
	}

	private boolean _expect(char c) throws ParseException
	{
		if (!_take(c))
			_error("'" + c + "' expected");
		return true;
	}

	private String _word() throws ParseException
	{
		int begin = _start();
		while (_fPos < _fText.length() && Character.isLetterOrDigit(_fText.charAt(_fPos)))
			_fPos++;
		// A word is a run of letters and digits; an empty run means the next character cannot
		// start one.
		if (begin == _fPos)
			_error(_more() ? "Unexpected " + _fText.charAt(_fPos) : "Unexpected end of sentence");
		_fLastEnd = _fPos - 1;
		return _fText.substring(begin, _fPos);
	}

	private int _number() throws ParseException
	{
		int begin = _start();
		while (_fPos < _fText.length() && Character.isDigit(_fText.charAt(_fPos)))
			_fPos++;
		if (begin == _fPos)
			_error("Number expected");
		_fLastEnd = _fPos - 1;
		// A run of digits too long for an int makes Integer.parseInt throw NumberFormatException
		// rather than ParseException.
		return Integer.parseInt(_fText.substring(begin, _fPos));
	}

	private OPFormula _posn(OPFormula f, int begin)
	{
		f.setPosnRecord(_record(begin));
		return f;
	}

	/** From begin to the last character taken, as 1-based rows and columns. */
	private PosnRecord _record(int begin)
	{
		return new PosnRecord(_row(begin), _col(begin), _row(_fLastEnd), _col(_fLastEnd));
	}

	private int _row(int pos)
	{
		int row = 1;
		for (int i = 0; i < pos; i++)
			if ('\n' == _fText.charAt(i))
				row++;
		return row;
	}

	private int _col(int pos)
	{
		// lastIndexOf answers -1 when no newline comes before pos, so columns start at 1; in
		// "ab\ncd", position 3 ('c') is column 3 - 2 = 1.
		return pos - _fText.lastIndexOf('\n', pos - 1);
	}

	private void _error(String message) throws ParseException
	{
		// Reports the cursor's place as row and column in the displayed text.
		throw new ParseException(message + " at line " + _row(_fPos) + ", column " + _col(_fPos));
	}
}
