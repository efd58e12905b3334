package dravezo.fol.representation;

import java.util.Vector;

/**
 * A variable. The parser makes one per quantifier for the variable it binds and one per name for
 * the free ones, so identical() tells apart variables of one name bound by different quantifiers.
 *
 * A bound variable also records its replicas: each time the prover replaces it by a schematic
 * term, a ReplicaRecord is kept here.
 */
public class OPVariable extends OPTerm
{
	private int _fSymbol;
	private Vector<ReplicaRecord> _fRepList = new Vector<ReplicaRecord>();

	public OPVariable(int symbol, OPSymbolTable t)
	{
		super(t);
		_fSymbol = symbol;
	}

	/** A made-up variable of the table (see OPSymbolTable.generateVariable). */
	public static OPVariable newVariable(OPSymbolTable t)
	{
		return new OPVariable(t.generateVariable(), t);
	}

	public int getVariableSymbol() { return _fSymbol; }

	void print(StringBuffer sb) { sb.append(pSymbolTable.lookupVariable(_fSymbol)); }

	public void replicate(ReplicaRecord r) { _fRepList.addElement(r); }

	public int repListLength() { return _fRepList.size(); }

	/**
	 * Whether the quantifier binding this variable over matrix is worth another replica under the
	 * free variables freevars. It is not while an earlier replica is still unbound and may stand
	 * for any of them; a vacuous quantifier needs one replica at most.
	 */
	public boolean replicable(OPTermList freevars, OPFormula matrix)
	{
		if (!matrix.occursFree(this))
			return _fRepList.isEmpty();
		for (int i = 0; i < _fRepList.size(); i++)
		{
			OPSchematic s = _fRepList.elementAt(i).getSchematic();
			if (s == s.dereference() && s.getArguments().containsAllIdentical(freevars))
				return false;
		}
		return true;
	}
}
