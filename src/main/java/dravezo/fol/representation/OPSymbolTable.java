package dravezo.fol.representation;

import java.util.Vector;

/**
 * The symbols sentences use, each kept by its index: predicates, function symbols (names are the
 * function symbols without arguments) and variables. The parser adds every symbol it reads, so a
 * sentence may use any predicate, function or name. Every table knows the predicate "=".
 */
public class OPSymbolTable
{
	protected Vector<String> pPredicates = new Vector<String>();
	protected Vector<String> pFunctions = new Vector<String>();
	protected Vector<String> pVariables = new Vector<String>();

	/**
	 * Counters for made-up names: constants count on, variables start again at resetVariables().
	 */
	private int _fConstantCount = 0, _fVariableCount = 0;

	public OPSymbolTable()
	{
		addPredicate("=");
	}

	/** Answers the index of the predicate, or -1 when the table does not know it. */
	public int lookupPredicate(String s) { return pPredicates.indexOf(s); }
	public String lookupPredicate(int i) { return pPredicates.elementAt(i); }
	public int addPredicate(String s) { return _add(pPredicates, s); }

	/** Answers the index of the function symbol or name, or -1 when the table does not know it. */
	public int lookupFunction(String s) { return pFunctions.indexOf(s); }
	public String lookupFunction(int i) { return pFunctions.elementAt(i); }
	public int addFunction(String s) { return _add(pFunctions, s); }

	public int lookupVariable(String s) { return pVariables.indexOf(s); }
	public String lookupVariable(int i) { return pVariables.elementAt(i); }
	public int addVariable(String s) { return _add(pVariables, s); }

	/**
	 * Adds a name the table does not know yet (c1, c2, ...) and answers its index.
	 */
	public synchronized int generateConstant()
	{
		String name;
		do
			name = "c" + (++_fConstantCount);
		while (pFunctions.contains(name));
		return addFunction(name);
	}

	/**
	 * Answers the index of the next made-up variable (z1, z2, ...).
	 */
	public synchronized int generateVariable()
	{
		return addVariable("z" + (++_fVariableCount));
	}

	/**
	 * Made-up variables start again from z1.
	 */
	public synchronized void resetVariables()
	{
		_fVariableCount = 0;
	}

	private synchronized int _add(Vector<String> v, String s)
	{
		int i = v.indexOf(s);
		if (i < 0)
		{
			v.addElement(s);
			i = v.size() - 1;
		}
		return i;
	}
}
