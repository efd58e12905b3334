/*
 * Checks, and builds in reverse, steps that conclude a universal formula ∀v P(v) by induction over
 * the naturals from a basis P(0) and a step case, each cited as either a formula or a subproof.
 * check takes the goal from the step or, when none was entered, infers it from a support
 * mentioning 0. It then strips the quantifier and hands the open matrix P and its variable to
 * _checkSupport, which dispatches on the kinds of the two supports. The base test substitutes the
 * nullary symbol "0" for v and the step-case test builds s(x) through the symbol table, so both
 * depend on the function symbols "0" and "s". backwardsDefault turns a universal goal into a basis
 * step and a step-case subproof attached as the step's supports. A FOLRuleStatus of 1 marks a
 * passing check and other codes name the failure.
 */
package dravezo.fold;

import java.util.Vector;

import dravezo.fol.representation.OPCompound;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.OPUniversal;
import dravezo.fol.representation.OPVariable;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRClipProof;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.proofdriver.OPDEClipProof;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPDSupport;
import dravezo.zen.proofdriver.OPDSupportPack;
import dravezo.zen.proofdriver.StepAttachmentException;
import dravezo.zen.proofdriver.StepNotCreatedException;

/**
 *  Peano induction.  The step cites two supports, the basis and the step case;
 *  each may be given either as a formula or as a subproof.
 */

public class NatInduction extends OPFOLRule {
    public NatInduction() {}
    public NatInduction(OPDRuleDriver driver) {
    	super(driver,"uNatInd","Peano Induction","Peano Ind");
    }
    public static final Character sCommandKey = new Character('\u2265');
    public Character getHotKey()
    {
        return sCommandKey;
    }
    
    /**
     * Requires exactly two supports (status 6) and a universal goal (status 26); for ∀n (n+0=n)
     * the support checks receive v = n and the matrix n+0=n. An inferred goal is written into the
     * step only after the supports pass, so a failed check leaves the step empty.
     */
    public OPDStatusObject check(OPDSimpleStep step) {
 		OPDSupport support = step.getSupport();
		if (support == null || support.size() != 2)
		{
		    return new FOLRuleStatus (6);
		}
	    OPFormula C = null;		// The inferred formula, if none was entered
	    OPFormula F;
	    try
	    {
	        F = getFormulaFromStep (step, true, false);
	    }
	    catch (NoFormulaInStepException e)
	    {
	        // No formula given: try to infer the one being proved from the support
	        C = inferDefaultingFormula (support.elementAt(0), support.elementAt(1));
	        // A null inference means no support could serve as a basis mentioning 0, and it is
	        // reported like a non-universal goal.
	        if (null == C)
	            return new FOLRuleStatus(26);
	        F = C;
	    }
	    if (!(F instanceof OPUniversal))
	        return new FOLRuleStatus(26);
	    OPVariable v = ((OPUniversal)F).getBoundVar();
	    F = ((OPUniversal)F).getMatrixFormula();
    	
		OPDStatusObject status = _checkSupport(F, v, support.elementAt(0), support.elementAt(1));
		if (status._fCheckMarkStatus == 1
		        && null != C)
		        	setText(step, C.toUnicode());
		    return status;
    }
    
    /**
     * Needs exactly one boxed constant c (71), which must not be among the constants in use in the
     * subproof (27). The first step must read P(c) and the last P(s(c)): with P(v) = v+0=v and c =
     * a, that is a+0=a and then s(a)+0=s(a). Codes 61 and 62 tell which end is wrong, and 67 and
     * 68 that it has no formula.
     */
    protected FOLRuleStatus
    pCheckStepProof(OPDProof stepCase, OPFormula requiredProperty, OPVariable v, OPTermList boxedConstants)
    {
        if (boxedConstants.count() != 1)
            return new FOLRuleStatus (71);  // We required ONE...
        if (boxedConstants.intersect(getConstantsInUse(stepCase)).count() != 0)
            return new FOLRuleStatus (27);
        Vector<OPDStep> steps = stepCase.getSteps();
        OPFormula indHyp;   // The 1st step should be the induction hypothesis.
        OPFormula indConc;  // The last step should be the needed conclusion.
        try
        {
            indHyp = getFormulaFromStep (steps.elementAt(0), true, true);
        }
        catch (NoFormulaInStepException e)
        {   return new FOLRuleStatus (67);
        }
        try
        {
        		indConc = getFormulaFromStep (steps.elementAt(steps.size()-1), true, true);
        }
        catch (NoFormulaInStepException e)
        {   return new FOLRuleStatus (68);
        }
        OPSymbolTable symtab = indConc.getSymbolTable();
        // First, compare the induction hypothesis.  It should be F (x==c), where
        //  c is the constant in the box.
        OPFormula desiredIndHyp = requiredProperty.substitute(v,boxedConstants.termAt(0));
        if (!desiredIndHyp.equals(indHyp))
            return new FOLRuleStatus (61);
        
        // Now the induction conclusion.  This should be F(s(c))
        OPCompound indTerm = new OPCompound (symtab.lookupFunction("s"), boxedConstants, symtab);
        OPFormula desiredIndConc = requiredProperty.substitute (v, indTerm);
        if (!desiredIndConc.equals(indConc))
            return new FOLRuleStatus (62);
        return new FOLRuleStatus(1);
    }
    
    /**
     * Accepts only ∀x (P(x) → P(s(x))), where P is the open goal with v replaced by the formula's
     * own bound variable x, so the step formula may use a different variable name than the goal. A
     * formula that is not a universal over an implication fails a cast and yields false.
     */
    protected boolean
    pIsStepCaseFormula (OPFormula purportedStepFormula, OPFormula openFormula, OPVariable v)
    {
        try
        {
            OPFormula matrix = ((OPUniversal)purportedStepFormula).getMatrixFormula();
            
            OPVariable x = ((OPUniversal)purportedStepFormula).getBoundVar();
            OPFormula desiredIndHyp = openFormula.substitute(v,x);
            if (! desiredIndHyp.equals(((OPImplication)matrix).getAntecedant()))
                    return false;
            OPSymbolTable symtab = purportedStepFormula.getSymbolTable();
            OPTermList args = new OPTermList();
            args.addTerm(x);
            OPCompound indTerm = new OPCompound (symtab.lookupFunction("s"), args, symtab);
            OPFormula desiredIndConc = openFormula.substitute(v, indTerm);
            if (desiredIndConc.equals(((OPImplication)matrix).getConsequent()))
                return true;
            return false;
        }
        catch(ClassCastException e)
        {   // Not of the form "for all x, P(x) implies P(s(x))"
            return false;
        }
    }

    /**
     * Guesses the goal by generalizing a basis formula; null means no support qualified.
     */
    protected OPFormula inferDefaultingFormula(OPDSupportPack support1, OPDSupportPack support2 )
    {
        Object step1 = support1.getOPDStep();
        Object step2 = support2.getOPDStep();
        OPFormula F;
        // Only the first support that is a simple step is tried as the basis case
        if (step1 instanceof OPDSimpleStep)
        {
            F = possibleConclusion (step1);
            if (null != F)
                return F;
        }
        else if (step2 instanceof OPDSimpleStep)
        {
            F = possibleConclusion (step2);
            if (null != F)
                return F;
        }
        return null;
    }
    
    private OPFormula
    possibleConclusion (Object step1)   // Generalizes a formula mentioning 0 by replacing 0 with a variable
    {
        try
        {
            OPFormula F = getFormulaFromStep ((OPDSimpleStep)step1, true, true);
            OPSymbolTable symtab = F.getSymbolTable();
            // The nullary term built from "0" is looked for among the formula's constants; a
            // formula without 0 cannot be a basis and gives null.
            OPCompound c = new OPCompound (symtab.lookupFunction("0"), new OPTermList(), symtab);
            OPTermList constants = new OPTermList();
            F.constants(constants);
            if (!constants.contains(c))
                return null;
            // The formula's variables are collected for generatePreferredVariable; with x as the
            // chosen variable, a basis P(0) becomes ∀x P(x).
            OPTermList variables = new OPTermList();
            F.variables(variables);
            OPVariable v = generatePreferredVariable(variables, symtab);
            return new OPUniversal (v, F.substitute(c,v), symtab);
        }
        catch (NoFormulaInStepException e)
        {
            return null;
        }
    }
    
    /**
     * Any subproof is passed first to checkProofStep and a non-proof support is cast to a simple
     * step, so the order in which supports were cited does not matter.
     */
    private OPDStatusObject
    _checkSupport(OPFormula GoalF, OPVariable v, OPDSupportPack support1, OPDSupportPack support2)
    {
        Object step1 = support1.getOPDStep();
        Object step2 = support2.getOPDStep();
        if (step1 instanceof OPDProof)
        {
            if (step2 instanceof OPDProof)
                return checkProofProof((OPDProof)step1, (OPDProof)step2, GoalF, v);
            return checkProofStep((OPDProof) step1, (OPDSimpleStep)step2, GoalF, v);
        }
        if (step2 instanceof OPDProof)
            return checkProofStep((OPDProof)step2, (OPDSimpleStep)step1, GoalF, v);
        return checkStepStep ((OPDSimpleStep) step1, (OPDSimpleStep) step2, GoalF, v);
    }

    /**
     * Succeeds when one formula is the basis P(0) and the other the step case, in either order. 66
     * means neither is a basis, 65 that neither is a step case, and 18 covers the remaining mixes
     * and a missing formula.
     */
    private OPDStatusObject
    checkStepStep(OPDSimpleStep step1, OPDSimpleStep step2, OPFormula GoalF, OPVariable v)
    {
        try
        {
            OPFormula formula1 = getFormulaFromStep (step1, true, true);
            OPFormula formula2 = getFormulaFromStep (step2, true, true);
            boolean OneIsBase = pIsBaseFormula(formula1, GoalF, v);
            boolean TwoIsBase = pIsBaseFormula(formula2, GoalF, v);
            boolean OneIsStep = pIsStepCaseFormula(formula1, GoalF, v);
            boolean TwoIsStep = pIsStepCaseFormula(formula2, GoalF, v);
            
            if ((OneIsBase && TwoIsStep) || (TwoIsBase && OneIsStep))
                return new FOLRuleStatus (1);
            if (!OneIsBase && !TwoIsBase)
                return new FOLRuleStatus (66);
            if (!OneIsStep && !TwoIsStep)
                return new FOLRuleStatus (65);
            return new FOLRuleStatus (18);
        }
        catch (NoFormulaInStepException e)
        {
            return new FOLRuleStatus (18);
        }
    }

    /**
     * The formula fixes the subproof's role: a basis formula makes it the step case, and a
     * step-case formula makes it the basis, which then rejects any boxed constant with 70. 54
     * means the formula is missing and 18 that it is neither.
     */
    private OPDStatusObject
    checkProofStep(OPDProof proof, OPDSimpleStep step, OPFormula GoalF, OPVariable v)
    {
        OPTermList boxedConstants = getBoxedConstants(proof);
        OPFormula formula;
        try
        {
            formula = getFormulaFromStep(step, true, true);
        }
        catch (NoFormulaInStepException e)
        {   return new FOLRuleStatus (54);
        }
        if (pIsBaseFormula(formula, GoalF, v))
        {
            // The formula is the basis, so the subproof must be the step case
            OPDStatusObject status = pCheckStepProof(proof, GoalF, v, boxedConstants);
            // pCheckStepProof returns a status on every path, so its result, success included, is
            // reported as is.
            if (null != status)
                return status;
            return new FOLRuleStatus (1);
        }
        else if (pIsStepCaseFormula(formula, GoalF, v))
                return pCheckBasisProof (proof, GoalF, v, boxedConstants);
        return new FOLRuleStatus (18);
    }

    /**
     * Roles come from the boxes: the subproof with no boxed constant is the basis and the one with
     * exactly one is the step case, so counts 1 and 0 make the second the basis. Any other
     * combination, such as both boxing a constant, gives 72. A failing basis is returned before
     * the step case is checked.
     */
    private OPDStatusObject
    checkProofProof(OPDProof proof1, OPDProof proof2, OPFormula GoalF, OPVariable v)
    {
        OPTermList boxedConstants1 = getBoxedConstants (proof1);
        OPTermList boxedConstants2 = getBoxedConstants (proof2);
        OPDProof basis, step;
        OPTermList boxedConstants;
        if (0 == boxedConstants1.count() && 1 == boxedConstants2.count())
        {   // The 1st is the basis, let's see
            basis = proof1;
            step = proof2;
            boxedConstants = boxedConstants2;
        }
        else if (0 == boxedConstants2.count() && 1 == boxedConstants1.count())
        {
            basis = proof2;
            step = proof1;
            boxedConstants = boxedConstants1;
        }
        else
            return new FOLRuleStatus (72);
        FOLRuleStatus s;
        s = pCheckBasisProof (basis, GoalF, v, new OPTermList());   // The basis has no boxed constant
        if (1 != s.getCheckMarkStatus())
            return s;
        s = pCheckStepProof(step, GoalF, v, boxedConstants);
        if (1 != s.getCheckMarkStatus())
        	return s;
        return new FOLRuleStatus (1);
    }
    
    /**
     * The opening step must carry no formula: a formula there, or an exception with code 19, gives
     * 64, while other failures to read it are let through. The last step must be P(0) (63), and 15
     * means it has no formula.
     */
    protected FOLRuleStatus
    pCheckBasisProof(OPDProof basis, OPFormula GoalF, OPVariable v, OPTermList boxedConstants)
    {
        if (0 != boxedConstants.count())
            return new FOLRuleStatus (70);
        Vector<OPDStep> steps = basis.getSteps();
        // The very first step should not have a formula...
        try
        {
            if (null != getFormulaFromStep(steps.elementAt(0), false, true))
                return new FOLRuleStatus (64);
        }
        catch (NoFormulaInStepException e)
        {
            if (e._fStatusCode == 19)
                return new FOLRuleStatus (64);
        }
        // The last step should have the base conclusion
        try
        {
            OPFormula baseConc = getFormulaFromStep(steps.elementAt(steps.size()-1), true, true);
            if (!pIsBaseFormula(baseConc, GoalF, v))
                return new FOLRuleStatus (63);
            return new FOLRuleStatus (1);
        }
        catch (NoFormulaInStepException e)
        {
            
        }
        return new FOLRuleStatus (15);
    }
    
    /**
     * Substitutes the nullary 0, taken from the candidate's own symbol table, for v and tests
     * equality, so with goal n+0=n only 0+0=0 counts as the basis.
     */
    protected boolean
    pIsBaseFormula(OPFormula purportedBaseCase, OPFormula openFormula, OPVariable v)
    {
        OPSymbolTable symtab = purportedBaseCase.getSymbolTable();
        OPCompound c = new OPCompound (symtab.lookupFunction("0"), new OPTermList(), symtab);
        OPFormula desiredBaseConc = openFormula.substitute(v, c);
        return desiredBaseConc.equals(purportedBaseCase);
    }

    /**
     * From a goal ∀v P(v) it builds a clip proof holding a basis step P(0) and a subproof whose
     * premise P(c) uses a freshly generated constant c and whose last step is P(s(c)). For ∀n
     * (n+0=n) this gives 0+0=0, then c+0=c leading to s(c)+0=s(c). Both pieces are also added as
     * supports of the step. It returns null when the step holds no universal formula or something
     * cannot be created.
     */
    @Override
    public OPDEClipProof backwardsDefault(OPDSimpleStep step) {
        try {
            OPFormula f = getFormulaFromStep(step, false, false);
            if (f == null)
                return null;
            if (!(f instanceof OPUniversal))
                return null;
            OPUniversal target = (OPUniversal) f;
            // "0" and "s" are added to the symbol table when missing, so the generated formulas
            // can name them.
            int z = f.getSymbolTable().lookupFunction("0");
            if (z == -1)
                z = f.getSymbolTable().addFunction("0");
            OPCompound zero = new OPCompound(z, f.getSymbolTable());
            int plusOne = f.getSymbolTable().lookupFunction("s");
            if (plusOne < 0)
                plusOne = f.getSymbolTable().addFunction("s");
            
            // Basis
            DRClipProof proof = (DRClipProof) super.createClipProof(step);
            OPFormula baseFormula = target.getMatrixFormula().substitute(
                    target.getBoundVar(), zero);
            DRSimpleStep base = (DRSimpleStep) super.createStep(step);
            DRStepInfo info = (DRStepInfo) base
                    .createNewRepresentation("dravezo.foldriver.FOLDriver");
            ((FOLDriver) info.getDriver()).setText(baseFormula.toUnicode());
            base.attachRepresentation(info);
            base.startRepDriver(info);
            proof.addClipStep(base);

            // Step
            DRProof subproof = (DRProof) createSubProof(step, (DRProof) proof
                    .getStep());
            OPCompound arbitraryConstant = new OPCompound(target.getSymbolTable().generateConstant(), target.getSymbolTable());
            OPFormula premise = target.getMatrixFormula().substitute(target.getBoundVar(), arbitraryConstant);
            
            // The premise step gets the driver's premise rule, and c is recorded on it with
            // addConstant, as the step-case check expects one boxed constant.
            DRSimpleStep s1 = (DRSimpleStep) super.createStep(step,subproof);
            s1.changeProofRule(((DRProofDriver) step.getProofDriver())
                    .getPremiseRule());
            info = (DRStepInfo) s1
                    .createNewRepresentation("dravezo.foldriver.FOLDriver");
            ((FOLDriver) info.getDriver()).setText(premise.toUnicode());
            s1.attachRepresentation(info);
            s1.startRepDriver(info);
            s1.addConstant(arbitraryConstant.getFunctionSymbolString());
            subproof.steps().add(s1);

            OPTermList args = new OPTermList();
            args.addTerm(arbitraryConstant);
            OPCompound successor = new OPCompound(plusOne, args, target.getSymbolTable());
            // Replacing c by s(c) in the premise gives the step-case conclusion.
            OPFormula result = premise.substitute(arbitraryConstant, successor); 

            DRSimpleStep s2 = (DRSimpleStep) super.createStep(step, subproof);
            info = (DRStepInfo) s2
                    .createNewRepresentation("dravezo.foldriver.FOLDriver");
            ((FOLDriver) info.getDriver()).setText(result.toUnicode());
            s2.attachRepresentation(info);
            s2.startRepDriver(info);
            subproof.steps().add(s2);
            proof.addClipProof(subproof);
            proof.setDoCopy(false);
            ((DRSimpleStep) step).addSupport(base, base.getRepresentation());
            ((DRSimpleStep) step).addSupport(subproof, subproof.getRepresentation());
            return proof;
        } catch (BeanNotCreatedException e) {
            e.printStackTrace();
        } catch (StepAttachmentException e) {
            e.printStackTrace();
        } catch (StepNotCreatedException e) {
            e.printStackTrace();
        }
        catch (NoFormulaInStepException e) {            
        }
        // Creation failures are printed and, like a missing formula, fall through to null.
        return null;
    }
    
    public boolean isBackwardsDefaultingSupported() {
        return true;
    }

    public String toString() {
        return "Induction on naturals"; //$NON-NLS-1$

    }
}
