package dravezo.fol.representation;

import java.util.Vector;

/**
 * Bindings of schematic terms to terms, as unification finds them. The bindings stay in the
 * substitution until apply() binds the schematics themselves.
 */
public class Substitution
{
	private Vector<OPSchematic> _fKeys = new Vector<OPSchematic>();
	private Vector<OPTerm> _fValues = new Vector<OPTerm>();

	public void bind(OPSchematic s, OPTerm t)
	{
		unbind(s);
		_fKeys.addElement(s);
		_fValues.addElement(t);
	}

	/** The term s is bound to here, or null. */
	public OPTerm binding(OPSchematic s)
	{
		int i = _indexOf(s);
		return (i < 0) ? null : _fValues.elementAt(i);
	}

	public void unbind(OPSchematic s)
	{
		int i = _indexOf(s);
		if (i >= 0)
		{
			_fKeys.removeElementAt(i);
			_fValues.removeElementAt(i);
		}
	}

	public boolean empty() { return _fKeys.isEmpty(); }

	public Vector<OPSchematic> getKeys() { return new Vector<OPSchematic>(_fKeys); }

	/**
	 * Follows the bindings, here and in the schematics themselves, from t to the first term that
	 * is not a bound schematic.
	 */
	public OPTerm dereference(OPTerm t)
	{
		t = t.dereference();
		while (t instanceof OPSchematic && null != binding((OPSchematic) t))
			t = binding((OPSchematic) t).dereference();
		return t;
	}

	/** Binds every schematic here to its term for good. */
	public void apply()
	{
		for (int i = 0; i < _fKeys.size(); i++)
			_fKeys.elementAt(i).bind(_fValues.elementAt(i));
	}

	/** t with every binding applied throughout. */
	public OPTerm resolve(OPTerm t)
	{
		t = dereference(t);
		if (!(t instanceof OPCompound) || 0 == ((OPCompound) t).getArguments().count())
			return t;
		OPCompound c = (OPCompound) t;
		OPTermList args = new OPTermList();
		for (int i = 0; i < c.getArguments().count(); i++)
			args.addTerm(resolve(c.getArguments().termAt(i)));
		return new OPCompound(c.getFunctionSymbol(), args, c.getSymbolTable());
	}

	int size() { return _fKeys.size(); }

	/** Drops the bindings made after the first n. */
	void truncate(int n)
	{
		_fKeys.setSize(n);
		_fValues.setSize(n);
	}

	private int _indexOf(OPSchematic s)
	{
		for (int i = 0; i < _fKeys.size(); i++)
			if (_fKeys.elementAt(i) == s)
				return i;
		return -1;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("{");
		for (int i = 0; i < _fKeys.size(); i++)
			sb.append((i > 0) ? ", " : "").append(_fKeys.elementAt(i).toUnicode()).append(" := ")
			  .append(_fValues.elementAt(i).toUnicode());
		return sb.append("}").toString();
	}
}
