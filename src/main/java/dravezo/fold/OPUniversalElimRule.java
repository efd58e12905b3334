package dravezo.fold;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.KeyStroke;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.representation.OPCompound;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPHPSymbolTable;
import dravezo.fol.representation.OPSchematic;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPUniversal;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.representation.Substitution;
import dravezo.fol.representation.UnificationException;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRClipProof;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStepInfo;
import dravezo.util.Gestalt;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDEClipProof;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.proofdriver.StepAttachmentException;

public class OPUniversalElimRule extends OPQuantRule implements OPFOLDriverConstants {

	public OPUniversalElimRule(OPDRuleDriver theDriver) {
		super(theDriver, "u∀ Elim", ALL_RULE_MENU_ITEM,
				ALL_RULE_MENU_ITEM + " " + "Elim");
		if (Gestalt.workaroundMenuNoSymbols())
			_fMenuString = "all";
	}

	public OPUniversalElimRule() {
	}

	private static Character sCommandKey = new Character('™');

	public Character getHotKey() {
		return sCommandKey;
	}

	public KeyStroke getMenuShortcut() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK);
	}

	public String getRuleHelpText() {
		return "<html><img src=\""
				+ OPBiconditionalElimRule.class.getResource("images/All-E.jpg")
				+ "\"></html>";
	}

	public URL getRuleHelpImage() {
		return OPBiconditionalElimRule.class.getResource("images/All-E.jpg");
	}

	public void toLaTeX(StringBuffer sb) {
		sb.append("\\lalle");
	}

	public OPDStatusObject check(OPDSimpleStep theStep) {
		try {
			OPFormula f;
			try {
				f = getFormulaFromStep(theStep, false, false);
			} catch (NoFormulaInStepException e) {
				int statusCode = e.getStatusCode();
				// Only status 25 from a step where a substitution may be present takes the
				// explicit-substitution path. Any other status is returned unchanged.
				if (25 != statusCode
						|| !substitutionMayBePresent(theStep))
					return new FOLRuleStatus(statusCode);
				// If a substitution's there, so be it
				OPTermList s = getSubstitutionFromStep(theStep, true);
				if (null == s)
					return new FOLRuleStatus(57);

				// Otherwise we should have exactly one step of support
				OPDSupport support = theStep.getSupport();
				if (support == null || support.size() != 1)
					return new FOLRuleStatus(5);
				OPFormula g = getFormulaFromStep(support.elementAt(0)
						.getOPDStep(), true, true);
				if (g instanceof OPUniversal) {
					OPUniversal u = (OPUniversal) g;
					return _checkIt(u, s, theStep);
				} else {
					return new FOLRuleStatus(13);
				}
			}
			// We should have exactly one step of support
			OPDSupport support = theStep.getSupport();
			if (support == null || support.size() != 1)
				return new FOLRuleStatus(5);
			OPFormula g = getFormulaFromStep(support.elementAt(0).getOPDStep(),
					true, true);
			if (g instanceof OPUniversal) {
				OPUniversal u = (OPUniversal) g;

				return _checkIt(u, f, theStep);
			} else {
				return new FOLRuleStatus(13);
			}
		} catch (NoFormulaInStepException e) {
			return new FOLRuleStatus(e.getStatusCode());
		}
	}

	// We've an explicit substitution in this version
	private FOLRuleStatus _checkIt(OPUniversal universal, OPTermList s,
			OPDSimpleStep theStep) {
		OPFormula f = universal;
		// The list s is consumed in place. Instantiation stops when the formula has no more
		// leading universals or every pair has been used.
		while (f instanceof OPUniversal && s.count() > 0) {
			universal = (OPUniversal) f;
			OPVariable v = universal.getBoundVar();
			OPTerm t = null;
			int i;
			// The list alternates variable and term, so only even positions are compared against
			// the bound variable.
			for (i = 0; i < s.count() && null == t; i += 2) {
				if (v.equals(s.termAt(i)))
					// Then next pos holds the corresponding term
					t = s.termAt(i + 1);
			}
			if (t == null)
				return new FOLRuleStatus(57);
			f = universal.getMatrixFormula().substitute(v, t);
			// These have been consumed
			s.removeTermAt(i - 1);
			s.removeTermAt(i - 2);
		}

		// Pairs left over named variables that the cited formula does not bind at its head.
		if (s.count() > 0)
			return new FOLRuleStatus(57);

		FOLDriverToFOLEditorFace rep = (FOLDriverToFOLEditorFace) theStep.getRepresentationDriver("fol");
		// The step text becomes the instantiated formula, followed after "; " by the step's
		// existing text.
		setText(theStep, f.toUnicode() + "     ; " + rep.getText());
		return new FOLRuleStatus(1);
	}

	/*
	Without a formula in the step, fill in an instance using a suitable
	constant. Otherwise the cited universal must have more leading universals
	than the step's formula; the surplus bound variables are replaced by fresh
	schematics and the result is unified against the step's formula.
	*/
	private FOLRuleStatus _checkIt(OPUniversal universal, OPFormula f, OPDSimpleStep step) {

		if (f == null) {
			OPCompound a = null;
			OPTermList boxedConstants = null;
			OPTermList usedConstants = new OPTermList();
			universal.constants(usedConstants);

			OPDProof opdProof = step.getSuperProof();
			if (opdProof != null)
				boxedConstants = getBoxedConstants(opdProof);

			// Fallback order: an unused boxed constant, then the alphabetically first constant in
			// use, then a suggested constant, and finally a newly created constant. Each earlier
			// choice must be absent from the cited formula.
			if (boxedConstants != null && boxedConstants.count() != 0)
				a = firstUnusedConstant(boxedConstants, usedConstants);

			if (a == null) {
				a = alphabeticallyFirst(getConstantsInUse(step), usedConstants);

				if (a == null) {
					OPTermList mc = stringsToConstants(OPHPSymbolTable
							.getDefaultSymbolTable().getSuggestedConstants());
					a = firstUnusedConstant(mc, usedConstants);

					if (a == null) {
						a = OPCompound.newConstant(pOPSymbolTable);
					}
				}
			}

			setText(step, universal.getMatrixFormula().substitute(
					universal.getBoundVar(), a).toUnicode());
			return new FOLRuleStatus(1);
		}

		// First let's do the quick tests.  Get nestings

		int uNesting = 0;
		OPFormula uni;
		for (uni = universal; uni instanceof OPUniversal; uni = ((OPUniversal) uni)
				.getMatrixFormula())
			uNesting += 1;

		int fNesting = 0;
		for (uni = f; uni instanceof OPUniversal; uni = ((OPUniversal) uni)
				.getMatrixFormula())
			fNesting += 1;

		// The cited formula must have strictly more leading universals. For example, ∀x ∀y P(x,y)
		// has 2 and ∀y P(a,y) has 1, so 1 quantifier is stripped.
		if (fNesting >= uNesting)
			return new FOLRuleStatus(49);

		int stripped;
		// Only the outermost surplus quantifiers are replaced by fresh schematics. The remaining
		// inner ones are kept and matched by unification.
		for (stripped = uNesting - fNesting, uni = universal; stripped > 0; stripped--)
			uni = ((OPUniversal) uni)
					.getMatrixFormula()
					.substitute(
							((OPUniversal) uni).getBoundVar(),
							new OPSchematic(new OPTermList(), null, uni
									.getSymbolTable()));

		try {
			Substitution subst = uni.unify(f, 0, false);

			/* Right now we have no way of checking the substitutions for terms;
			we can check bindings, though. */
			Vector schems = subst.getKeys();
			// A schematic bound to a variable is rejected. The terms bound to schematics are not
			// otherwise checked.
			for (int i = 0; i < schems.size(); ++i) {
				if (subst.dereference(((OPSchematic) schems.elementAt(i))) instanceof OPVariable)
					return new FOLRuleStatus(49);
			}
			return new FOLRuleStatus(1);
		} catch (UnificationException ue) {
			return new FOLRuleStatus(49);
		}
	}

	public OPDEClipProof backwardsDefault(OPDSimpleStep step) {
		try {
			OPFormula f = getFormulaFromStep(step, false, false);
			if (f == null)
				return null;

			// The arguments are copied so that pruning does not alter f's own list.
			OPTermList vars = f.getArguments().copy();

			OPSymbolTable symTab = f.getSymbolTable();
			symTab.resetVariables();

			// The variable is chosen against the full argument list, before variables that do not
			// occur free are pruned.
			OPVariable varToBind = generatePreferredVariable(vars, symTab);

			// Delete vars that don't occur freely
			for (int i = 0; i < vars.count();)
				if (vars.termAt(i) instanceof OPVariable) {
					if (!f.occursFree((OPVariable) vars.termAt(i)))
						vars.removeTermAt(i);
					else
						++i;
				} else
					++i;

			// With no free variables left, f is wrapped unchanged. Otherwise only the first
			// remaining free variable is replaced by the bound variable.
			if (vars.count() <= 0) {
				f = new OPUniversal(varToBind, f, symTab);
			} else
				f = new OPUniversal(varToBind, f.substitute(vars.firstTerm(),
						varToBind), symTab);

			// Now that we see what it's supposed to be like,
			// construct a clip proof for it

			DRClipProof proof = (DRClipProof) super.createClipProof(step);
			DRSimpleStep s = (DRSimpleStep) super.createStep(step);
			DRStepInfo info = (DRStepInfo) s
					.createNewRepresentation("dravezo.foldriver.FOLDriver");
			FOLDriver dr = (FOLDriver) info.getDriver();
			dr.setText(f.toUnicode());
			s.attachRepresentation(info);
			s.startRepDriver(info);
			proof.addClipStep(s);
			proof.setDoCopy(false);
			((DRSimpleStep) step).addSupport(s, info);
			return proof;
		} catch (BeanNotCreatedException e) {
			e.printStackTrace();
		} catch (StepAttachmentException e) {
			e.printStackTrace();
		} catch (NoFormulaInStepException e) {
		}
		return null;
	}

	public boolean isBackwardsDefaultingSupported() {
		return true;
	}

	// ======================================================================
	// ======================================================================
	// Utility functions that should probably go in another class
	// ======================================================================
	// ======================================================================
	/**
	 * This is a routine that makes life easier for us.  If we have a list of strings
	 * recommended for new constants, then we transform that vector of strings into 
	 * a term list of those constants.
	 * 
	 * @param vc vector of strings taken from the default symbol table.
	 * @return A list of compounds corresponding to the strings in the order given.
	 */
	private OPTermList stringsToConstants(Vector vc) {
		OPTermList tl = new OPTermList();
		for (int i = 0; i < vc.size(); i++) {
			tl.addTerm(new OPCompound(pOPSymbolTable.addFunction((String) vc
					.elementAt(i)), new OPTermList(), pOPSymbolTable));
		}

		return tl;
	}

	// For ∀ elim it's not going to matter what we pick 
	private OPCompound firstUnusedConstant(OPTermList testConstants,
			OPTermList usedConstants) {
		Enumeration enume = testConstants.terms();

		while (enume.hasMoreElements()) {
			OPCompound c = (OPCompound) enume.nextElement();

			if (!usedConstants.contains(c))
				return c;
		}

		return null;
	}

	private OPCompound alphabeticallyFirst(OPTermList termList,
			OPTermList usedConstants) {
		Enumeration enume = termList.terms();
		OPCompound c = null;
		String s = null;

		while (enume.hasMoreElements()) {
			OPCompound nc = (OPCompound) enume.nextElement();
			String ns = nc.toUnicode();
			// The first unused constant becomes the baseline. Used constants never replace it.
			if (c == null) {
				if (!usedConstants.contains(nc)) {
					c = nc;
					s = ns;
				}
			} else {
				// The comparison is strict, so among equal spellings the earliest unused constant
				// is kept.
				if (ns.compareTo(s) < 0) {
					if (!usedConstants.contains(nc)) {
						c = nc;
						s = ns;
					}
				}
			}
		}
		return c;
	}

	//=================================================
	// Constrain the matching unifs for a UNIVERSAL ELIM
	//=================================================
	protected int constrainQuantifiers() {
		return -6;
	}
	
	public String toString() {
		return "A Elim";
	}
}
