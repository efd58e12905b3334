package dravezo.fol.representation;

import java.util.Comparator;

import dravezo.fol.util.TermComparator;

/**
 * A conjunction or disjunction of any number of parts.
 */
public abstract class NAryFormula extends OPFormula
{
	protected OPFormulaList pMembers;

	protected NAryFormula(OPFormulaList members, OPSymbolTable t)
	{
		super(t);
		pMembers = members;
	}

	public OPFormulaList getMembers() { return pMembers; }

	/** The connective between the parts. */
	abstract String connective();

	protected OPFormula[] parts()
	{
		OPFormula[] p = new OPFormula[pMembers.count()];
		for (int i = 0; i < p.length; i++)
			p[i] = pMembers.formulaAt(i);
		return p;
	}

	static OPFormulaList list(OPFormula[] parts, OPSymbolTable t)
	{
		OPFormulaList l = new OPFormulaList(t);
		for (int i = 0; i < parts.length; i++)
			l.addFormula(parts[i]);
		return l;
	}

	boolean isBinary() { return pMembers.count() > 1; }

	void print(StringBuffer sb)
	{
		for (int i = 0; i < pMembers.count(); i++)
		{
			if (i > 0)
				sb.append(" ").append(connective()).append(" ");
			pMembers.formulaAt(i).printPart(sb);
		}
	}

	/** The parts also go in the order of their printed forms from level 1 on. */
	OPFormula canonicalize(int level, TermComparator c)
	{
		NAryFormula f = (NAryFormula) super.canonicalize(level, c);
		if (level >= 1)
			order(f.pMembers.pFormulas, new Comparator<OPFormula>() {
				public int compare(OPFormula a, OPFormula b) { return a.toString().compareTo(b.toString()); }
			});
		return f;
	}
}
