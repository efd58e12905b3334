package dravezo.fol.representation;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * A list of formulas: the parts of a conjunction or disjunction, or formulas gathered by a rule.
 * contains and subset compare with equals.
 */
public class OPFormulaList
{
	Vector<OPFormula> pFormulas = new Vector<OPFormula>();
	private OPSymbolTable _fSymbolTable;

	public OPFormulaList() {}

	public OPFormulaList(OPSymbolTable t)
	{
		_fSymbolTable = t;
	}

	public OPSymbolTable getSymbolTable() { return _fSymbolTable; }

	public void addFormula(OPFormula f) { pFormulas.addElement(f); }

	public void addFormulaList(OPFormulaList l) { pFormulas.addAll(l.pFormulas); }

	public void addFormulaListIfAbsent(OPFormulaList l)
	{
		for (int i = 0; i < l.count(); i++)
			if (!contains(l.formulaAt(i)))
				addFormula(l.formulaAt(i));
	}

	public void removeFormula(OPFormula f) { pFormulas.removeElement(f); }

	public boolean contains(OPFormula f) { return pFormulas.contains(f); }

	/** Whether l contains every formula of this list. */
	public boolean subset(OPFormulaList l)
	{
		for (int i = 0; i < count(); i++)
			if (!l.contains(formulaAt(i)))
				return false;
		return true;
	}

	public int count() { return pFormulas.size(); }

	public OPFormula formulaAt(int i) { return pFormulas.elementAt(i); }

	public OPFormula firstFormula() { return pFormulas.firstElement(); }

	public List<OPFormula> asList() { return Collections.unmodifiableList(pFormulas); }

	public OPFormulaList copy()
	{
		OPFormulaList l = new OPFormulaList(_fSymbolTable);
		l.addFormulaList(this);
		return l;
	}

	public String toString() { return pFormulas.toString(); }
}
