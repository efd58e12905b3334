package dravezo.fold;

import java.io.UnsupportedEncodingException;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.representation.parser.ParseException;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.foldriver.FOLDriver;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.repdriver.OPDRepDriver;
import dravezo.zen.repeditor.OPERepEditor;

/**
 * The base of the quantifier rules. Besides a sentence, a step of such a rule may hold a
 * substitution, pairs "v := t" apart by commas (variable v stands for term t), from which the
 * rule makes the sentence.
 */
public abstract class OPQuantRule extends OPFOLRule
{
	public OPQuantRule()
	{
	}

	public OPQuantRule(OPDRuleDriver driver, String uniqueName, String menuString, String chosenName)
	{
		super(driver, uniqueName, menuString, chosenName);
	}

	/**
	 * The FOL driver of o when it is a simple step, else null.
	 */
	public OPDRepDriver getDriverFromStep(Object o)
	{
		return (o instanceof OPDSimpleStep) ? ((OPDSimpleStep) o).getRepresentationDriver(FOLDriver.REPRESENTATION_NAME) : null;
	}

	/**
	 * Whether step's FOL editor shows a sentence that a rule filled in, not one typed.
	 */
	public boolean containsDefaultEditor(OPDSimpleStep step)
	{
		FOLDriverToFOLEditorFace rep = getRepresentationDriver(step);
		if (!(rep instanceof FOLDriver))
			return false;
		OPERepEditor editor = ((FOLDriver) rep).createGoalSpecEditor(null, false);
		return editor != null && editor.isDefault();
	}

	/**
	 * Whether step's text may be a substitution.
	 */
	public boolean substitutionMayBePresent(OPDSimpleStep step)
	{
		FOLDriverToFOLEditorFace rep = getRepresentationDriver(step);
		return rep != null && rep.getText().indexOf(":=") >= 0;
	}

	/**
	 * The substitution at step, its terms pair by pair: the variable first when variableFirst,
	 * else the term first. Null when the text is no substitution.
	 */
	public OPTermList getSubstitutionFromStep(OPDSimpleStep step, boolean variableFirst)
	{
		FOLDriverToFOLEditorFace rep = getRepresentationDriver(step);
		String text = rep.getText();
		OPTermList result = new OPTermList();
		int depth = 0, begin = 0;
		for (int i = 0; i <= text.length(); i++)
		{
			char c = (i < text.length()) ? text.charAt(i) : ',';
			if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
			else if (c == ',' && depth == 0)
			{
				// each pair "v := t" is read as the equation "v = t"
				try
				{
					OPFormula f = StringToFormulaParser.getFormula(text.substring(begin, i).replace(":=", "="),
						rep.getSymbolTable());
					if (!(f instanceof OPAtom) || !((OPAtom) f).isEquality())
						return null;
					OPTermList pair = ((OPAtom) f).getArguments();
					if (!(pair.termAt(0) instanceof OPVariable))
						return null;
					result.addTerm(pair.termAt(variableFirst ? 0 : 1));
					result.addTerm(pair.termAt(variableFirst ? 1 : 0));
				}
				catch (ParseException e)
				{
					return null;
				}
				catch (UnsupportedEncodingException e)
				{
					return null;
				}
				begin = i + 1;
			}
		}
		return result;
	}
}
