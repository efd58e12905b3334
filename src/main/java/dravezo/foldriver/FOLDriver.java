package dravezo.foldriver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import dravezo.awt.MessageDialog;
import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.FOLEditorToFOLDriverFace;
import dravezo.fol.FOLString;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPSymbolTable;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.OPTermList;
import dravezo.fol.representation.parser.OPFOLParser;
import dravezo.fol.representation.parser.ParseException;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.fol.util.FOLRuleStatus;
import dravezo.fol.util.OPFOLDriverConstants;
import dravezo.fold.FOLGoalConstraint;
import dravezo.zen.DravezoFace;
import dravezo.zen.Precondition;
import dravezo.zen.archive.OPArchiver;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPClassInfoOb;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.archive.OPUnarchiver;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.exception.OPCodingFieldException;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.proofeditor.OPEConstraintEditor;
import dravezo.zen.repdriver.IllFormedRepresentationException;
import dravezo.zen.repdriver.LabelCompatibleRepDriver;
import dravezo.zen.repdriver.SententialRepDriver;
import dravezo.zen.repeditor.OPERepEditor;
import dravezo.zen.repeditor.StandaloneEditor;
import dravezo.zen.representation.DiagrammaticModelEdit;
import dravezo.zen.representation.SententialRepresentation;
import dravezo.zen.stepdriver.StepDriverToStepEditorFace;

/** FOLDriver handles FOL representations. This class manages a FOL editor bean. */

public class FOLDriver
  extends SententialRepDriver
  implements FOLDriverToFOLEditorFace, OPFOLDriverConstants, LabelCompatibleRepDriver, OPCodable, Serializable, Cloneable
{
	
	private static final long serialVersionUID = 1L;
	

    /** 
     * The internal representation name of this representation.
     * */
    public static final String REPRESENTATION_NAME = "fol";

    public OPSymbolTable getSymbolTable() {
    	return _fFOLRuleDriver.getSymbolTable();
    }

    /**
     * Called when a rep editor has been started; answers the FOL editor face
     * this driver is using.
     * */
	public Object installRepEditor(OPERepEditor editor) {
		return _fFolEditorFace;
	}

    /**
     * When forced and no standalone editor is installed yet, creates, connects and
     * starts a standalone FOL editor. Answers the current editor.
     * */
	public OPERepEditor createGoalSpecEditor(OPDGoalRule rule, boolean force) {
		// Only a forced call with no standalone editor yet builds one; otherwise the current
		// editor is answered as is, possibly null.
		if( !(_fFolEditorFace instanceof StandaloneEditor) && force ) {
			StandaloneEditor folEditor = null;
			try {
				String accessoryClassName = _fDravezo.getAccessoryClassName(REPRESENTATION_NAME,
						"dravezo.zen.repeditor.StandaloneEditor");
				// No configured accessory answers null and leaves the current editor in place.
				if(null == accessoryClassName)
					return null;
				folEditor = (StandaloneEditor) _fDravezo.createNewBean(accessoryClassName);
				if( !(folEditor instanceof OPERepEditor) )
					return null;
			}
			catch( BeanNotCreatedException ex) {
				ex.printStackTrace();
				return null;
			}
			// Checked before assignment, so a bean lacking the driver face leaves the old editor
			// attached.
			if( !(folEditor instanceof FOLEditorToFOLDriverFace) )
				return null;
			if (_fFolEditorFace != null)
				theText = _fFolEditorFace.getContent().getTextForParser();
			_fFolEditorFace = (FOLEditorToFOLDriverFace) folEditor;
			_fFolEditorFace.addFOLDriver(this);
			// The new editor is seeded from theText, taken above from the editor it replaces, if any.
			_fFolEditorFace.setContent(new FOLString(theText));
			_fDravezo.startBean(_fFolEditorFace);
			return (OPERepEditor) _fFolEditorFace;
		}
		else
			return (OPERepEditor) _fFolEditorFace;
	}
			
	public void installConstraintsEditor(Object editor) {
		_fConstraintEditor = (OPEConstraintEditor)editor;
	}

	public void deinstallConstraintsEditor(Object editor) {
		if(_fConstraintEditor == editor)
			_fConstraintEditor=null;
	}

	/**
	 * A clone is equal only to its original. Otherwise two FOL drivers are equal when
	 * their parsed formulas are equal, or, if parsing fails, when their texts are equal.
	 * */
    public boolean equals(Object other)
    {
    	if(!(other instanceof FOLDriver))
    		return super.equals(other);
    	else {
    		// A clone equals only its original, and an original equals a clone only if it is that
    		// clone's orig, so two clones of one original are never equal.
    		if(isClone && orig != other)
    			return false;
    		else if(((FOLDriver)other).isClone && ((FOLDriver)other).orig != this)
    			return false;
    	}
    	// Any exception while parsing either side falls back to comparing parser text; a null
    	// parsed formula on this side answers false.
    	try {
    		OPFormula f = (OPFormula)getRepresentation();
    		OPFormula g = (OPFormula)((FOLDriver)other).getRepresentation();
    		return f != null && f.equals(g);
    	} catch (Exception e) {
    		if(getText().equals(((FOLDriver)other).getText()))
    			return true;
    		else
    			return false;
    	}
    }

    private int codableVersionID = 1;
    private OPDStep _fOPDStep = null;
    /**
     * Transient: not archived, and set again from the proof driver in dravezoBeanStart.
     */
    protected transient FOLRuleDriver _fFOLRuleDriver;
    /**
     * Stored text, read only while no editor is attached; with an editor, getText reads the editor
     * content instead.
     */
    private String theText = "";
    private FOLEditorToFOLDriverFace _fFolEditorFace = null;
    private OPEConstraintEditor _fConstraintEditor = null;
	/**
	 * Decoded boxed constants and goal constraints are held here until setStep and setGoal supply
	 * a step and a goal to receive them.
	 */
	private java.util.Collection _fBoxedConstantsTemp;
	private java.util.Collection _fGoalConstraintsTemp;
    public String getIndex()
    {
        // _fOPDStep is null before setStep and after closingRepresentation, so this is valid only
        // in between.
        return _fOPDStep.getIndex();
    }
    public String getText() {
      // Editor content takes precedence over theText.
      if (_fFolEditorFace != null) {
        return _fFolEditorFace.getContent().getTextForParser();
      }
     	return FOLString.getTextForParser(theText);
    }
    
	public String getFormattedText()
	{
		return FOLString.getTextForDisplay(getText());
	}
	
	/** Answers the formula parsed from the current text.
	@throws Exception*/
	public SententialRepresentation getRepresentation() throws Exception
	{
		// Leading and trailing whitespace is trimmed; a parse failure propagates to the caller.
		return StringToFormulaParser.getFormula(getText().trim());
	}

    /** Answers the list of constants mentioned in this representation. */
    public List getMentionedNames() {
        String text = getText();
        List constantsInUse = new ArrayList();
        // Null or blank text answers an empty list without parsing.
        if (text == null || text.trim().equals("")) return constantsInUse;
        try {
            OPFormula f = StringToFormulaParser.getFormula(text.trim());
            OPTermList tl = new OPTermList();
            f.constants(tl);
            Enumeration enume = tl.terms();
            while (enume.hasMoreElements())
                constantsInUse.add(((OPTerm)enume.nextElement()).toUnicode());
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return constantsInUse;
    }

    public Object getClipboardData() {
      if (_fFolEditorFace != null) {
        // Syncs theText from the editor so the clipboard copy holds the current content.
        theText = _fFolEditorFace.getContent().getTextForParser();
      }
        return new FOLClipboardData(theText,
        		goal == null? null : goal.getGoalConstraints());
    }
    public void resolveClipboardData(OPDStep pastedStep, Object repData) {
        FOLClipboardData clipData = (FOLClipboardData)repData;
        theText = clipData._fText;
    }
    public String getInternalRepName() {
        return REPRESENTATION_NAME;
    }

    public String getDisplayRepName() {
    	return "FOL";
    };
    
    
   /**
    * Called just prior to saving the archive. Nothing to do here.
    * */
    
    public void aboutToSave(boolean pad) {
    }
    
    public void closingRepresentation() {
      // Clears the editor, step and proof driver references under this driver's lock, after the
      // superclass has closed.
      synchronized (this)
      {
        super.closingRepresentation();
				_fFolEditorFace = null;
				_fConstraintEditor = null;
				_fOPDStep=null;
				pProofDriver = null;
      }
      
    }
    /** Associates _fOPDStep with the step argument. Boxed constants decoded before
    any step was known are handed to the first step that is set. */
     
	public void setStep(OPDStep opdStep)
	{
		// Decoded boxed constants go into the step whenever no step was held; _fBoxedConstantsTemp
		// is kept, so a step set again after closingRepresentation receives them as well.
		if (_fOPDStep == null &&
		    _fBoxedConstantsTemp != null)
		{
			_fOPDStep = opdStep;
			_fOPDStep.getBoxedConstants().addAll(_fBoxedConstantsTemp);
		}
		else 
			_fOPDStep = opdStep;
	}
	
    public OPDStep getStep()
	{
		return _fOPDStep;
	}
	
	public void setGoal( OPDGoal goal )
	{
	  // hand decoded goal constraints to the goal
	  if( _fGoalConstraintsTemp != null )
	  {
	    // Decoded constraints are set on the goal before the superclass takes it, so goal must not
	    // be null once constraints were decoded.
	    goal.setGoalConstraints(_fGoalConstraintsTemp);
	  }
		super.setGoal( goal );
	}
 	
	/* This method sets the content of the rep editor that is associated with
	the rep, if there is one, with a given string.*/
	public void setText(String text) {
		setText(text, false);
	}
	
	/* repaintRequired is passed on to the editor when there is one */
	public void setText(String text, boolean repaintRequired) {
    // With an editor the text becomes the editor default and theText is left unchanged.
    if (_fFolEditorFace != null) {
    	_fFolEditorFace.setDefault(new FOLString(text), repaintRequired);
    }
    else {
      theText = text;
    }
	}

	public boolean isFalse()
  {
  	try
    {
    	// Text that cannot be parsed is never reported as false.
    	OPFormula f = StringToFormulaParser.getFormula(getText().trim());
			return f.isFalse();
    }
    catch( java.io.UnsupportedEncodingException ex )
    {
    	return false;
    } 
    catch( ParseException ex )
    {
    	return false;
    }
  }
  
	/**
	 * Answers null on a parse failure, whereas getMentionedNames answers an empty list; names here
	 * come from toString, not toUnicode.
	 */
	public Collection getNamesInUse()
	{
		try
		{
			OPFormula f = StringToFormulaParser.getFormula(getText().trim());
			OPTermList constants = new OPTermList();
			f.constants(constants);
			Enumeration e = constants.terms();
			Vector result = new Vector(constants.count());
			while(e.hasMoreElements())
				result.addElement(e.nextElement().toString());
			return result;
		} catch (java.io.UnsupportedEncodingException ex)
		{ return null; }
		catch (ParseException ex)
		{ return null; }
	}
	
	public OPFOLParser getParser()
	{
		return _fFOLRuleDriver.getParser();
	}

  public Object[] cloneDriverInfo() {
    return null; // no driver info.
  }
	/**
	 * Set only by clone() and read by equals.
	 */
	private boolean isClone = false;
	private FOLDriver orig = null;

	public void dravezoBeanStart(DravezoFace dravezo, boolean headless)
	{
		super.dravezoBeanStart(dravezo, headless);
		// Relies on the superclass start having set pProofDriver; the rule driver is looked up by
		// the "fol" name.
		_fFOLRuleDriver = (FOLRuleDriver) pProofDriver.getRuleDriver(getInternalRepName());
	}

	/**
	 * In non-headless mode the driver creates an editor and keeps track of it;
	 * in headless mode it doesn't.
	 */

	public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless)
	{
		// In headless mode no editor is created and dravezoFace stays null.
		if(!headless)
			try {
				_fFolEditorFace=
					(FOLEditorToFOLDriverFace) dravezo.createNewBean(
						_fEditorPrecondition.getSatisfier().getBeanClassName());
			_fFolEditorFace.addFOLDriver(this);
			_fFolEditorFace.setContent(new FOLString(theText));
			dravezo.startBean(_fFolEditorFace);
			dravezoFace = dravezo;
		} catch (BeanNotCreatedException e) {
			// On failure a dialog is shown, no editor is attached and the text stays in theText.
			new MessageDialog("FOL Driver", "FOL Driver cannot create " + e.getMessage());
		}
		return;
	}

	private DravezoFace dravezoFace = null;

	public Object getSaveInfo() {
		return null;
	}

	public void killWithoutRemorse() {
		closingRepresentation();
	}

	/** Describes the archived data of FOLDriver:
		<ul>
		<li> "t": the FOL text, the contents of the FOL editor
		<li> without class names: "b", the boxed constants of the step; "c" and "l",
		goal constraints; "g", a string
		<li> with class names: "r", the goal
		</ul> */
		
	public void op_describeClassInfo(OPClassInfo info) {
		info.addClass( getClass().getName(), codableVersionID );
		info.addField( "t", (byte) 16 );
		// The field set depends on useClassNameFlag and must agree with what op_encode writes and
		// op_decode reads.
		if( ! ((OPClassInfoOb)info).useClassNameFlag ) {
			info.addField( "b", (byte) 18 );
			info.addField( "c", (byte) 18 );
			info.addField( "l", (byte) 18, FOLGoalConstraint.class.getName() );
			info.addField( "g", (byte) 16 );
		}
		else {
			info.addField("r", (byte) 18);
		}
	}

	public void op_encode( OPEncoder encoder ) throws OPCodingException {
		encoder.notifyEncodeStart(FOLDriver.class);
		if (_fFolEditorFace != null) {
		 	// Editor content is copied into theText before "t" is written.
		 	theText = _fFolEditorFace.getContent().getTextForParser();
		}
		encoder.encodeString( "t", theText );

		if( ((OPArchiver)encoder).useClassNameFlag == false ) {
			// A driver without a step writes an empty vector, so "b" is present whenever the flag
			// is false.
			if (_fOPDStep == null)
				encoder.encodeObject( "b", new Vector() );
			else
				encoder.encodeObject( "b", new Vector(_fOPDStep.getBoxedConstants()));
		}
		if( ((OPArchiver)encoder).useClassNameFlag == false ) {
			// "g" is always an empty string here; op_decode reads it and discards it.
			encoder.encodeString( "g", "");
		}
		// The goal is written only with the class-name flag and a non-null goal; op_decode
		// tolerates a missing "r".
		if( goal != null && ((OPArchiver)encoder).useClassNameFlag )
			encoder.encodeObject( "r", goal );
		encoder.notifyEncodeEnd(FOLDriver.class);
	}

	/** Decodes an archive into an instance of this class.
@exception OPCodingException thrown when there is an exception decoding the object.*/
	public void op_decode( OPDecoder decoder ) throws OPCodingException {
		decoder.notifyDecodeStart(getClass());
		theText = decoder.decodeString("t");
		decoder.println(FOLDriver.class, "theText = " + theText);
		
		if( ((OPUnarchiver)decoder).useClassNameFlag == false ) {
			try {
				// A missing "b" is logged and leaves the temp null, so setStep adds no constants.
				_fBoxedConstantsTemp = (java.util.Collection)
					decoder.decodeObject( "b" );
			} catch( OPCodingException ex ) {
				System.out.println("FOLDriver: Class name flag is false, yet boxed constants are not found.");
			}

			try {
				// "Trust Me" constraints are dropped; a missing "c" field is tolerated
				Vector srgoalConstraints = (Vector) decoder.decodeObject( "c" );
				if( srgoalConstraints != null )
				{
					decoder.println(FOLDriver.class, "c.size() = " + srgoalConstraints.size());
			    int n = srgoalConstraints.size();
			    _fGoalConstraintsTemp =new ArrayList(n);
					for(int i=0; i<n; i++) {
						// Elements that are not FOLGoalConstraint are kept unchanged.
						if( !(srgoalConstraints.elementAt(i) instanceof FOLGoalConstraint) || !"Trust Me".equals(((FOLGoalConstraint)srgoalConstraints.elementAt(i))._fPName))
							_fGoalConstraintsTemp.add(srgoalConstraints.elementAt(i));
			    }
			  }
			} catch (OPCodingException ex ) {
				decoder.println(FOLDriver.class, ex.toString());
				// Only a field error naming "c" is tolerated; any other coding exception
				// propagates.
				if( ex instanceof OPCodingFieldException == false )
					throw ex;
				String fieldName = ((OPCodingFieldException)ex).getFieldName();
				if( fieldName.equals("c") == false )
					throw ex;
			}
	
			try {
				decoder.decodeString( "g" );
			} catch (OPCodingException ex ) {
				decoder.println(FOLDriver.class, ex.toString());
			}
		}
		try {
			// Read whatever the flag; on failure goal keeps its previous value.
			goal = (OPDGoal) decoder.decodeObject("r");
		} catch (OPCodingException ex) {
			decoder.println(FOLDriver.class, ex.toString());
		}
		
		decoder.notifyDecodeEnd(getClass());
	}

	public void op_finishDecoding() throws OPCodingException {
	}
	
	public Object clone() throws CloneNotSupportedException {
		FOLDriver d = (FOLDriver)super.clone();
		// Both original and copy end up holding the editor's current text.
		if (_fFolEditorFace != null)
			theText = _fFolEditorFace.getContent().getTextForParser();
		d.theText = theText;
		d._fFolEditorFace = null;
		d._fFOLRuleDriver = _fFOLRuleDriver;
		d.goal = goal;
		// Ties the copy to this original for equals.
		d.isClone = true;
		d.orig = this;
		return d;
	}
	public String toString() {
		return getText();
	}
	static private Precondition _fEditorPrecondition =
		new Precondition( REPRESENTATION_NAME, "dravezo.fol.FOLEditorToFOLDriverFace", true);
	public static final String COUNTEREXAMPLE_INTERFACE_IDENTIFY = "dravezo.fol.FOLTCWindowToFOLDriverFace";
		/**
		 * This identifies the class name of the constraints editor.
		 */
	public static final String CONSTRAINTS_EDITOR_IDENTIFY = "dravezo.fol.FOLConstraintEditorToDriverFace";

    public static final Precondition[] PRECONDITIONS = {
    	_fEditorPrecondition,
		new Precondition(REPRESENTATION_NAME,
			COUNTEREXAMPLE_INTERFACE_IDENTIFY, false)
    };

	public boolean representationIsWellFormed() throws IllFormedRepresentationException {
		int index;
		String text = getText();
		// strip each ";" comment up to and including the end of its line
		while(text.contains(";"))
		{
			index=text.length();
			// Each ";" comment is cut up to and including its newline, and to the end of the text
			// when no newline follows, e.g. "P(a) ; x\nQ(b)" becomes "P(a)  Q(b)".
			if(text.indexOf("\n", text.indexOf(";")) >= 0)
				index=text.indexOf("\n", text.indexOf(";"))+1;
			text=text.substring(0,text.indexOf(";"))+" "+text.substring(index);
		}
		// Blank text, or text holding only comments, counts as well formed.
		if( text.trim().length() <= 0 )
			return true;
		else
		{
			OPFormula f = null;
			try
			{
				// The full text, comments included, is parsed against the rule driver's symbol
				// table; any exception becomes an ill-formed report.
				f = StringToFormulaParser.getFormula(getText(), _fFOLRuleDriver.getSymbolTable());
			} catch(Exception e) {
				FOLRuleStatus s = new FOLRuleStatus(25);
				String msg = s.getShortComment();
				throw new IllFormedRepresentationException(msg, new OPDStatusObject(-2, msg, msg));
			}
			// A formula that parses but is not a sentence is also reported as ill formed.
			if(f != null && f.isSentence())
				return true;
			else
			{
				FOLRuleStatus s = new FOLRuleStatus(55);
				String msg = s.getShortComment();
				throw new IllFormedRepresentationException(msg, new OPDStatusObject(-2, msg, msg));
			}
		}
	}
	
	public String getInfoText() {
		return null;
	}
	
	public Set conflicts(DiagrammaticModelEdit edit) {
		return new HashSet();
	}
	public void setHeadDriver(StepDriverToStepEditorFace d) {
		// doesn't have a hierarchy
	}
	public StepDriverToStepEditorFace getHeadDriver() {
		// doesn't have a hierarchy
		return this;
	}
	public int getIconNo() {
		return 0;
	}
	public String getRepresentationName() {
		return REPRESENTATION_NAME;
	}
	public void setDriverInfo(Object[] info) {
	}
}
