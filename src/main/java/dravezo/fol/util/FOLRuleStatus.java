/*
 * Turns a numeric rule code into a status object. A static table maps each code to a short and a
 * long comment, and the constructor derives the verdict number from the code and passes it, with
 * both comments, to OPDStatusObject. A rule may then record a representation name and driver text
 * for the step through the two setters; this class only stores them.
 */
package dravezo.fol.util;

import dravezo.zen.proofdriver.OPDStatusObject;

/**
 * The verdict of a FOL rule, made from its code: 1 checks; 25 and 55 say the step's sentence is
 * ill formed (-2); 0 says the rule filled in part of the sentence, which the user must complete
 * (-3); every other code says why the step does not check (-1).
 */
public class FOLRuleStatus extends OPDStatusObject
{
	/**
	 * The short and the long comment of each code, null for a code not used.
	 */
	private static final String[][] MESSAGES = new String[76][];

	/**
	 * Filled once when the class loads; codes left out keep a null entry, and the table's length
	 * of 76 admits codes 0 to 75.
	 */
	static
	{
		// Code 0 is the only one that maps to -3, and its text asks the user to finish a sentence
		// the rule began.
		_set(0, "Complete the sentence.", "The rule filled in the start of the sentence; complete it and check the step again.");
		// Code 1 means the step checks, so both its comments are empty strings.
		_set(1, "", "");
		_set(2, "This rule cites no steps.", "A step justified by = Intro may not cite any step.");
		_set(4, "Every cited step must hold a FOL sentence.", "Every step the lemma step cites must hold a FOL sentence.");
		_set(5, "Exactly one step must be cited.", "This rule needs exactly one cited step.");
		_set(6, "Exactly two steps must be cited.", "This rule needs exactly two cited steps.");
		_set(8, "At least two steps must be cited.", "This rule needs two or more cited steps.");
		_set(9, "The cited step must be a subproof.", "This rule needs a subproof as its cited step.");
		_set(12, "The cited sentence must be a conjunction.", "∧ Elim needs a conjunction as its cited sentence.");
		_set(13, "The cited sentence must be universal.", "∀ Elim needs a sentence of the form ∀x P(x) as its cited sentence.");
		_set(14, "Cite one sentence and the subproofs.", "This rule needs one cited sentence and one or more cited subproofs.");
		_set(15, "The subproof must end with a sentence.", "The last step of the basis subproof must hold a sentence.");
		// Code 18 serves two rules, so its long comment names the form each of them expects.
		_set(18, "The cited steps do not have the form the rule needs.", "The cited steps do not have the form the rule needs: ∨ Elim cites a disjunction, Peano Induction the basis and the inductive step.");
		_set(19, "A cited step holds no well-formed sentence.", "Every cited step must hold a well-formed FOL sentence.");
		_set(21, "The subproof must box a new constant.", "∃ Elim needs a subproof that boxes a new constant at its first step.");
		_set(24, "A FOL sentence is needed here.", "The rule needs a FOL sentence here; a blank step, a subproof or a step without a FOL sentence does not do.");
		// Codes 25 and 55 are the two that map to -2; OPFOLRule.getFormulaFromStep throws them for
		// the checked step's own text, but 19 for a cited step.
		_set(25, "The sentence does not parse.", "The text at this step is not a well-formed FOL sentence.");
		_set(26, "The sentence does not have the form the rule needs.", "The sentence at this step does not have the form the rule proves: ∨ Intro proves a disjunction, Peano Induction a universal sentence.");
		_set(27, "The boxed constant is already in use.", "A boxed constant must be new: it may not appear in the steps the subproof may cite.");
		_set(36, "The sentence must appear in the subproof.", "The sentence at this step must appear in the cited subproof.");
		_set(38, "A boxed constant appears in the sentence.", "The sentence at this step may not mention the constant boxed in the subproof.");
		_set(41, "A subproof does not reach the sentence.", "Every cited subproof must reach the sentence at this step.");
		_set(42, "The subproofs do not end with the same sentence.", "Every cited subproof must end with the same sentence.");
		_set(43, "A subproof's assumption does not fit the cited sentence.", "The assumption of a cited subproof must be a case of the cited sentence.");
		_set(47, "The cited sentence has no name to replace.", "∃ Intro replaces a name of the cited sentence by a variable; the cited sentence has none.");
		_set(49, "The step does not follow by this rule.", "The sentence at this step does not follow from the cited steps by this rule.");
		_set(54, "A cited step holds no well-formed sentence.", "The cited simple step must hold a well-formed FOL sentence.");
		_set(55, "The formula is not a sentence.", "The formula at this step has a free variable, so it is not a sentence.");
		_set(57, "The substitution does not fit the cited sentence.", "Each variable of the substitution must be bound at the head of the cited sentence, and each term must occur in it.");
		// Codes 61 to 72, all but 69, which is not set, concern the basis and inductive subproofs
		// of Peano Induction.
		_set(61, "The inductive subproof must assume P(c).", "The inductive subproof must begin with the property of its boxed constant c.");
		_set(62, "The inductive subproof must end with P(s(c)).", "The inductive subproof must end with the property of the successor s(c) of its boxed constant c.");
		_set(63, "The basis must end with P(0).", "The basis subproof must end with the property of 0.");
		_set(64, "The basis subproof must not begin with a sentence.", "The first step of the basis subproof must be blank.");
		_set(65, "The inductive step is missing.", "No cited step is the inductive step ∀x (P(x) → P(s(x))).");
		_set(66, "The basis is missing.", "No cited step is the basis P(0).");
		_set(67, "The inductive subproof must begin with a sentence.", "The first step of the inductive subproof must hold a sentence.");
		_set(68, "The inductive subproof must end with a sentence.", "The last step of the inductive subproof must hold a sentence.");
		_set(70, "The basis subproof must box no constant.", "The basis subproof of Peano Induction may not box a constant.");
		_set(71, "The inductive subproof must box one constant.", "The inductive subproof of Peano Induction must box exactly one constant.");
		_set(72, "One subproof must box one constant, the other none.", "Of the two cited subproofs, the basis boxes no constant and the inductive subproof exactly one.");
		_set(73, "The lemma's proof does not check.", "Every step of the lemma's proof must check before the lemma can be used.");
		_set(74, "The sentence does not match the lemma.", "The sentence at this step is not an instance of the lemma's goal.");
		_set(75, "The cited steps do not match the lemma's premises.", "The cited sentences must be instances of the lemma's premises, with the same names replaced.");
	}

	/**
	 * Stores a new two-element array, index 0 the short comment and index 1 the long one, as the
	 * constructor reads them.
	 */
	private static void _set(int code, String shortComment, String longComment)
	{
		MESSAGES[code] = new String[] { shortComment, longComment };
	}

	/**
	 * For a step that holds no representation of the sentence the rule inferred: the
	 * representation to give it and its text.
	 */
	protected String _fInferredRepName;
	/**
	 * Set by setNewDriverInfo; no method of this class reads it.
	 */
	protected String _fNewDriverInfo;

	/**
	 * The code must be one set in the static block: another code from 0 to 75 has a null entry,
	 * and one outside that range lies past the array. For example, code 49 gives -1 with "The step
	 * does not follow by this rule."
	 */
	public FOLRuleStatus(int code)
	{
		super(1 == code ? 1 : (25 == code || 55 == code) ? -2 : (0 == code) ? -3 : -1,
			MESSAGES[code][0], MESSAGES[code][1]);
	}

	/**
	 * Fills the field documented above; the value is neither checked nor read here.
	 */
	public void setInferredRepName(String repName)
	{
		_fInferredRepName = repName;
	}

	public void setNewDriverInfo(String info)
	{
		_fNewDriverInfo = info;
	}
}
