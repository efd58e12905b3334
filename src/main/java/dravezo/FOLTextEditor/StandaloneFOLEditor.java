/*
 * Runs the FOL editor outside a proof, with an FOL toolbar and vocabulary panel above the text.
 * The toolbar is shown only while the editor is enabled. main builds a demo frame whose radio
 * buttons send goggle commands to the editor.
 */
package dravezo.FOLTextEditor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import dravezo.foltoolbar.FOLToolbar;
import dravezo.sentential.vocabulary.VocabularyFilter;
import dravezo.util.Gestalt;
import dravezo.zen.Closedbox;
import dravezo.zen.Precondition;
import dravezo.zen.accessory.OPAccessory;
import dravezo.zen.repeditor.StandaloneEditor;

public class StandaloneFOLEditor extends FOLEditor implements
	StandaloneEditor, OPAccessory {

    private static final long serialVersionUID = 1L;
    public static final String REPRESENTATION_NAME = "fol";
    public static final Precondition[] PRECONDITIONS = new Precondition[0];

    protected FOLToolbar toolbar;

    public StandaloneFOLEditor() {
	// Uses the vocabulary filter of the current box services.
	this(Closedbox.GetCurrentBoxServices().getVocabFilter());
    }

    public StandaloneFOLEditor(VocabularyFilter fl) {
	super();

	// The toolbar and its vocabulary panel share one 10-point plain font.
	Font f = Gestalt.FontNewInstance(Gestalt.FONT_STRING_NAME_LPL, Font.PLAIN, 10);

	toolbar = new FOLToolbar();
	toolbar.init(this,this,f);
	toolbar.addVocabularyPanel(this,f,fl);
	toolbar.setBorder(BorderFactory.createRaisedBevelBorder());
	super.add(toolbar,BorderLayout.NORTH);
	// Calls FOLEditor's setEnabled directly, so the toolbar just added is not removed and re-added
	// here.
	super.setEnabled(true);
    }

    /**
     * Outside size requests are ignored; the reported size is always FOLEditor's original
     * preferred size.
     */
    public void setPreferredSize(Dimension d) {
    }

    public Dimension getPreferredSize() {
	return super.getOriginalPreferredSize();
    }

    /**
     * Disabling, as under goggles, removes the toolbar, and enabling puts it back at the top.
     */
    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	if (enabled) {
	    add(toolbar,BorderLayout.NORTH);
	} else {
	    remove(toolbar);
	}
	toolbar.setEnabled(enabled);
    }

    public static void main(String[] args) {
	JFrame frame = new JFrame();
	Container container = frame.getContentPane();
	StandaloneFOLEditor psfe = new StandaloneFOLEditor();
	JPanel p = new JPanel();
	JRadioButton cs = new JRadioButton("Clear Sight")
	,tt = new JRadioButton("TTGoggles")
	,fo = new JRadioButton("FOGoggles");
	// Events come from a radio button rather than a FOLEditor, so each goggle switch starts a
	// fresh style table.
	cs.setActionCommand(ClearSight);
	cs.addActionListener(psfe);
	cs.setSelected(true);
	tt.setActionCommand(TTGoggles);
	tt.addActionListener(psfe);
	fo.setActionCommand(FOGoggles);
	fo.addActionListener(psfe);

	ButtonGroup bg = new ButtonGroup();
	bg.add(cs);
	bg.add(tt);
	bg.add(fo);

	p.add(cs);
	p.add(tt);
	p.add(fo);
	psfe.add(p,BorderLayout.SOUTH);

	container.add(psfe);
	frame.setSize(600,300);
	frame.setVisible(true);
    }

}
