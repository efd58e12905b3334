/*
 * Supplies the FOL representation's goal rules, goal constraints, constraints editor and parser to
 * a proof driver. initDriver has to run first: it takes the FOL rule driver from the proof driver,
 * caches that driver's parser and sets the static heterogeneous-rule flag before calling the
 * superclass. createGoalRules reads that flag to decide whether the consequence rule gets its
 * non-consequence and disjunctive companions. Two static flags are shared by every instance, and
 * getGoalConstraints consults constraintsEnabled on each call.
 */
package dravezo.foldriver;

import java.awt.Image;
import java.net.URL;
import java.util.Collection;

import javax.swing.ImageIcon;

import dravezo.fitch.FitchProofDriver;
import dravezo.fol.FOLConstraintEditorToDriverFace;
import dravezo.fol.FOLParserWrapper;
import dravezo.fol.representation.parser.OPFOLParser;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.fold.FOLGoalConstraint;
import dravezo.fold.OPFOLGoalRule;
import dravezo.fold.OPFOLNonConsequenceGoalRule;
import dravezo.zen.Precondition;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDGoalDriver;
import dravezo.zen.proofdriver.OPDGoalRuleList;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.proofdriver.OPDisjunctiveGoalRule;
import dravezo.zen.proofeditor.OPEConstraintEditor;
import dravezo.zen.repdriver.OPDRepDriver;
import dravezo.zen.repdriver.OPERepDriver;

public class FOLGoalDriver extends OPDGoalDriver implements OPFOLDriverConstants, FOLParserWrapper
{
  /**
   * Static and shared by every goal driver; each initDriver sets it for the proof driver it is
   * given, false for a Fitch proof driver and true for any other, before its goal rules are made.
   */
  public static boolean includeGenericallyHeterogeneousRules = true;
  /**
   * Read on every getGoalConstraints call, so enabling or disabling changes the constraints handed
   * out by every goal driver from then on.
   */
  protected static boolean constraintsEnabled = true;
  
  public static void enableConstraints()
  {
  	constraintsEnabled = true;
  }
  public static void disableConstraints()
  {
  	constraintsEnabled = false;
  }
    /**
     * The internal representation name of this representation.
     * */
    public static final String REPRESENTATION_NAME = "fol";

    public String getInternalRepName() {
	    return REPRESENTATION_NAME;
    }
    
    public String getDisplayRepName() {
    	return "FOL";
    };

  
  protected FOLRuleDriver _fFOLRuleDriver; // accesses to any information the driver needs.
  protected OPFOLParser _fParser;

    /**
     * Null: this driver declares no precondition array.
     */
    public static final Precondition[] PRECONDITIONS = null;

  /**
   * The rule driver registered under "fol" must be an FOLRuleDriver for this cast to succeed; if
   * none is registered, the getParser call below throws NullPointerException.
   */
  public void initDriver(OPDProofDriver opd)
  {
    _fFOLRuleDriver = (FOLRuleDriver)opd.getRuleDriver(
      getInternalRepName()
    );
    _fParser=_fFOLRuleDriver.getParser(); 
    // Only consider generically heterogeneous rules in ordinary inquiries.
	includeGenericallyHeterogeneousRules = !(opd instanceof FitchProofDriver);
	super.initDriver(opd);
  }


 /**
  * Drops the rule list and the consequence rule, so the next createGoalRules call has to build
  * fresh ones.
  */
 public void closingRepresentation() {
   super.closingRepresentation();
 	_fGoalRules = null;
   	_fGoalRule = null;
 }


  public static final URL
    CONS_URL = FOLGoalDriver.class.getResource("images/Cons_x128.png");
  /**
   * Icon of the rule list built in createGoalRules; it is loaded when each instance is
   * constructed, even in headless mode, unlike the per-rule images.
   */
  public final Image CONS =
    new ImageIcon(CONS_URL).getImage();

    /** Creates the goal rules for FOL: the consequence rule and, when generically
        heterogeneous rules are included, the non-consequence rule and the
        disjunction of the two. */
    public OPDGoalRuleList createGoalRules()
    {
        // A new list is built on every call and replaces any earlier one in _fGoalRules.
        _fGoalRules = new OPDGoalRuleList(
          this, "gFOL", "...that the FOL<BR>sentence follows", "fol", CONS
        );
        _fGoalRule = new OPFOLGoalRule(this, "FOLGoalRule", "FOLGoalRule");
		// Images and descriptions are attached only when there is a UI.
		if (!isHeadless()) {
			_fGoalRule.setGoalImage(new ImageIcon(getClass().getResource("images/PosCons_x128.png")).getImage());
			_fGoalRule.setGoalDescription("Determine that the<BR>FOL sentence follows<BR>from the given information");
		}
        _fGoalRules.addGoalRule( _fGoalRule );
        // With the flag set, the list ends up with three rules (consequence, non-consequence,
        // their disjunction); without it, only the consequence rule.
        if (includeGenericallyHeterogeneousRules) {
          OPFOLNonConsequenceGoalRule nonCon =  new OPFOLNonConsequenceGoalRule(this);
      		if (!isHeadless()) {
      			nonCon.setGoalImage(new ImageIcon(getClass().getResource("images/NegCons_x128.png")).getImage());
      			nonCon.setGoalDescription("Show that the FOL<BR>sentence does not follow<BR>from the given information");
      		}
          _fGoalRules.addGoalRule(nonCon);
          // The disjunctive rule wraps the two rules already added to the list and gets the fixed
          // unique name "FOLDis".
          OPDisjunctiveGoalRule dis = new OPDisjunctiveGoalRule( _fGoalRule,  nonCon );
          dis._fUniqueName = "FOLDis";
          if (!isHeadless())
          	dis.setGoalImage(new ImageIcon(getClass().getResource("images/OpenCons_x128.png")).getImage());
          // The description is set whatever the headless state; only the image depends on it.
          dis.setGoalDescription("Decide whether or not the<BR>FOL sentence follows<BR>from the given information");
          _fGoalRules.addGoalRule(dis);
        }
        return _fGoalRules;
    }

	/**
	 * Creates and starts the FOL constraints editor bean.
	 */
	public OPEConstraintEditor createConstraintsEditor(OPDRepDriver driver)
	{
		FOLConstraintEditorToDriverFace folcEditor = null;
		try {
			String accessoryClassName = _fDravezo.getAccessoryClassName(
					FOLGoalDriver.REPRESENTATION_NAME, 
					FOLDriver.CONSTRAINTS_EDITOR_IDENTIFY); 
			// No accessory class is registered for the constraints-editor interface, so there is
			// no editor to build.
			if(null == accessoryClassName)
				return null;
			folcEditor = (FOLConstraintEditorToDriverFace)
			_fDravezo.createNewBean(accessoryClassName);
		} catch( BeanNotCreatedException ex ) {
			ex.printStackTrace();
			return null;
		}
		// The goal rep driver is handed over only when the driver passed in is also an
		// OPERepDriver; otherwise the editor is initialised without one.
		if(driver instanceof OPERepDriver)
			folcEditor.setGoalRepDriver( (OPERepDriver) driver );
		// init runs before startBean, so the editor is set up before the framework starts it.
		folcEditor.init();
		_fDravezo.startBean(folcEditor);
		return folcEditor;
	}

	/**
	 *@see OPDGoalDriver#getGoalConstraints()
	 */
	public Collection getGoalConstraints()
	{
		// The flag is checked at call time; while constraints are disabled the permissive set is
		// returned instead.
		if(constraintsEnabled)
			return FOLGoalConstraint.createCopy();
		else
			return FOLGoalConstraint.createPermissiveCopy();
	}
	public String toString()
	{
		return "FOLGoalDriver";
	}

  public OPFOLParser getParser()
  {
    return _fParser;
  }

  /**
   * The four archive methods are empty: no fields of this class are described, written or read,
   * and the rule driver and parser come from initDriver instead.
   */
  public void op_describeClassInfo(OPClassInfo info) {
  }

  public void op_encode( OPEncoder encoder ) throws OPCodingException {
  }

  public void op_decode( OPDecoder decoder ) throws OPCodingException {
  }

  public void op_finishDecoding() throws OPCodingException {
  }
}
