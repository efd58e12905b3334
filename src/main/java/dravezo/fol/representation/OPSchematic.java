package dravezo.fol.representation;

import java.util.Vector;

/**
 * A schematic term: a place holder that unification may bind to a term. Its arguments are the
 * free variables it may stand for (its binding constraint); the variable, if any, is the one it
 * replaced.
 */
public class OPSchematic extends OPTerm
{
	private static int _fCount = 0;

	private int _fNumber;
	private OPTermList _fArguments;
	private OPVariable _fVariable;
	private OPTerm _fBinding = null;

	public OPSchematic(OPTermList arguments, OPVariable v, OPSymbolTable t)
	{
		super(t);
		_fArguments = arguments;
		_fVariable = v;
		synchronized (OPSchematic.class)
		{
			_fNumber = ++_fCount;
		}
	}

	public OPTermList getArguments() { return _fArguments; }

	/** Binds this schematic for good; null unbinds it. */
	public void bind(OPTerm t) { _fBinding = t; }

	public OPTerm dereference() { return (null == _fBinding) ? this : _fBinding.dereference(); }

	void print(StringBuffer sb)
	{
		sb.append("?").append((null == _fVariable) ? "s" : _fVariable.toUnicode()).append(_fNumber);
	}

	/**
	 * Whether the term s binds this schematic to contains no variables but its arguments.
	 */
	public boolean respectsBindingConstraint(Substitution s)
	{
		OPTerm t = s.resolve(this);
		final boolean[] ok = { true };
		t.visitTerms(new OPTerm.Visitor() {
			public void visit(OPTerm u, Vector<OPVariable> b)
			{
				if (u instanceof OPVariable && !_fArguments.containsIdentical(u))
					ok[0] = false;
			}
		}, new Vector<OPVariable>());
		return ok[0];
	}
}
