package dravezo.fol.representation;

import java.util.Vector;

/**
 * The symbol table shared by the sentences that name no table of their own, with the variables
 * and names offered first when a rule makes one up.
 */
public class OPHPSymbolTable extends OPSymbolTable
{
	private static OPHPSymbolTable _fDefault = new OPHPSymbolTable();

	public static OPHPSymbolTable getDefaultSymbolTable()
	{
		return _fDefault;
	}

	public Vector<String> getSuggestedVariables()
	{
		return _list("x", "y", "z", "u", "v", "w");
	}

	public Vector<String> getSuggestedConstants()
	{
		return _list("a", "b", "c", "d", "e", "f");
	}

	private static Vector<String> _list(String... names)
	{
		Vector<String> v = new Vector<String>();
		for (String s : names)
			v.addElement(s);
		return v;
	}
}
