/*
 * Turns a finished proof into a rule that other proofs can cite as a lemma. Construction, through
 * loadLemma or by decoding followed by op_finishDecoding, scans the proof for consequence and
 * induction rules and parses its premise and goal sentences. check then matches the step's
 * sentence against the goal and the cited sentences against the premises, using the backtracking
 * search in tryMatch. tryMatch leaves its result in match, citationMap and termSubstitution, and
 * expandLemma reads them after rerunning the match. expandLemma clones the lemma proof into the
 * target proof, rewrites predicates and terms, renames clashing boxed constants, rewires citations
 * and drops the premises.
 */
package dravezo.fold;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dravezo.fol.FOLString;
import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPCompound;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.representation.OPHPSymbolTable;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.parser.ParseException;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.foldriver.FOLDriver;
import dravezo.proofdriver.DRGoal;
import dravezo.proofdriver.DRGoalList;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.proofdriver.DRStep;
import dravezo.proofdriver.DRSupportPack;
import dravezo.util.Timestamped;
import dravezo.util.proof.ProofTraversalUtilities;
import dravezo.util.proof.StepTest;
import dravezo.zen.BoxServices;
import dravezo.zen.Closedbox;
import dravezo.zen.EditorFrame;
import dravezo.zen.Dravezo;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.BeanNotOpenedException;
import dravezo.zen.exception.BeanNotStartedException;
import dravezo.zen.exception.CheckSumException;
import dravezo.zen.exception.FileNotFoundException;
import dravezo.zen.exception.FileOfWrongTypeException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofdriver.OPLemmaRule;
import dravezo.zen.proofeditor.RuleControl;
import dravezo.zen.proofeditor.SimpleStepFace;
import dravezo.zen.repdriver.OPDRepDriver;

public class FOLLemmaRule extends OPFOLRule implements OPLemmaRule, Timestamped {
    

    /**
     * Read only when a lemma is constructed or read back, so changing these later does not affect
     * existing rules.
     */
    public static boolean enableConInferences = false;
    public static boolean enableIndInferences = true;
    public static boolean enableAnaInferences = false;
	
	/**
	 * Registered with the class name in op_describeClassInfo as the encoded format version.
	 */
	private static final  int			codableVersionID	= 1;
	/**
	 * Set by setLemmaProofDriver or op_decode; encoded as "p" and the source of proof after
	 * decoding.
	 */
	private DRProofDriver 		proofDriver;
	private DRProof 			proof;
	private OPDStatusObject 	status;
	/**
	 * Parsed premise formulas; index k always corresponds to premiseSteps index k because both
	 * lists are appended together.
	 */
	private List 				premises;
	/**
	 * The premise steps themselves, which check passes to tryMatch; tryMatch reparses each step's
	 * text rather than using premises.
	 */
	private List				premiseSteps;
	private OPFormula 			goal;
	private DRGoal 				goalStep;
	/**
	 * Clone of the goal's first satisfier from the most recent expandLemma; null before any
	 * expansion.
	 */
	private DRStep 				lastSatisfier;
	/**
	 * Formula list left by the last tryMatch, read in pairs by expandLemma as from and to of each
	 * predicate substitution.
	 */
	private OPFormulaList 		match;
	
	//Matching citations and premises
	private Hashtable			citationMap			= new Hashtable();
	/**
	 * Replaced wholesale by the term bindings of a successful tryMatch and applied by
	 * substituteTerms.
	 */
	private Hashtable			termSubstitution	= new Hashtable();
	/**
	 * Cached viewer window so repeated view commands reuse it instead of opening another.
	 */
	private EditorFrame			lemmaFrame			= null;
        
        private boolean usesConRule = false;
        private boolean usesIndRule = false;
        /**
         * Non-null when the lemma uses a disallowed rule kind; check then rejects every use with
         * this text.
         */
        private String useError = null;
        /**
         * One vector of timestamps per source, with the lemma file's own first, as built by
         * loadLemma.
         */
        private Vector<Vector<Long>> timestamps;
	
	/**
	 * Leaves proof, goal and the premise lists unset until op_decode and op_finishDecoding fill
	 * them.
	 */
	public FOLLemmaRule()
	{
		_fColor = Color.blue;
	}
	
	public FOLLemmaRule(String name, DRProof proof, DRGoal goal, OPDRuleDriver driver)
	{
        // Starts with no timestamps.
        this(name, proof, goal, driver, new Vector<Vector<Long>>());
	}
	
	public FOLLemmaRule(String name, DRProof proof, DRGoal goal, OPDRuleDriver driver, Vector<Vector<Long>> timestamps)
	{
		// Spaces become underscores in the unique name, e.g. "My Lemma" gives "My_Lemma";
		// op_finishDecoding turns it back into spaces.
		super(driver, name.replace(" ", "_"), name, name, Color.blue);
		this.proof = proof;
		this.goalStep = goal;
		// Checked once here; check later only reads the saved status, so edits to the lemma proof
		// after construction are not seen.
		this.status = this.proof.checkRule();
		this.premises = new ArrayList();
		this.premiseSteps = new ArrayList();
        this.timestamps = timestamps;
                
        // The traversal below starts at step 0, so an empty proof cannot be scanned.
        if(proof.getSteps().size() <= 0)
            throw new RuntimeException("Lemma proof is empty.");
                
        // The test only records which rule kinds occur, returning false for each step.
        ProofTraversalUtilities.traverseDown((OPDStep) proof.getSteps().get(0), new StepTest() {
            public boolean testStep(OPDStep step) {
                usesConRule |= step.getRule().isConRule();
                usesIndRule |= step.getRule() instanceof NatInduction;
                usesIndRule |= step.getRule() instanceof StrongInduction;
                return false;
            }
        });
        String error = null;
        // When both kinds are used and both are disabled, only the consequence message is kept.
        if(usesConRule && !enableConInferences) {
            error = "Lemmas may not use consequence rules.";
        } else if (usesIndRule && !enableIndInferences) {
            error = "Lemmas may not use induction rules.";
        }
        if(error != null) {
            // A dialog is shown only on the Swing event thread; elsewhere the message goes to
            // standard output.
            if(SwingUtilities.isEventDispatchThread())
                JOptionPane.showMessageDialog(null, error, "Invalid Lemma", JOptionPane.ERROR_MESSAGE);
            else
                System.out.println("FOLLemmaRule: " + error);
            useError = error;
            // Returning early leaves premises empty and goal null, but check looks at useError
            // first, so they are never read.
            return; 
        }
                
                
        // Only simple premise steps with a FOL driver and non-empty text count; a premise that
        // fails to parse is printed and skipped, so premises can be shorter than the proof's
        // premise list.
        for(Iterator itr = this.proof.getSteps().iterator(); itr.hasNext();)
		{
			DRStep s = (DRStep) itr.next();
			
			if(!(s instanceof DRSimpleStep) || !s.getRule().isPremiseRule())
				continue;
			
			OPDRepDriver dr = ((DRSimpleStep) s).getRepresentation().getDriver();
			
			if(!(dr instanceof FOLDriver))
				continue;
			
			try {
				String text = ((FOLDriver) dr).getText();
				
				if(text.length() <= 0)
					continue;
				
				OPFormula f = StringToFormulaParser.getFormula(text, ((FOLDriver) dr).getSymbolTable());
				premises.add(f);
				premiseSteps.add(s);
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}
		}
		
		// The goal step must have a FOL driver or this cast throws; blank goal text leaves goal
		// null.
		FOLDriver dr = (FOLDriver) goal.getRepresentation().getDriver();
		try {
			if(dr.getText().trim().length() > 0)
				this.goal = StringToFormulaParser.getFormula(dr.getText(), dr.getSymbolTable());
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
	}
	
	public OPDProof getProof()
	{
		return proof;
	}
	
	public OPDGoal getGoal()
	{
		return goalStep;
	}
	
	public void setLemmaProofDriver(DRProofDriver driver)
	{
		this.proofDriver = driver;
	}
	
	public DRProofDriver getLemmaProofDriver()
	{
		return this.proofDriver;
	}
	
	@Override
	public boolean hasControls()
	{
		return true;
	}
	
	@Override
	public RuleControl[] getControls(final SimpleStepFace step)
	{
		ActionListener expandListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				step.actionPerformed(e);
			}
		};
		
		ImageIcon viewImage = new ImageIcon(FOLLemmaRule.class.getResource("images/ViewLemma.png"));
		ImageIcon expandImage = new ImageIcon(FOLLemmaRule.class.getResource("images/ExpandLemma.png"));
		RuleControl viewControl = new RuleControl(viewImage.getImage(), viewImage.getImage(), expandListener, "VIEW_LEMMA_COMMAND", "VIEW_LEMMA_COMMAND");
		RuleControl expandControl = new RuleControl(expandImage.getImage(), expandImage.getImage(), expandListener, "EXPAND_LEMMA_COMMAND", "EXPAND_LEMMA_COMMAND");
		return new RuleControl[] { viewControl, expandControl };
	}
        
        public Vector<Vector<Long>> getTimestamps() { return timestamps; }
	
	@Override
	public OPDStatusObject check(OPDSimpleStep step)
	{
            // The rule-kind error takes precedence over every other check.
            if(useError != null)
                return new OPDStatusObject(-1, useError, useError);
            
		// Check if the lemma's proof is valid.
		if(status.getCheckMarkStatus() != 1)
			return new FOLRuleStatus(73);
		
		// Make sure we have a FOL driver.
		OPDRepDriver dr = step.getRepresentation().getDriver();
		
		if(!(dr instanceof FOLDriver))
			return new FOLRuleStatus(24);
		
		FOLDriver fdr = (FOLDriver) dr;
		OPFormula f;
		
		try {
            f = StringToFormulaParser.getFormula(fdr.getText(), fdr.getSymbolTable());
		}
		catch(UnsupportedEncodingException e)
		{
			return new FOLRuleStatus(24);
		}
		catch(ParseException e)
		{
			return new FOLRuleStatus(24);
		}
		
		// Bindings gathered while matching the goal are handed on to tryMatch, so each premise
		// must be matched in a way consistent with how the goal was matched.
		OPFormulaList l = new OPFormulaList(fdr.getSymbolTable());
		Hashtable termReplacements = new Hashtable();
		// A blank lemma goal (goal null) matches no sentence.
		if(goal == null || !goal.formulaMatch(f, l, termReplacements))
			return new FOLRuleStatus(74);
		
		// Check if the premises can be matched up with the supports.
		List citations = new ArrayList();
		
		// Each cited step must be FOL and parse; f is reassigned only to test parsing.
		for(Enumeration en = step.getSupport().elements(); en.hasMoreElements(); )
		{
			DRSupportPack p = (DRSupportPack) en.nextElement();
			OPDRepDriver sdr = p.getOPDStep().getRepresentation().getDriver();
			
			if(!(sdr instanceof FOLDriver))
				return new FOLRuleStatus(4);
			
			FOLDriver fsdr = (FOLDriver) sdr;
			
			try {
				f = StringToFormulaParser.getFormula(fsdr.getText(), fsdr.getSymbolTable());
				citations.add(p.getOPDStep());
			}
			catch(UnsupportedEncodingException e)
			{
				return new FOLRuleStatus(19);
			}
			catch(ParseException e)
			{
				return new FOLRuleStatus(19);
			}
		}
		
		// Counts must agree exactly, e.g. two premises and three citations give "Exactly 2 FOL
		// sentences must be cited."
		if(citations.size() != premises.size())
			return new OPDStatusObject(-1, "Exactly " + premises.size() + " FOL " + (premises.size() > 1 ? "sentences" : "sentence") + " must be cited.", "Exactly " + premises.size() + " FOL " + (premises.size() > 1 ? "sentences" : "sentence") + " must be cited.");
		
		// The counts are equal at this point, so zero premises also means zero citations and
		// nothing is left to pair.
		if(premises.size() == 0 || tryMatch(citations, premiseSteps, l, termReplacements))
			return new OPDStatusObject(1, "", "");
		
		return new FOLRuleStatus(75);
	}
	
	/**
	 * Valid only after expandLemma has run.
	 */
	public OPDStep getSatisfier()
	{
		return lastSatisfier;
	}
	
	public OPDProof expandLemma(OPDProofDriver proofDriver, OPDRepDriver conclusion, OPDStep support[])
	{
		// Seeded with the lemma's proof driver mapped to the target driver; the lookups below rely
		// on clone recording each original step against its copy in this same table.
		Hashtable stepMap = new Hashtable();
		stepMap.put(this.proof.getProofDriver(), proofDriver);
		
		DRProof expanded;
		
		try {
            expanded = (DRProof) this.proof.clone(stepMap);
    	}
		catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
			
			return null;
		}
		
		// Requires the goal to have at least one satisfier; the result is the cloned copy of it.
		this.lastSatisfier = (DRStep) stepMap.get(goalStep.getSatisfiers().get(0));
		
		// The conclusion must be FOL or the cast throws; a parse failure returns null.
		FOLDriver cDriver = (FOLDriver) conclusion;
		OPFormula f;
		
		try {
			f = StringToFormulaParser.getFormula(cDriver.getText(), cDriver.getSymbolTable());
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
			
			return null;
		}
		catch(ParseException e)
		{
			e.printStackTrace();
			
			return null;
		}
		
		OPFormulaList l = new OPFormulaList(cDriver.getSymbolTable());
		Hashtable termReplacements = new Hashtable();
		// check's bindings were local, so the goal match is repeated to rebuild them; its result
		// is not tested because check already accepted this step.
		goal.formulaMatch(f, l, termReplacements);
		
		List supportList = new ArrayList();
		
		// Supports that fail to parse are left out of the match.
		for(int i = 0; i < support.length; i++)
		{
			FOLDriver driver = (FOLDriver) support[i].getRepresentation().getDriver();
			
			try {
				f = StringToFormulaParser.getFormula(driver.getText(), driver.getSymbolTable());
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
				
				continue;
			}
			catch(ParseException e)
			{
				e.printStackTrace();
				
				continue;
			}
			
			supportList.add(support[i]);
		}
		
		// Shadows the field with the cloned proof's premise steps, so citationMap ends up keyed by
		// cloned steps, which replaceSupport below looks up.
		ArrayList premises = new ArrayList();
		premises.addAll(expanded.getPremiseSteps());
		// Run for its side effects on match, citationMap and termSubstitution.
		tryMatch(supportList, premises, l, termReplacements);
		
		// match holds pairs, so i steps by two and formulaAt(i) is replaced by formulaAt(i + 1).
		// Each pair rewrites every FOL step among the cloned values, and each text is reparsed, so
		// later pairs apply on top of earlier ones.
		for(int i = 0; i < match.count(); i += 2)
		{
			for(Iterator itr = stepMap.values().iterator(); itr.hasNext(); )
			{
				Object next = itr.next();
				
				// stepMap values also include the target proof driver, which this skips.
				if(!(next instanceof OPDStep))
					continue;
				
				OPDStep s = (OPDStep) next;
				OPDRepDriver d = (s.getRepresentation() == null) ? null : s.getRepresentation().getDriver();
				if(!(d instanceof FOLDriver))
					continue;
				FOLDriver fd = (FOLDriver) d;
				
				try {
					f = StringToFormulaParser.getFormula(fd.getText(), fd.getSymbolTable());
				}
				catch(UnsupportedEncodingException e)
				{
					e.printStackTrace();
					
					continue;
				}
				catch(ParseException e)
				{
					e.printStackTrace();
					
					continue;
				}
				
				fd.setText(substitute(fd.getSymbolTable(), f, match.formulaAt(i), match.formulaAt(i + 1)));
			}
			
		}
		
		// Term bindings are applied after all predicate substitutions, over the same cloned steps.
		for(Iterator itr = stepMap.values().iterator(); itr.hasNext(); )
		{
			Object next = itr.next();
			
			if(!(next instanceof OPDStep))
				continue;
			
			OPDStep s = (OPDStep) next;
			OPDRepDriver d = (s.getRepresentation() == null) ? null : s.getRepresentation().getDriver();
			if(!(d instanceof FOLDriver))
				continue;
			FOLDriver fd = (FOLDriver) d;
			
			try {
				f = StringToFormulaParser.getFormula(fd.getText(), fd.getSymbolTable());
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
				
				continue;
			}
			catch(ParseException e)
			{
				e.printStackTrace();
				
				continue;
			}
			
			fd.setText(substituteTerms(f));
		}
		
		// Shadows the field; this is the target proof, whose top proof is walked from its first
		// step.
		OPDProof proof = ((DRProofDriver) proofDriver).getProof();
                                    
                                    // Names already in use in the target proof.
                                    List usedVars = new ArrayList();
                                    
                                    ProofTraversalUtilities.traverseDown((OPDStep) ((DRProof) proof).getTopProof().getSteps().get(0), new StepTest(){
                                        public boolean testStep(OPDStep step){
                                            usedVars.addAll(step.getBoxedConstants());
                                            if(step.getRepresentation() == null || !(step.getRepresentation().getDriver() instanceof FOLDriver))
                                                return false;
                                            
                                            List l = ((FOLDriver) step.getRepresentation().getDriver()).getMentionedNames();
                                            usedVars.addAll(l);
                                            return false;
                                        }});
                                    
		// Rename boxed constants of the lemma that clash with names already in use.
		ProofTraversalUtilities.traverseDown((DRStep) expanded.getSteps().get(0),new StepTest()
			{
				public boolean testStep(OPDStep step)
				{
					// Only boxed constants introduced on premise steps are checked for clashes.
					if(!step.getRule().isPremiseRule())
						return false;
					
					for(int i = 0; i < step.getBoxedConstants().size(); i++)
					{
						String c = (String) step.getBoxedConstants().get(i);
						
						if(usedVars.contains(c))
						{
							// The clashing name is looked up as a function symbol in the
							// conclusion's table, and a fresh constant from the same table
							// replaces it.
							OPTerm original = new OPCompound(cDriver.getSymbolTable().lookupFunction(c), cDriver.getSymbolTable());
							final OPTerm replacement = new OPCompound(cDriver.getSymbolTable().generateConstant(), cDriver.getSymbolTable());
							step.getBoxedConstants().remove(c);
							// The next constant has moved to index i, so it is looked at next.
							i--;
							step.getBoxedConstants().add(replacement.toUnicode());
							// Walks from the renaming step downward, replacing the old constant in
							// each FOL sentence and in each boxed-constant list that holds it.
							ProofTraversalUtilities.traverseDown(step, new StepTest()
								{
									public boolean testStep(OPDStep s)
									{
										OPDRepDriver d = (s.getRepresentation() == null) ? null : s.getRepresentation().getDriver();
										if(!(d instanceof FOLDriver))
											return false;
										FOLDriver fd = (FOLDriver) d;
										
										OPFormula f;
										
                                            try {
                                                f = StringToFormulaParser.getFormula(fd.getText(), fd.getSymbolTable());
                                            }
                                            catch(UnsupportedEncodingException e)
                                            {
                                                    e.printStackTrace();
                                                    
                                                    return false;
                                            }
                                            catch(ParseException e)
                                            {
                                                    e.printStackTrace();
                                                    
                                                    return false;
                                            }
											
											if(s.getBoxedConstants().contains(c))
											{
												s.getBoxedConstants().remove(c);
												s.getBoxedConstants().add(replacement.toUnicode());
											}
											
                                            fd.setText(f.substitute(original, replacement).toUnicode());
											
											return false;
									}
								});
						}
					}
					
					return false;
				}
			});
		// Must run after tryMatch has filled citationMap: uses of each matched premise are
		// redirected to the step cited for it, and then the premises are removed.
		expanded.replaceSupport(citationMap);
		expanded.removePremises();
		
		return expanded;
	}
	
	/**
	 * Returns the formula's text in parser form so the caller can store it and parse it again.
	 */
	protected String substitute(OPSymbolTable symbolTable, OPFormula formula, OPFormula from, OPFormula to)
	{
        // First treats the whole from formula as a predicate name, which succeeds when its printed
        // form is a known predicate.
        int predicateIndex = symbolTable.lookupPredicate(from.toString());
		
		if(predicateIndex >= 0)
		{
			formula = formula.substituteFormulaForPredicate(predicateIndex, to);
				
            return FOLString.getTextForParser(formula.toUnicode());
		}
		
		// Otherwise an atom is replaced through its predicate symbol; an unknown predicate leaves
		// the formula unchanged.
		if(from instanceof OPAtom)
		{
			OPAtom atom = (OPAtom) from;
			predicateIndex = symbolTable.lookupPredicate(atom.getPredicateSymbol());
			
			if(predicateIndex >= 0)
			{
				formula = formula.substituteFormulaForPredicate(predicateIndex, to);
                return FOLString.getTextForParser(formula.toUnicode());
			}
			else
				return FOLString.getTextForParser(formula.toUnicode());
		}
		
		// Reached only when from is neither a known predicate name nor an atom.
		throw new RuntimeException("Non atomic substitution?");
	}
	
	protected String substituteTerms(OPFormula f)
	{
		// Entries are applied one after another, each on the previous result; Hashtable gives no
		// defined order.
		for(Iterator itr = termSubstitution.entrySet().iterator(); itr.hasNext(); )
		{
			Map.Entry ent = (Map.Entry) itr.next();
			
			f = f.substitute((OPTerm) ent.getKey(), (OPTerm) ent.getValue());
		}
		
        return FOLString.getTextForParser(f.toUnicode());
	}
	
	public boolean tryMatch(List citations, List premises, OPFormulaList l, Hashtable termReplacements)
	{
		// Succeeds as soon as either list is empty, so if the lists differ in length the extra
		// entries stay unpaired. citationMap is cleared here and filled only while a successful
		// search returns, so it holds just the winning pairings; match is the list found so far.
		if(premises.size() == 0 || citations.size() == 0)
		{
			match = l;
			
			if(citationMap == null)
				citationMap = new Hashtable();
			
			citationMap.clear();
			
			if(termSubstitution == null)
				termSubstitution = new Hashtable();
		
			termSubstitution = termReplacements;
			
			return true;
		}
		
		// The first citation is parsed once and tried against each premise in turn.
		OPDStep cstep = (OPDStep) citations.get(0);
		FOLDriver cd = (FOLDriver) cstep.getRepresentation().getDriver();
		OPFormula c;
		
		try {
			c = StringToFormulaParser.getFormula(cd.getText(), cd.getSymbolTable());
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
			
			return false;
		}
		catch(ParseException e)
		{
			e.printStackTrace();
			
			return false;
		}
		
		for(int i = 0; i < premises.size(); i++)
		{
			try {
				OPDStep fstep = (OPDStep) premises.get(i);
                
				// Premise steps without a representation cannot match and are passed over.
				if(fstep.getRepresentation() == null) continue;
                
                FOLDriver fd = (FOLDriver) fstep.getRepresentation().getDriver();
                OPFormula f = StringToFormulaParser.getFormula(fd.getText(), fd.getSymbolTable());
                // Copies keep a failed branch from leaving bindings in the caller's l and
                // termReplacements.
                OPFormulaList ml = l.copy();
                Hashtable terms = (Hashtable) termReplacements.clone();
				
				if(!f.formulaMatch(c, ml, terms))
					continue;
				
				// Removing the paired premise and citation shrinks both lists by one per level.
				// For example, with citations [A, B] and premises [P1, P2], A is tried against P1
				// and the search recurses on [B] and [P2]; if that fails, A is tried against P2.
				List otherPremises = (List) ((ArrayList) premises).clone();
				otherPremises.remove(premises.get(i));
				List otherCitations = (List) ((ArrayList) citations).clone();
				otherCitations.remove(cstep);
				match = ml;
				if(tryMatch(otherCitations, otherPremises, ml, terms))
				{
					// The rest matched, so record this pairing on the way back.
					citationMap.put(fstep, cstep);
					
					return true;
				}
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
				
				return false;
			}
			catch(ParseException e)
			{
				e.printStackTrace();
				
				return false;
			}
		}
		
		return false;
	}
	
	@Override
	public void op_describeClassInfo(OPClassInfo info)
	{
		super.op_describeClassInfo(info);
		// Declares the fields of this class, after those of the superclass, under
		// codableVersionID.
		info.addClass(this.getClass().getName(), codableVersionID);
		// op_decode falls back to an empty vector when "t" cannot be read.
		info.addField("p", (byte) 18);
		info.addField("t", (byte) 18);
	}
	
	@Override
	public void op_encode(OPEncoder encoder) throws OPCodingException
	{
		// Only the lemma's proof driver and timestamps are stored; premises, goal and status are
		// rebuilt in op_finishDecoding. op_decode reads the fields back in the same order.
		encoder.notifyEncodeStart(FOLLemmaRule.class);
		super.op_encode(encoder);
		encoder.encodeObject("p", this.proofDriver);
		encoder.encodeObject("t", this.timestamps);
		encoder.notifyEncodeEnd(FOLLemmaRule.class);
	}
	
	@Override
	public void op_decode(OPDecoder decoder) throws OPCodingException
	{
		decoder.notifyDecodeStart(FOLLemmaRule.class);
		super.op_decode(decoder);
		this.proofDriver = (DRProofDriver) decoder.decodeObject("p");
		// The proof is always taken from the decoded driver, so "p" must decode to a driver with a
		// proof.
		this.proof = (DRProof) proofDriver.getProof();
                try {
                    this.timestamps = (Vector<Vector<Long>>) decoder.decodeObject("t");
                } catch (OPCodingException e) {
                    this.timestamps = new Vector<Vector<Long>>();
                }
		decoder.notifyDecodeEnd(FOLLemmaRule.class);
	}
	
	@Override
	public void op_finishDecoding() throws OPCodingException
	{
		// Restarts the lemma proof under "./" with its chosen name plus ".prf"; any failure is
		// rethrown as an OPCodingException with the same message.
		Dravezo p = Dravezo.createDravezo(getChosenName(), proof);
		
		try {
			p.dravezoReStart(Closedbox.GetCurrentBoxServices(), "./", this.getChosenName() + ".prf", true, false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new OPCodingException(e.getMessage());
		}
		
		// Reverses the underscores from the constructor, e.g. "My_Lemma" gives "My Lemma", for
		// both the chosen and menu names.
		_fChosenName = _fMenuString = _fUniqueName.replace("_", " ");
		// The consequence and induction scan from the constructor is rerun here, without its
		// message, so a decoded rule keeps its useError.
		ProofTraversalUtilities.traverseDown((OPDStep) proof.getSteps().get(0), new StepTest() {
            public boolean testStep(OPDStep step) {
                usesConRule |= step.getRule().isConRule();
                usesIndRule |= step.getRule() instanceof NatInduction || step.getRule() instanceof StrongInduction;
                return false;
            }
        });
        if(usesConRule && !enableConInferences)
            useError = "Lemmas may not use consequence rules.";
        else if (usesIndRule && !enableIndInferences)
            useError = "Lemmas may not use induction rules.";
		// Status is recomputed from the decoded proof.
		status = proof.checkRule();
		premises = new ArrayList();
		premiseSteps = new ArrayList();
		
		for(Iterator itr = proof.getSteps().iterator(); itr.hasNext();)
		{
			DRStep s = (DRStep) itr.next();
			
			if(!(s instanceof DRSimpleStep) || !s.getRule().isPremiseRule())
				continue;
			
			OPDRepDriver dr = ((DRSimpleStep) s).getRepresentation().getDriver();
			
			// Unlike the constructor, empty drivers are skipped through isEmpty and parsing uses
			// the default symbol table instead of the driver's own.
			if(!(dr instanceof FOLDriver) || ((FOLDriver) dr).isEmpty())
				continue;
			
			try {
                OPFormula f = StringToFormulaParser.getFormula(((FOLDriver) dr).getText(), OPHPSymbolTable.getDefaultSymbolTable());
				premises.add(f);
				premiseSteps.add(s);
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}
		}
		
		DRGoalList gl = proofDriver.getGoalList();
		Enumeration en = gl.getGoals();
		// Only the first goal is read, and it must be FOL.
		DRGoal g = (DRGoal) en.nextElement();
		
		if(!(g.getRepresentation().getDriver() instanceof FOLDriver))
		{
			throw new RuntimeException("Lemma file must contain exactly one FOL goal.");
		}
		else
		{
			FOLDriver dr = (FOLDriver) g.getRepresentation().getDriver();
			
			try {
                goalStep = g;
				goal = StringToFormulaParser.getFormula(dr.getText(), OPHPSymbolTable.getDefaultSymbolTable());
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads and restarts the proof file with its name cut at the last dot, e.g. "lemma.prf" gives
	 * "lemma"; a name with no dot makes substring throw.
	 */
	public static FOLLemmaRule loadLemma(File f, OPDRuleDriver driver) throws BeanNotOpenedException, FileNotFoundException, FileOfWrongTypeException, CheckSumException, BeanNotStartedException, java.io.FileNotFoundException, Exception
	{
		BoxServices b = Closedbox.GetCurrentBoxServices();
		Dravezo p = b.readDravezoFile(f, new FileInputStream(f), f.getParent(), f.getName());
		p.dravezoReStart(b, f.getParent(), f.getName().substring(0, f.getName().lastIndexOf(".")), true, false);
		DRGoalList gl = ((DRProofDriver) p.getStartBean()).getGoalList();
		DRProof dp = (DRProof) ((DRProofDriver) p.getStartBean()).getProof();
		
		// Rejects files with zero or several goals as well as a non-FOL goal, all with the same
		// message.
		if(gl.size() != 1)
		{
			throw new RuntimeException("Lemma file must contain exactly one FOL goal.");
		}
		else
		{
			Enumeration en = gl.getGoals();
			DRGoal g = (DRGoal) en.nextElement();
			
			if(!(g.getRepresentation().getDriver() instanceof FOLDriver))
				throw new RuntimeException("Lemma file must contain exactly one FOL goal.");
            
            // The file's own timestamps come first, then any auxiliary ones.
            Vector<Vector<Long>> tstamps = new Vector<Vector<Long>>();
            tstamps.add(p.getTimestamps());
            if(p.getAuxTimestamps() != null) tstamps.addAll(p.getAuxTimestamps());
			
			FOLLemmaRule r = new FOLLemmaRule(p.getTitle(), dp, g, driver, tstamps);
			// Needed so op_encode can store the driver.
			r.setLemmaProofDriver((DRProofDriver) p.getStartBean());
			return r;
		}
	}
	
	/**
	 * Only the view command is handled here; any other command returns with no effect.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if("VIEW_LEMMA_COMMAND".equals(e.getActionCommand()))
		{
			DRProof p = (DRProof) getProof();
			
			// A window opened earlier is shown again instead of creating another.
			if(lemmaFrame != null)
			{
				lemmaFrame.setVisible(true);
				
				return;
			}
			
			try {
				Dravezo op = Dravezo.createDravezo(this.getChosenName(), p);
				Closedbox.GetCurrentBoxServices().displayProof(op, "./");
				
				lemmaFrame = (EditorFrame) ((DRProofDriver) op.getStartBean()).getPEPane();
                // Closing the lemma window does not close the file.
                lemmaFrame.closeFileOnWindowClosing = false;
			}
			catch(BeanNotStartedException ex)
			{
				// lemmaFrame stays null on failure, so the next view command tries again.
				JOptionPane.showMessageDialog(null, "Could not display lemma.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			
			return;
		}
	}
	
	@Override
	public String toString()
	{
		// Gives, e.g., "Lemma (My Lemma)".
		return "Lemma (" + _fChosenName + ")";
	}
}
