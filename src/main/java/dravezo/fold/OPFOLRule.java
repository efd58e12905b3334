package dravezo.fold;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.representation.OPCompound;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPHPSymbolTable;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.representation.parser.ParseException;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRClipProof;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.zen.proofdriver.OPDEClipProof;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDSimpleStepRule;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.StepNotCreatedException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * The base of the FOL rules: it reads the sentences of steps, fills in a step's sentence, finds
 * the constants a step or subproof uses or boxes, and makes the steps of a backwards default.
 */
public abstract class OPFOLRule extends OPDSimpleStepRule
{
	/**
	 * The table the rules make their formulas, names and variables in.
	 */
	protected OPSymbolTable pOPSymbolTable = OPHPSymbolTable.getDefaultSymbolTable();

	public OPFOLRule()
	{
	}

	public OPFOLRule(OPDRuleDriver driver, String uniqueName, String menuString, String chosenName)
	{
		this(driver, uniqueName, menuString, chosenName, null);
	}

	public OPFOLRule(OPDRuleDriver driver, String uniqueName, String menuString, String chosenName,
		Color color)
	{
		super(driver, uniqueName, menuString, chosenName, null, color);
	}

	/**
	 * The FOL driver of step, null when the step holds no FOL representation.
	 */
	public static FOLDriverToFOLEditorFace getRepresentationDriver(OPDSimpleStep step)
	{
		OPDRepDriver driver = step.getRepresentationDriver(FOLDriver.REPRESENTATION_NAME);
		return (driver instanceof FOLDriverToFOLEditorFace) ? (FOLDriverToFOLEditorFace) driver : null;
	}

	/**
	 * The sentence of the simple step o. A blank step gives null unless required. Codes thrown: 24
	 * when o is no simple step with a FOL representation or a blank step is required; for a step
	 * the rule checks, 25 when the text does not parse and 55 when it is no sentence; for a cited
	 * step (isSupport), 19 in all these cases but the first.
	 */
	public OPFormula getFormulaFromStep(Object o, boolean required, boolean isSupport)
		throws NoFormulaInStepException
	{
		FOLDriverToFOLEditorFace rep = (o instanceof OPDSimpleStep) ? getRepresentationDriver((OPDSimpleStep) o) : null;
		if (rep == null)
			throw new NoFormulaInStepException(24);
		String text = rep.getText().trim();
		if (text.length() == 0)
		{
			if (required)
				throw new NoFormulaInStepException(isSupport ? 19 : 24);
			return null;
		}
		OPFormula f;
		try
		{
			f = StringToFormulaParser.getFormula(text, rep.getSymbolTable());
		}
		catch (ParseException e)
		{
			throw new NoFormulaInStepException(isSupport ? 19 : 25);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new NoFormulaInStepException(isSupport ? 19 : 25);
		}
		if (!f.isSentence())
			throw new NoFormulaInStepException(isSupport ? 19 : 55);
		return f;
	}

	/**
	 * Puts text, a sentence in either form, into step's FOL representation, if it has one.
	 */
	protected void setText(OPDSimpleStep step, String text)
	{
		FOLDriverToFOLEditorFace rep = getRepresentationDriver(step);
		if (rep instanceof FOLDriver)
			((FOLDriver) rep).setText(text);
	}

	/**
	 * The constants boxed at the first step of proof.
	 */
	public OPTermList getBoxedConstants(OPDProof proof)
	{
		OPTermList result = new OPTermList();
		Vector steps = proof.getSteps();
		if (!steps.isEmpty())
			addConstants(((OPDStep) steps.firstElement()).getBoxedConstants(), result);
		return result;
	}

	/**
	 * The constants that step may not box: those of the sentences, and those boxed, at the simple
	 * steps before it in its proof and in each proof around it, the steps it may cite.
	 */
	public OPTermList getConstantsInUse(OPDStep step)
	{
		OPTermList result = new OPTermList();
		for (OPDStep s = step; s.getSuperProof() != null; s = s.getSuperProof())
		{
			Vector steps = s.getSuperProof().getSteps();
			for (int i = 0; steps.elementAt(i) != s; i++)
			{
				OPDStep before = (OPDStep) steps.elementAt(i);
				if (before.isProof())
					continue;
				addConstants(before.getBoxedConstants(), result);
				try
				{
					OPFormula f = getFormulaFromStep(before, false, true);
					OPTermList constants = new OPTermList();
					if (f != null)
						f.constants(constants);
					for (Enumeration e = constants.terms(); e.hasMoreElements();)
						addIfAbsent((OPCompound) e.nextElement(), result);
				}
				catch (NoFormulaInStepException e)
				{
				}
			}
		}
		return result;
	}

	private void addConstants(List names, OPTermList constants)
	{
		for (int i = 0; i < names.size(); i++)
			addIfAbsent(new OPCompound(pOPSymbolTable.addFunction((String) names.get(i)), pOPSymbolTable), constants);
	}

	private static void addIfAbsent(OPCompound c, OPTermList constants)
	{
		if (!constants.contains(c))
			constants.addTerm(c);
	}

	/**
	 * The first of the suggested variables (x, y, z, ...) that inUse does not hold, else a new one.
	 */
	public OPVariable generatePreferredVariable(OPTermList inUse, OPSymbolTable t)
	{
		Vector names = OPHPSymbolTable.getDefaultSymbolTable().getSuggestedVariables();
		for (int i = 0; i < names.size(); i++)
		{
			OPVariable v = new OPVariable(t.addVariable((String) names.elementAt(i)), t);
			if (!inUse.contains(v))
				return v;
		}
		return OPVariable.newVariable(t);
	}

	/**
	 * A clip proof for the steps that are to support step, above it in its proof.
	 */
	protected OPDEClipProof createClipProof(OPDSimpleStep step)
	{
		return new DRClipProof((DRProofDriver) step.getProofDriver(), (DRProof) step.getSuperProof());
	}

	/**
	 * A new step of step's proof, not yet added to it.
	 */
	protected OPDSimpleStep createStep(OPDSimpleStep step)
	{
		return createStep(step, (DRProof) step.getSuperProof());
	}

	/**
	 * A new step of proof, made for step; the caller adds it to proof.
	 */
	protected OPDSimpleStep createStep(OPDSimpleStep step, DRProof proof)
	{
		return new DRSimpleStep((DRProofDriver) step.getProofDriver(), proof);
	}

	/**
	 * A new subproof of proof, made for step; the caller adds it to proof.
	 */
	protected OPDProof createSubProof(OPDSimpleStep step, DRProof proof) throws StepNotCreatedException
	{
		return new DRProof((DRProofDriver) step.getProofDriver(), proof);
	}
}
