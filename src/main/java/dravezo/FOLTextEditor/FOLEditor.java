/*
 * Wraps a FOLDocument in a customised FOLTextArea and plugs it into the proof editor as the "fol"
 * sentential representation. Edits, vocabulary insertions and clipboard commands flow from this
 * editor into the text area, while an attached driver reads the text through getText and
 * getContent. Goggle action commands reparse the text and walk the formula tree, painting each
 * atomic or quantified sentence (TT) or each predicate symbol (FO) with one of a fixed set of
 * colored styles, and ClearSight returns to plain text. Printing needs prepareToPrint before
 * print, because print only draws the lines that call stored.
 */
package dravezo.FOLTextEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import dravezo.fol.FOLDriverToFOLEditorFace;
import dravezo.fol.FOLEditorToFOLDriverFace;
import dravezo.fol.FOLString;
import dravezo.fol.representation.OPAtom;
import dravezo.fol.representation.OPBiconditional;
import dravezo.fol.representation.OPConjunction;
import dravezo.fol.representation.OPDisjunction;
import dravezo.fol.representation.OPFormula;
import dravezo.fol.representation.OPFormulaList;
import dravezo.fol.representation.OPImplication;
import dravezo.fol.representation.OPNegation;
import dravezo.fol.representation.OPTerm;
import dravezo.fol.representation.PosnRecordInterface;
import dravezo.fol.representation.QuantifiedFormula;
import dravezo.fol.representation.parser.StringToFormulaParser;
import dravezo.fol.vocabulary.FOLTextElement;
import dravezo.proofeditor.Goal;
import dravezo.proofeditor.SimpleStep;
import dravezo.proofeditor.Step;
import dravezo.sentential.ParseException;
import dravezo.sentential.vocabulary.VocabularyEvent;
import dravezo.sentential.vocabulary.VocabularyItem;
import dravezo.util.EventQueueInvokeAndWaitWrapper;
import dravezo.zen.DravezoBeanFace;
import dravezo.zen.Precondition;
import dravezo.zen.proofeditor.NewSententialRepActionEvent;
import dravezo.zen.repdriver.OPERepDriver;
import dravezo.zen.repeditor.SententialRepEditor;
import dravezo.zen.ui.ApplicationSkeleton;

/**
 * This class is a graphical interface for a piece of text that is stored in a
 * corresponding FOL text document.
 * 
 * Most of this class is responsible for interacting with the user and so is not
 * of particular interest.
 * 
 */
public class FOLEditor extends SententialRepEditor implements
		DravezoBeanFace, FOLEditorToFOLDriverFace {

	private static final long serialVersionUID = 1L;

	public static final String REPRESENTATION_NAME = "fol";
	public static final Precondition[] PRECONDITIONS = null;

	/**
	 * One wrapper shared by all instances; setDefault uses it to run the text replacement on the
	 * event thread and wait for it.
	 */
	private static EventQueueInvokeAndWaitWrapper runner = new EventQueueInvokeAndWaitWrapper();

	protected FOLDocument pDocument;
	private FOLDriverToFOLEditorFace _fFolDriver;
	/**
	 * Maps a coloring key (the sentence text for TT, the predicate symbol for FO) to a style from
	 * STYLES. When another FOLEditor sends a goggles event, its table is reused, so the same key
	 * gets the same color in both editors. It is null outside goggles mode.
	 */
	private Hashtable<String, Style> styleTable;
	/**
	 * keeps track of whether the editor is disabled in order to display
	 * goggles.
	 */
	private boolean disabled = false;
	/**
	 * keeps track of whether or not the editor was enabled before the goggles
	 * were put up (so we know what to go back to when the goggles are taken
	 * down).
	 */
	private boolean wasEnabled;
	private FOLTextArea _fEditor;
	/**
	 * Set once vocabulary text is inserted or non-empty text is set, and never cleared here, so
	 * isUnedited only reports whether that has ever happened.
	 */
	private boolean edited;

	public FOLEditor() {
		super(new FOLEditorIcon());

		pDocument = new FOLDocument();
		/*
		 * Creates a new FOL Text area. This text area is modeled after the usual
		 * JTextArea, but has special features to help work with first-order
		 * logic.
		 */
		_fEditor = new FOLTextArea(pDocument) {

			private static final long serialVersionUID = 1L;

			@Override
			public void processKeyEvent(KeyEvent e) {
				// Keys this editor declines are not handled by the text area and go to keyTyped
				// instead.
				if (FOLEditor.this.shouldProcessKeyEvent(e)) {
					super.processKeyEvent(e);
				} else {
					FOLEditor.this.keyTyped(e);
				}
			}

			@Override
			public void requestFocus() {
				super.requestFocus();
				// While goggles are up, gaining focus must not turn editing back on.
				if (FOLEditor.this.disabled) {
					return;
				}
				// A simple step is editable only when it has focus and either author mode is on or
				// it is not a top premise; focusing it also makes the proof editor the active
				// pane.
				if (FOLEditor.this.step instanceof SimpleStep) {
					FOLEditor.this.setEnabled(FOLEditor.this.step.isFocusStep()
							&& (FOLEditor.this.step.getAuthorMode() || !((SimpleStep) FOLEditor.this.step)
									.isTopPremise()));
					((Step) FOLEditor.this.step).setProofEditorAsActivePane();
				} else if (FOLEditor.this.step instanceof Goal) {
					Goal g = (Goal) FOLEditor.this.step;
					// A goal's enabled state is recomputed only while the proof display is
					// enabled; otherwise it is left as it was.
					if (g.isProofDisplayEnabled()) {
						FOLEditor.this.setEnabled(FOLEditor.this.step.isFocusStep()
								&& FOLEditor.this.step.getAuthorMode());
					}
				}
			}

			@Override
			public void replaceSelection(String content) {
				// Keeps typing or pasting from altering the text while the area is read-only, as
				// under goggles.
				if (!super.isEditable()) { // keyboard selection, cmd pane
											// disabled
					return;
				}
				super.replaceSelection(content);
			}

			@Override
			public void setEditable(boolean editable) {
				super.setEditable(editable);
			}

			@Override
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
			}

			@Override
			public void print(Graphics g) {
				// Printing the text area draws this editor's prepared lines instead of the
				// component's own rendering.
				FOLEditor.this.print(g);
			}
		};
		_fEditor.setOpaque(false);
		this.setOpaque(false);

		// register listeners and initialize undo/redo
		_fEditor.addMouseListener(this);
		_fEditor.addMouseMotionListener(this);
		_fEditor.addKeyListener(this);
		_fEditor.addSelectionListener(this);
		_fEditor.addFocusListener(this);
		pDocument.addUndoableEditListener(this, true);
		pDocument.addDocumentListener(this);

		// Transparent panels above and below pad the text area; their mouse listener lets clicks
		// in the margin reach this editor too.
		JPanel spacer = new JPanel(); // kludge to get margin/padding
		spacer.setOpaque(false);
		spacer.addMouseListener(this);
		add(spacer, BorderLayout.NORTH);
		add(_fEditor, BorderLayout.CENTER);
		spacer = new JPanel();
		spacer.setOpaque(false);
		spacer.addMouseListener(this);
		add(spacer, BorderLayout.SOUTH);
		
		/*
		 * Sets a style for each color.  This is used for the TTGoggles and FOGoggles.
		 */
		_createStyles();
	}
	
	/**
	 * Styles named "0" to "25", one per color; the goggles code starts at table size plus one, so
	 * index 0 is never handed out.
	 */
	private Style[] STYLES;
	
	private void _createStyles() {
		Color[] COLORS = { new Color(0,117,220),new Color(76,0,92),new Color(0,92,49),new Color(148,255,181),
			new Color(194,0,136),new Color(255,164,5),new Color(66,102,0),new Color(255,0,6),
			new Color(0,153,143),new Color(116,10,255),new Color(255,255,0),new Color(153,63,0),
			new Color(43,206,72),new Color(128,128,128),new Color(143,124,0),new Color(0,51,128),
			new Color(255,168,187),new Color(94,241,242),new Color(224,255,102),
			new Color(153,0,0),new Color(255,255,128),new Color(240,163,255), new Color(255,80,5),
			new Color(157,204,0),new Color(25,25,25),new Color(255,204,153)};
		// Foreground and background get the same color, so colored characters show as a solid
		// block of that color.
		STYLES = new Style[COLORS.length];
		for (int i = 0; i < COLORS.length; i++) {
			Style style = pDocument.addStyle(new Integer(i).toString(),null);
			StyleConstants.setForeground(style,COLORS[i]);
			StyleConstants.setBackground(style,COLORS[i]);
			STYLES[i] = style;
		}
	}
	
	/**
	 * Looks the style up by name in this editor's own document; a style from another editor's
	 * shared table has the same name, so this document's copy is applied.
	 */
	private Style _getStyle(Style style) {
		return pDocument.getStyle(style.getName());
	}

	/**
	 * Only editability follows the flag; the text area itself is always left enabled, so a
	 * read-only editor still paints and can take focus.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		_fEditor.setEditable(enabled);
		_fEditor.setEnabled(true);
	}

	public Dimension getOriginalPreferredSize() {
		return super.getPreferredSize();
	}

	public String getRepresentationName() {
		return REPRESENTATION_NAME;
	}

	public Font getFont() {
		return _fEditor.getFont();
	}

	/**
	 * Replaces the whole document; empty text leaves the edited flag as it was, and location
	 * errors are only printed.
	 */
	public void setText(String text) {
		if (text.length() > 0) {
			edited = true;
		}
		try {
			pDocument.replace(0, pDocument.getLength(), text, null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public String getText() {
		return pDocument.getTextForParser();
	}

	public void setContent(FOLString s) {
		setText(s.getTextForParser());
	}

	/**
	 * getFormula is called only to refresh the document's formula; parse errors are ignored, so
	 * unparsable text is still returned.
	 */
	public FOLString getContent() {
		try {
			// update the document's formula field.
			pDocument.getFormula();
		} catch (ParseException e) {
			// do nothing
		}
		return new FOLString(pDocument.getTextForParser());
	}

	public OPERepDriver getRepDriver() {
		return _fFolDriver;
	}

	public Object getSaveInfo() {
		return pDocument.getText();
	}

	public void killWithoutRemorse() {
		_fEditor = null;
	}

	/**
	 * A second driver replaces the first after a console message; comments are recolored once a
	 * driver is attached.
	 */
	public void addFOLDriver(Object folDriver) {
		if (_fFolDriver != null) {
			System.out.println(this + ".addFOLDriver(): Editor already in use for " + _fFolDriver);
		}
		_fFolDriver = (FOLDriverToFOLEditorFace) folDriver;
		try {
			pDocument.colorComments();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public boolean isEmpty() {
		return getText().length() <= 0;
	}

	public boolean isUnedited() {
		return !edited;
	}

	/**
	 * Uses the text passed in to set the text of the editor. This appears to be
	 * a repeat of the setText function.
	 */
	public void initText(String s) {
		setText(s);
	}

	public void setDefault(final FOLString text, boolean repaintRequired) {
		// strikeOnInsert is off during the replacement and is set true afterwards, whatever it was
		// before.
		runner.invokeAndWait(new Runnable() {
			public void run() {
				strikeOnInsert = false;
				setText(text.getTextForParser());
				strikeOnInsert = true;
			}
		});
	}

	/**
	 * Converts the ASCII input to the appropriate unicode equivalents.
	 * 
	 * @param ASCII
	 * @return UNICODE string.
	 */
	private String toUnicode(String ASCII) {
		// Unmapped characters are copied unchanged and each mapped one becomes one character, so
		// the result has the input's length; prepareToPrint relies on this when it mixes document
		// offsets with offsets into the converted text.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ASCII.length(); i++) {
			char c = ASCII.charAt(i);
			switch (c) {
			case '@': // FORALL
				sb.append('\u2200');
				break;
			case '/': // EXISTS
				sb.append('\u2203');
				break;
			case '~': // NOT
				sb.append('\u00AC');
				break;
			case '&': // AND
				sb.append('\u2227');
				break;
			case '|': // OR
				sb.append('\u2228');
				break;
			case '$': // IMPLIES
				sb.append('\u2192');
				break;
			case '%': // IFF
				sb.append('\u2194');
				break;
			case '^': // CONTRADICTION
				sb.append('\u22A5');
				break;
			case '#': // NOT EQUAL
				sb.append('\u2260');
				break;
			case '\\': // ELEMENT OF
				sb.append('\u2208');
				break;
			case '_': // SUBRELATION
				sb.append('\u2286');
				break;
			case '*': // MULTIFUNCTION
				sb.append('\u00D7');
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * The printable lines vector contains the lines that should be displayed
	 * in the event of a page break.
	 */
	private ArrayList<String> printableLines;

	/**
	 * Splits the Unicode text at connective break positions searched for in windows of
	 * MAXIMUM_PRINTED_COLUMNS of the editor's document. index is the document offset where the
	 * remaining text starts, so breakPoint - index is an offset within toPrint. With 80 characters
	 * and a break found at 30, the first line is characters 0 to 29, the remaining 50 start at
	 * index 30, and the next search covers 30 to 65.
	 */
	public void prepareToPrint() {
		printableLines = new ArrayList<String>();
		String toPrint = getText();
		toPrint = toUnicode(toPrint);

		try {
			// Refreshes the document's formula before break positions are looked up; parse errors
			// are ignored.
			pDocument.getFormula();
		} catch (ParseException e) {
		}

		int index = 0;
		while (toPrint.length() > MAXIMUM_PRINTED_COLUMNS) {
			int breakPoint = FOLConnectiveLineBreakView
					.getConnectiveBreakPosition(_fEditor.getDocument(), index,
							index + MAXIMUM_PRINTED_COLUMNS);
			printableLines.add(toPrint.substring(0, breakPoint - index));
			toPrint = toPrint.substring(breakPoint - index);
			index = breakPoint;
		}
		printableLines.add(toPrint);
	}

	public static final int TOPMARGIN = 2;
	public static final int BOTTOMMARGIN = 2;
	public static final int MAXIMUM_PRINTED_COLUMNS = 35;

	@Override
	public void print(Graphics g) {
		g.setColor(Color.black);
		g.setFont(getFont());
		for (int i = 0; i < printableLines.size(); i++) {
			g.drawString(printableLines.get(i), 15, 14 + i * 14);
		}
	}

	/**
	 * Focus belongs to the text area, so requests made on the container only log a message.
	 */
	public void requestFocus() {
		System.out.println("Some one is trying to focus the editor container instead of the editor");
	}

	public void relinquishFocus() {
		System.out.println("Some one is trying to un-focus the editor container instead of the editor");
		_fEditor.relinquishFocus();
	}

	public Component getFocusListener() {
		return _fEditor;
	}
	
	/**
	 * Vocabulary items become text insertions that mark the editor edited. Goggle commands reuse
	 * the sender's style table when the sender is another FOLEditor, otherwise start an empty one,
	 * then save the editable state, lock editing and recolor. Clipboard commands go to the
	 * superclass and any other command goes to the text area.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (ae instanceof VocabularyEvent) {
			VocabularyItem vi = ((VocabularyEvent) ae).vocabItem;
			if (vi instanceof FOLTextElement) {
				_fEditor.insertText((FOLTextElement) vi);
				edited = true;
			}
		} 
		else if (TTGoggles.equals(ae.getActionCommand())) {
				if ((ae.getSource() != this) && ae.getSource() instanceof FOLEditor) {
					//for all colors
					styleTable = ((FOLEditor)ae.getSource()).styleTable;
				}
				else
					styleTable = new Hashtable<String,Style>();
				// The editable state is saved only when goggles are not already up, so switching
				// from TT to FO still restores the state from before the first pair.
				if (!disabled) wasEnabled = _fEditor.isEditable();
				setEnabled(false);
				disabled = true;
				_updateStyles(TT);
			}
			else if (FOGoggles.equals(ae.getActionCommand())) {
				if ((ae.getSource() != this) && ae.getSource() instanceof FOLEditor) {
					//for all colors
					styleTable = ((FOLEditor)ae.getSource()).styleTable;
				}
				else
					styleTable = new Hashtable<String,Style>();		
				if (!disabled) wasEnabled = _fEditor.isEditable();
				setEnabled(false);
				disabled = true;
				_updateStyles(FO);
			}
			else if (ClearSight.equals(ae.getActionCommand())) {
				_updateStyles(CS);
				setEnabled(wasEnabled);
				disabled = false;
			} else if (ae.getActionCommand().equals(MENUITEM_ACTION_EDIT_CUT) || 
					ae.getActionCommand().equals(MENUITEM_ACTION_EDIT_COPY) || 
					ae.getActionCommand().equals(MENUITEM_ACTION_EDIT_PASTE) ||
					ae.getActionCommand().equals(MENUITEM_ACTION_EDIT_CLEAR) ||
					ae.getActionCommand().equals(MENUITEM_ACTION_EDIT_SELECT_ALL))
				super.actionPerformed(ae);
			else 
				_fEditor.actionPerformed(ae);
	}

	/**
	 * Goggle modes given to _updateStyles: plain text, one color per atomic or quantified
	 * sentence, one color per predicate.
	 */
	public static final int CS = 0
	,TT = 1
	,FO = 2;
	public static final String TTGoggles = "TTGoggles"
	,FOGoggles = "FOGoggles"
	,ClearSight = "ClearSight";

	/**
	 * Resets the text to plain style and then applies the highlighting of the given goggles.
	 */
	private void _updateStyles(int goggles) {
		// Every mode starts by making the whole document plain, so no earlier colors remain; clear
		// sight stops here.
		pDocument.setCharacterAttributes(0,
				pDocument.getEndPosition().getOffset(), pDocument.getStyle("plain"), true);

		if (CS == goggles) {
			styleTable = null; // help garbage collection
			repaint();
			return;
		}
		OPFormula f = null;
		try {
			// Any parse failure or empty result leaves the text plain.
			f = StringToFormulaParser.getFormula(getText());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (dravezo.fol.representation.parser.ParseException e) {
			//do nothing, err represents a parse error
			return;
		}
		if (null == f) {
			return;
		}
		// Length of each document line, which convertPrToPos needs to turn row and column into
		// offsets.
		ArrayList<Integer> breakVec = new ArrayList<Integer>();
		String[] segments = pDocument.getText().split("\n");
		for (int i = 0; i < segments.length; i++) {
			breakVec.add(new Integer(segments[i].length()));
		}
		// Running out of colors undoes all coloring, warns the user and returns the editor to its
		// saved enabled state.
		if (!_updateStyles(f,goggles,styleTable,breakVec)) {
			_updateStyles(CS); //set it back to non-goggles mode
			JOptionPane.showMessageDialog(null, "The sentence(s) contain too many components to use goggles", "Goggles", 
					JOptionPane.WARNING_MESSAGE, new ImageIcon(ApplicationSkeleton.getDialogIconURL()));
			setEnabled(wasEnabled);
			disabled = false;
		}
	}
	
	/**
	 * Converts the position record row and col to the actual position on the text area
	 * @param row
	 * @param col
	 * @param breakList length of each line of the text
	 * @return the actual position on the text area
	 */
	private int convertPrToPos(int row, int col, List<Integer> breakList) {
		// Rows count from 1, and each earlier row adds its length plus one for its newline. With
		// line lengths 5 and 7, row 3 column 2 gives (5+1)+(7+1)+2 = 16, and row 1 column 4 gives
		// 4.
		int result = 0;
		for (int i = 1; i < row; i++) {
			result += breakList.get(i-1).intValue()+1; 
		}
		return result + col;
	}
		
	/**
	 * Updates style if possible.
	 * @param f
	 * @param goggles
	 * @param table
	 * @param breakList
	 * @return true if styles were successfully set.
	 */
	private boolean _updateStyles(OPFormula f, int goggles, Hashtable<String,Style> table, List<Integer> breakList) {
		// Colors f recursively and returns false when a new key would need a style past the end of
		// STYLES; compound formulas still visit every part after a failure. Formula kinds not
		// handled below stay uncolored and count as success.
		if ((f instanceof OPAtom) || (f instanceof QuantifiedFormula)) {
			Style style;		
			PosnRecordInterface posn;
			int startPos,endPos;
			switch (goggles) {
				case TT:
					// In TT mode the key is the whole sentence text, so repeated occurrences of
					// one sentence share a color.
					style = table.get(f.toString());
					if (null == style) {
						// The first new key takes STYLES[1], so at most 25 distinct keys fit in 26
						// styles; with 25 keys stored, the next would need index 26.
						if (table.size()+1 >= STYLES.length)
							return false;
						style = STYLES[table.size()+1];
						table.put(f.toString(),style);
					}
					style = _getStyle(style);
					posn = f.getPosnRecord();
					// The span runs from one before the converted begin position to the converted
					// end position: begin row 1 column 3 and end row 1 column 7 give start 2 and
					// length 5.
					startPos = convertPrToPos(posn.getBeginRow(),posn.getBeginCol(),breakList)-1;
					endPos = convertPrToPos(posn.getEndRow(),posn.getEndCol(),breakList);
					pDocument.setCharacterAttributes(startPos,endPos-startPos,style,true);
					break;
				case FO:
					// In FO mode the quantifier stays plain and only the atoms of its matrix are
					// colored.
					if (f instanceof QuantifiedFormula) {
						return _updateStyles(((QuantifiedFormula)f).getMatrixFormula(),goggles,table,breakList);
					}
					else {				
						OPAtom atom = (OPAtom)f;
						// Equality atoms are skipped; other atoms are keyed by their predicate
						// symbol, so all uses of a predicate share one color.
						if (!atom.isEquality()) {
							String predSym = atom.getSymbolTable().lookupPredicate(atom.getPredicate());
							style = table.get(predSym);
							if (null == style) {
								if (table.size()+1 >= STYLES.length) 
									return false;
								style = STYLES[table.size()+1];
								table.put(predSym,style);
							}
							style = _getStyle(style);
							posn = f.getPosnRecord();
							// For infix predicates the symbol is found by searching the text from
							// the offset given by the first term's begin row and end column.
							if (atom.isInfixPredicate()) {
								//the symbol is the first one after the first term, however the terms are spaced
								OPTerm term = atom.getArguments().termAt(0);
								posn = term.getPosnRecord();
								startPos = pDocument.getText().indexOf(predSym,convertPrToPos(posn.getBeginRow(),posn.getEndCol(),breakList));
								pDocument.setCharacterAttributes(startPos,predSym.length(),style,true);
							}
							else {
								//the position is a predicate symbol, so compensate for unicode characters
								startPos = convertPrToPos(posn.getBeginRow(),posn.getBeginCol(),breakList)-1;
								pDocument.setCharacterAttributes(startPos,predSym.length(),style,true);
							}
						}
					}
			}
		}
		else if (f instanceof OPNegation) {
			// A negation colors only its negated part.
			return _updateStyles(((OPNegation)f).getNegated(), goggles,table,breakList);
		}
		else if (f instanceof OPConjunction) {
			boolean ok = true;
			OPFormulaList conjuncts = ((OPConjunction)f).getConjuncts();
			for (int i = 0; i < conjuncts.count(); i++) {
				ok &= _updateStyles(conjuncts.formulaAt(i),goggles,table,breakList);
			}
			return ok;
		}
		else if (f instanceof OPDisjunction) {
			boolean ok = true;
			OPFormulaList disjuncts = ((OPDisjunction)f).getDisjuncts();
			for (int i = 0; i < disjuncts.count(); i++) {
				ok &= _updateStyles(disjuncts.formulaAt(i),goggles,table,breakList);
			}
			return ok;		
		}
		else if (f instanceof OPImplication) {
			boolean ok = true;
			ok &= _updateStyles(((OPImplication)f).getAntecedant(), goggles,table,breakList);
			ok &= _updateStyles(((OPImplication)f).getConsequent(), goggles,table,breakList);
			return ok;
		}
		else if (f instanceof OPBiconditional) {
			boolean ok = true;
			ok &= _updateStyles(((OPBiconditional)f).getLeft(), goggles,table,breakList);
			ok &= _updateStyles(((OPBiconditional)f).getRight(), goggles,table,breakList);
			return ok;			
		}
		return true;
	}
	
	/* This method sets the background of the text area to the fill color */
	public void setBackground(Color color, Color fillColor, boolean full, boolean reDraw) {
		// The fill color becomes the text area background; a repaint happens only when reDraw is
		// set.
		_fEditor.setBackground(fillColor);
		if (reDraw) {
			_fEditor.repaint();
		}
	}

	public int changeFont(Font f, FontMetrics fm, boolean repaint) {
		// Forwards to the text area and returns 0 in every case.
		_fEditor.changeFont(f, fm, repaint);
		return 0;
	}

	public void setFont(Font f) {
		_fEditor.setFont(f);
	}

	public void doCut() {
		_fEditor.doCut();
	}

	public void doCopy() {
		_fEditor.doCopy();
	}

	public void doPaste() {
		_fEditor.doPaste();
	}

	public void doClear() {
		_fEditor.doClear();
	}

	public void doSelectAll() {
		_fEditor.doSelectAll();
	}

	/**
	 * Handle a key typed event.
	 */
	public void keyTyped(KeyEvent k) {
		// Enter events are consumed before the superclass handles them.
		if (k.getKeyCode() == KeyEvent.VK_ENTER) {
			k.consume();
		}
		super.keyTyped(k); // for sentential drives
		getPreferredSize();
	}

	public int getGridBagFill() {
		return GridBagConstraints.HORIZONTAL; // adjust width as necessary, but
												// not height
	}

	/**
	 * Returns one action that turns its event into a request for a new "fol" representation,
	 * keeping the original source and command.
	 */
	public Action[] getSententialActions(final ActionListener al) {
		Action[] actions = new Action[1];
		actions[0] = new AbstractAction() {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				al.actionPerformed(new NewSententialRepActionEvent(
						REPRESENTATION_NAME, e.getSource(), 0, e.getActionCommand()));
			}
		};
		actions[0].putValue(Action.SHORT_DESCRIPTION, "New FOL editor");
		return actions;
	}

	public String toString() {
		return "FOLEditor[" + hashCode() + "]";
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public Action[] getDiagramActions(ActionListener al) {
		return new Action[] {};
	}

	/*****
	 * Focus statefulness.
	 **************/
	private int caretPosition;

	/**
	 * Saves the caret so restoreFocusState can put it back after focus has moved away.
	 */
	public void saveFocusState() {
		caretPosition = _fEditor.getCaretPosition();
	}

	public void restoreFocusState() {
		_fEditor.setCaretPosition(caretPosition);
	}

}
