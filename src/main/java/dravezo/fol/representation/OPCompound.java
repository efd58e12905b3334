/*
 * A term made of a function symbol number, turned into its string by the symbol table, and its
 * arguments; a name has no arguments. Copying and substituting return a name itself rather than a
 * new object, and they rebuild only function terms.
 */
package dravezo.fol.representation;

/**
 * A name (a, b, n1, 0) or a function term such as s(x).
 */
public class OPCompound extends OPTerm
{
	private int _fSymbol;
	private OPTermList _fArguments;

	public OPCompound(int symbol, OPSymbolTable t)
	{
		this(symbol, new OPTermList(), t);
	}

	public OPCompound(int symbol, OPTermList arguments, OPSymbolTable t)
	{
		super(t);
		_fSymbol = symbol;
		_fArguments = arguments;
	}

	/** A name the table did not know yet. */
	public static OPCompound newConstant(OPSymbolTable t)
	{
		// generateConstant supplies the new symbol number.
		return new OPCompound(t.generateConstant(), t);
	}

	public int getFunctionSymbol() { return _fSymbol; }

	public String getFunctionSymbolString() { return pSymbolTable.lookupFunction(_fSymbol); }

	public OPTermList getArguments() { return _fArguments; }

	void print(StringBuffer sb)
	{
		sb.append(getFunctionSymbolString());
		if (_fArguments.count() > 0)
			sb.append("(").append(_fArguments.toUnicode()).append(")");
	}

	public OPTerm copy()
	{
		// Names are shared rather than duplicated, so a copy holds the very same name objects.
		if (0 == _fArguments.count())
			return this;
		OPTermList args = new OPTermList();
		for (int i = 0; i < _fArguments.count(); i++)
			args.addTerm(_fArguments.termAt(i).copy());
		return new OPCompound(_fSymbol, args, pSymbolTable);
	}

	public OPTerm substitute(OPTerm from, OPTerm to)
	{
		// A match on the whole term comes first: substituting b for s(a) in f(s(a)) gives f(b).
		if (identical(from))
			return to;
		if (0 == _fArguments.count())
			return this;
		OPTermList args = new OPTermList();
		for (int i = 0; i < _fArguments.count(); i++)
			args.addTerm(_fArguments.termAt(i).substitute(from, to));
		return new OPCompound(_fSymbol, args, pSymbolTable);
	}
}
