/*
 * Gives text-backed representation editors their shared wiring to the owning step. Events reach
 * the step only when it implements the matching listener, and a selection change becomes a bit
 * mask of allowed clipboard actions. Each insert or removal in the document can call the step's
 * firstStrike and recounts the lines; when the count changes, the step recalculates its slider on
 * a later event-thread pass. Focus and scope changes reach both the superclass and the optional
 * icon, and undoable edits go to the application's undo manager once dravezoBeanStart has stored
 * it.
 */
package dravezo.zen.repeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import dravezo.awt.Selection;
import dravezo.awt.SelectionListener;
import dravezo.zen.DravezoFace;
import dravezo.zen.proofeditor.StepEditorIcon;

/**
 *  A base class for sentential representation editors, that is,
 *  those that use a Document as their backing store.
 *  Mouse, key, selection, document and undoable edit events are
 *  passed on to the step this editor belongs to.
 */
public abstract class SententialRepEditor 
	extends OPEEmbeddedEditorAdapter 
	implements 
        DocumentListener, 
        MouseListener, 
        MouseMotionListener, 
        SelectionListener,
        UndoableEditListener 
{

	/**
	 * Default serial ID
	 */
	private static final long serialVersionUID = 1L;
	protected DravezoFace dravezo;
    /**
     * May be null; focus, scope and size changes check for that, but displayIcon(true) needs it to
     * be non-null.
     */
    protected StepEditorIcon picon;
	protected boolean pShowIcon = false;
	// Whether to call the step's firstStrike method when the document
	// changes. Defaults to true.
	protected boolean strikeOnInsert = true;

    public final static int DEFAULT_PREFERRED_WIDTH = 320;

    private int editorSize = 12;
    /**
     * Starts at 1, the count getLineCount gives for an empty document, so a first edit that stays
     * on one line triggers no slider update.
     */
    private int lastLineCount = 1;
    
    public SententialRepEditor() {
      this(null);
    }
    
    public SententialRepEditor(StepEditorIcon i) {
      this.picon = i;
      // BorderLayout lets displayIcon place the icon at WEST, beside the text component.
      setLayout(new BorderLayout());
    }  
	    
    /**
     *  Sets the text to be shown by your editor.
     */
    public abstract void setText(String s);

	public abstract String getText();

    public abstract void restoreFocusState();

    public abstract void saveFocusState();

    public abstract Action[] getSententialActions(ActionListener s);

    public abstract String getRepresentationName();

    public FocusAwareJTextArea newTextComponent () {
		return new FocusAwareJTextArea();  
       }

    public void saveState() {}
    
    public void keyPressed(KeyEvent k) {
      if (step instanceof KeyListener) {
        // A step that is not a KeyListener only gets a log line on standard output.
        step.keyPressed(k);
      } else
        System.out.println("SententialRepEditor.keyPressed: " + step);
    }
      
      public void keyReleased(KeyEvent k) {
        if (step instanceof KeyListener) {
          step.keyReleased(k);
        } else
          System.out.println("SententialRepEditor.keyReleased: " + step);
        }
     
      public void setEditorSize(int i) {
          // The icon, when present, uses the same point size, and the value is also kept here for
          // getEditorSize.
          if (picon != null) picon.setPointSize(i);
          super.setEditorSize(i);
          editorSize = i;
      }
      
      public int getEditorSize() { return editorSize; }
	
	
	/*---------- UI informational stuff ----------*/

	public void displayIcon (boolean iconState) {
		// A call with the current state does nothing, so the icon is never added twice or removed
		// when absent.
		if (pShowIcon == iconState) return;
		if (iconState)
		  add(picon, BorderLayout.WEST);
		else
		  remove(picon);
		pShowIcon = iconState;
	}
	
	/*---------- Focus stuff ----------*/
	public void gainingPEFocus () {
		super.gainingPEFocus();
		// Focus state is restored after the superclass handles gaining focus, and saved after it
		// handles losing focus.
		restoreFocusState();
		if (null != picon) {
			picon.gainingPEFocus();
		}
	}
	public void losingPEFocus () {
		super.losingPEFocus();
		saveFocusState();
		if (null != picon) {
			picon.losingPEFocus();
		}
	}
	public boolean comingIntoScope (Collection seenHeadDrivers) {
		boolean result = super.comingIntoScope(seenHeadDrivers);
		if (null != picon)
			picon.comingIntoScope();
		// The superclass result is returned whatever the icon does.
		return result;
	}
	public void goingOutOfScope () {
		super.goingOutOfScope();
		if (null!= picon)
			picon.goingOutOfScope();
	}
	
	
	/*---------- MouseListener stuff ----------*/

	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	/**
	 * Only press, release, drag and move reach the step; click, enter and exit are ignored.
	 */
	public void mousePressed(MouseEvent e){
		if (step instanceof MouseListener)
			((MouseListener)step).mousePressed(e);        
	}
	public void mouseReleased(MouseEvent e){
		if (step instanceof MouseListener) {
            ((MouseListener) step).mouseReleased(e);
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (step instanceof MouseMotionListener){
			((MouseMotionListener)step).mouseDragged(e);
		}
	}
		
	public void mouseMoved(MouseEvent e) {
		if (step instanceof MouseMotionListener){
			((MouseMotionListener)step).mouseMoved(e);
		}
	}

	
	
	/*---------- SelectionListener stuff ----------*/
	
	public void selectionChanged(Selection sel) {
		// Copy and paste always, cut and clear for a non-empty selection, and select all unless the
		// whole text is selected. A partial selection gives ALL (31), a non-empty full selection
		// gives 15, and an empty partial one gives 26.
		int bits = COPY | PASTE;
		bits += sel.isEmpty() ? 0 : CUT | CLEAR;
		bits += sel.isEverything() ? 0 : SELECT_ALL;
		// Without a step, the mask is computed but not delivered.
		if (step != null)
			step.repSelection(bits);
	}   

    public int getLineCount(Document d) {
		try {
            // Counts '\n' characters plus one: "a\nb\n" gives 3 and an empty document gives 1.
            String t = d.getText(0, d.getLength());
            int res = 1;
            for (int i = 0; i < t.length(); i++) {
                if ('\n' == t.charAt(i))
                    res++;
            }
            return res;
		} catch (BadLocationException e) {
			// A bad location prints the stack trace and falls back to one line.
			e.printStackTrace();
            return 1;
		}
    }
	
	public void print(Graphics g) {
          g.setColor(Color.black);
          g.setFont(this.getFont());
          // Draws the whole text as one string in black with the editor's font, at x 15 and
          // baseline 14.
          g.drawString(this.getText(), 15, 14);
	}

	/*---------- Undoable Edit Listener stuff ----------*/
	public void undoableEditHappened (UndoableEditEvent e) {
		// Edits are ignored until dravezoBeanStart supplies dravezo.
		if (dravezo != null) {
			// Edits reach the shared undo manager only after dravezoBeanStart has set dravezo.
			dravezo.getUndoManager().undoableEditHappened(e);
		}
	}

	
	/*---------- Document Listener stuff ----------*/

    public void changedUpdate (DocumentEvent e) {
	}

	public void insertUpdate (DocumentEvent e) {
		// strikeOnInsert also governs removals, not only inserts.
		if (null != step && strikeOnInsert)
			step.firstStrike(this);
        // Lines are recounted even when there is no step or strikes are off.
        checkLineCount(e.getDocument());
	}
    
	public void removeUpdate (DocumentEvent e) {
		if (null != step && strikeOnInsert)
			step.firstStrike(this);
        checkLineCount(e.getDocument());
	}


	protected void checkLineCount(Document d) {
        int newLineCount = getLineCount(d);
        if (newLineCount != lastLineCount)
            SwingUtilities.invokeLater(new Runnable(){
	     public void run() {
            if (step != null) step.recalcSlider();} });
        // Updated at once rather than in the task, so each later edit compares against the newest
        // count.
        lastLineCount = newLineCount;
	}

public boolean isDefault () { return false; }

	public void dravezoBeanStart(DravezoFace o, boolean headLess) {
		// Stores the reference that undoableEditHappened and getDravezo rely on;
		// dravezoBeanUIStart does nothing here.
		this.dravezo = o;
	}
	
	public void dravezoBeanUIStart(DravezoFace o, boolean headLess) {
	}

	public DravezoFace getDravezo() {
		return dravezo;
	}
}
