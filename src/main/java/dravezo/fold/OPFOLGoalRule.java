package dravezo.fold;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.ImageIcon;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.FOLParserWrapper;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.parser.OPFOLParser;
import dravezo.fol.representation.parser.ParseException;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.zen.proofdriver.OPConsequenceRule;
import dravezo.zen.proofdriver.OPDEGoal;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofeditor.GoalRuleImages;
import dravezo.zen.repdriver.OPDRepDriver;

/** 
 * A class for a goal rule which verifies that a sentence follows from the premises
 */

public class OPFOLGoalRule extends OPDGoalRule 
	implements OPFOLDriverConstants, FOLConstraintConstants, OPConsequenceRule {
	/**
	 * Search state for check(): the step judged the best match, its status, and its rank. A lower
	 * rank is better.
	 */
	private OPDStep _fBestGuess;
	private OPDStatusObject _fBestStatus;
	private int _fBestIndex;
	private OPFOLParser _fParser;

	public OPFOLGoalRule(OPDGoalDriver aGoalDriver, String pMenuName, String name) {
		this(aGoalDriver, pMenuName, name, DEFAULTCHOSENCOLOR);
	}
	public OPFOLGoalRule(OPDGoalDriver aGoalDriver, String pMenuName, String name, Color pSelectedColor) {
		super(aGoalDriver, "u" + pMenuName, pMenuName, name, 
				GoalRuleImages.genericGoalImage == null ? null : new ImageIcon(GoalRuleImages.genericGoalImage).getImage(),
				pSelectedColor);			
		// The goal driver must also be a FOLParserWrapper or this cast fails. A null parser is
		// only logged, and construction still completes.
		_fParser = ((FOLParserWrapper)aGoalDriver).getParser();
		if(_fParser == null)
		{
			System.out.println("Cannot find parser in OPFOLGoalRule.<init>");
			(new Exception()).printStackTrace();
		}
		setGoalDescription("Prove that a FOL sentence follows from the given information.");
	}
	public OPFOLGoalRule() {}

	protected static FOLDriverToFOLEditorFace getRepresentationDriver(OPDGoal goal) {
		OPDRepDriver repDriver = goal.getRepresentationDriver("fol");
		if(repDriver!=null && repDriver instanceof FOLDriverToFOLEditorFace)
			return (FOLDriverToFOLEditorFace)repDriver;
		return null;
	}
	/**
	 * Return the formula for the FOL editor associated with this goal.
	 * @param o is the goal
	 * @return an OPFormula if the goal has FOL representation
	 * @throws NoFormulaInStepException if the goal is of bad form.
	 */
	public OPFormula getFormulaFromGoal(Object o) throws NoFormulaInStepException {
		try {
			if(!(o instanceof OPDGoal))
				throw new NoFormulaInStepException(24);
			OPDGoal goal = (OPDGoal)o;
			FOLDriverToFOLEditorFace rep = getRepresentationDriver(goal);
			if(rep==null)
				throw new NoFormulaInStepException(24);
			String text = rep.getText();
			if(text==null)
				throw new NoFormulaInStepException(55);
			text = text.trim();
			OPFormula f = null;
			// A blank goal yields null rather than an error. check then treats it as a goal that
			// only a blank step can meet.
			if(text.equals(""))
				return null;
			f = StringToFormulaParser.getFormula(text, rep.getSymbolTable()); 
			// Text that parses but is not a sentence gets code 55, the same code as missing text.
			if(!f.isSentence(new OPTermList()))
				throw new NoFormulaInStepException(55);
			return f;
		} catch(ParseException e) {
			throw new NoFormulaInStepException(25);
		} catch(UnsupportedEncodingException e) {
			throw new NoFormulaInStepException(25);
		}
	}
	/**
	 * Return the formula from the step.
	 * @param o is a supposed simple step.
	 * @return an Opformula if the step is of proper form.
	 * @throws NoFormulaInStepException is the step isn't a FOL sentence.
	 */
	public OPFormula getFormulaFromStep(Object o) throws NoFormulaInStepException {
		try {
			if(!(o instanceof OPDSimpleStep))
				throw new NoFormulaInStepException(24);
			OPDSimpleStep step = (OPDSimpleStep)o;
			// Steps get their FOL driver through OPFOLRule, not through the goal lookup above.
			FOLDriverToFOLEditorFace rep = OPFOLRule.getRepresentationDriver(step);
			if(rep==null)
				throw new NoFormulaInStepException(24);
			String text = rep.getText();
			if(text==null)
				throw new NoFormulaInStepException(55);
			text = text.trim();
			if(text.equals(""))
				return null;
			OPFormula f = StringToFormulaParser.getFormula(text, rep.getSymbolTable()); 
			if(!f.isSentence(new OPTermList()))
				throw new NoFormulaInStepException(55);
			return f;
		} catch(ParseException e) {
			throw new NoFormulaInStepException(25);
		} catch(UnsupportedEncodingException e) {
			throw new NoFormulaInStepException(25);
		}
	}
	@Override
	public OPDStatusObject checkForm(OPDGoal goal) {
		try {
			getFormulaFromGoal(goal);
			// A blank goal also passes here, since getFormulaFromGoal returns null for it instead
			// of throwing.
			return new OPDStatusObject(1, "", "");
		} catch(NoFormulaInStepException e) {
			return new FOLRuleStatus(e.getStatusCode());
		}
	}
	@Override
	public OPDStatusObject check(OPDGoal goal) {
		OPFormula goalFormula = null;
		try {
			goalFormula = getFormulaFromGoal(goal);
		} catch(NoFormulaInStepException e) {
			return new FOLRuleStatus(e.getStatusCode());
		}

		// This runs only once the goal formula is known to be valid. Any superclass status other
		// than 1 is returned unchanged.
		OPDStatusObject checkFormStatus = super.check(goal);
		if(checkFormStatus.getCheckMarkStatus() != 1)
			return checkFormStatus;

		Collection constraints = goal.getGoalConstraints();
		OPDProof mainProof = goal.getOPDProof();
		// The rule object keeps these fields between calls, so they are reset before every search.
		_fBestGuess = null;
		_fBestStatus = null;
		_fBestIndex = GuessNothingHelpful;
		OPDStatusObject results = findBestGuess(mainProof, true, goalFormula, constraints);
		// The rank still holds its starting value, so no step in any proof matched the goal.
		if(_fBestIndex == GuessNothingHelpful) {
			_fBestStatus = new OPDStatusObject(-1, "", "");
		} else {
			// results is non-null here, because a recorded best guess makes findBestGuess return a
			// status. The shared subproof status is copied before its trust flag is set.
			if(_fBestStatus == InSideSubproofStatus)
				_fBestStatus = new OPDStatusObject(-1, InSideSubproofStatus._fShortComment,
						InSideSubproofStatus._fLongString);
			_fBestStatus._fUsedTrustMe = results._fUsedTrustMe;
			goal.addSatisfier(_fBestGuess);
		}
		return _fBestStatus; 
	}

	/**
	 * Return the status of the proof of this goal, as checked by the superclass.
	 */
	protected OPDStatusObject checkProof(OPDGoal o) {
		return super.check(o);
	}
	/* Goal checking rules:
	 * 1. If the goal statement does not appear in the main proof, return incorrect.
	 * 2. If the goal step (GS) satisfies the goal the subproof, it is an official proof.
	 * 3. If all other steps in the subproof are correct, it is a proof.
	 * 4. If some step is incorrect in the subproor, it is an incomplete proof.
	 */
	private OPDStatusObject findBestGuess(OPDProof proof, boolean outerMostProof, OPFormula goalFormula, Collection constraints) {
		Enumeration enu = proof.getSteps().elements();
		while(enu.hasMoreElements()) {
			OPDStep step = (OPDStep)enu.nextElement();
			if(step.isProof())
				findBestGuess((OPDProof)step, false, goalFormula, constraints);
			else // Normal,simple step
				try {
					OPFormula stepFormula = getFormulaFromStep(step);
					// _fBestGuess is the existing best guess.
					// Rules:
					// 1.  A guess is trivial if both the formulas of the goal ("goalFormula") and
					//     the guess ("stepFormula") are null
					// 2.  The first correct guess in the main proof is honored.
					if(goalFormula == null && stepFormula == null) {
						OPDStatusObject blankStatus = checkGraph((OPDSimpleStep)step, constraints);
						if(testDone(outerMostProof, blankStatus, step))
							return blankStatus;
					} else if(goalFormula == null || stepFormula == null)
						continue;
					else if(goalFormula.equals(stepFormula)) {
						OPDStatusObject status = checkGraph((OPDSimpleStep)step, constraints);
						if(testDone(outerMostProof, status, step))
							return status;
					}
				} catch(NoFormulaInStepException e) {
					// Steps without a usable sentence are skipped, not reported.
					continue;
				}
		}
		// Rechecks the stored best guess so the caller gets its status. The guess may come from a
		// nested subproof.
		if(_fBestGuess != null)
			return checkGraph((OPDSimpleStep)_fBestGuess, constraints);
		return null;		
	}
	/**
	 * Ranks a matching step and keeps it if it beats the current best. A correct step in the main
	 * proof gets rank 0 and ends the search. A step in the main proof that fails checkGraph gets
	 * rank 1 with its own status. Any match inside a subproof gets rank 2 with
	 * InSideSubproofStatus. The strict comparisons keep the first step found at each rank.
	 */
	private boolean testDone(boolean outerMostProof,
							OPDStatusObject status, 
							OPDStep step) {
		if(status.getCheckMarkStatus() == 1) {
			int guessQuality = outerMostProof ? GuessSolution : GuessNotProofOfGoal;
			if(_fBestIndex > guessQuality) {
				_fBestGuess = step;
				_fBestIndex = guessQuality;
				if(outerMostProof)
					_fBestStatus = status;
				else
					_fBestStatus = InSideSubproofStatus;
			}
			if(outerMostProof)
				return true;
		} else if(outerMostProof) {
			if(_fBestIndex > GuessConstraintViolation) {
				_fBestGuess = step;				
				_fBestIndex = GuessConstraintViolation;
				_fBestStatus = status;
			}
		} else {
			if(_fBestIndex > GuessNotProofOfGoal) {
				_fBestGuess = step;				
				_fBestIndex = GuessNotProofOfGoal;
				_fBestStatus = InSideSubproofStatus;
			}		
		}
		return false;
	}

	public static final int GuessSolution = 0;
	public static final int GuessConstraintViolation = 1;
	public static final int GuessNotProofOfGoal = 2;
	/**
	 * The starting value of _fBestIndex in check, meaning nothing was found.
	 */
	public static final int GuessNothingHelpful = Integer.MAX_VALUE;
	/**
	 * The status of every match found only inside a subproof; check answers a copy of it.
	 */
	public static final OPDStatusObject InSideSubproofStatus =
		new OPDStatusObject(-1, 
				"Goal sentence appears inside a subproof, not in the main proof.",
				"Goal sentence appears inside a subproof, not in the main proof.");
	private static final Color DEFAULTCHOSENCOLOR = new Color(0x007700);

	@Override
	public boolean isSameGoal(OPDEGoal goal1, OPDEGoal goal2) {
		// Goals with bad, missing or blank FOL text are never treated as the same goal.
		try {
			OPFormula f1 = getFormulaFromGoal(goal1);
			OPFormula f2 = getFormulaFromGoal(goal2);
			return f1 != null && f1.equals(f2);
		} catch(NoFormulaInStepException e) {
			return false;
		}
	}
}
