/*
 * Lays out the editor window in a three-row GridBagLayout: a toolbar, a vertical split pane with
 * the proof view above the goal view, and a status bar. components creates the status bar before
 * the main body, because the goal view and both PEPanes receive _fStatusBar while the body is
 * built. init lets the superclass finish, then installs a fresh preferences model and positions
 * the split divider. The class also turns off the pad body, rule alphabetizing, the external goal
 * editor and the Diagram menu, and derives a default name from the document title.
 */
package dravezo.fitch;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

import dravezo.awt.ConstrainedComponent;
import dravezo.foltoolbar.FOLToolbar;
import dravezo.proofeditor.PEPane;
import dravezo.proofeditor.PEProofEditor;
import dravezo.proofeditor.PaneContentAbs;
import dravezo.proofeditor.ProofEditorPreferencesModel;
import dravezo.proofeditor.ProofPaneView;
import dravezo.proofeditor.ProofToolbar;
import dravezo.proofeditor.StatusBar;
import dravezo.util.Gestalt;
import dravezo.zen.Precondition;

/**
 * The Fitch proof editor: a toolbar on top, a split pane with the proof above
 * the goals, and a status bar at the bottom. It has no external goal editor.
 * 
 */

public class FitchProofEditor extends PEProofEditor {
	
	private static final long serialVersionUID = 1L;

	private static final Color PROOF_TOOLBAR_BG_COLOR = Color.GRAY;
	private static final Color REP_TOOLBAR_BG_COLOR = Color.LIGHT_GRAY;

  public static final Precondition[] PRECONDITIONS = null;

  public static final String REPRESENTATION_NAME = "proof";
  

  public FitchProofEditor() {
    super();
    enablePadBody = false;
  }

  protected ArrayList<ConstrainedComponent> components() {
    ArrayList<ConstrainedComponent> result = new ArrayList<ConstrainedComponent>();
    GridBagConstraints toolbarConstraints = new GridBagConstraints();
    toolbarConstraints.gridx = 0;
    toolbarConstraints.gridy = 0;
    toolbarConstraints.gridwidth = GridBagConstraints.REMAINDER;
    toolbarConstraints.weightx = 1.0;
    toolbarConstraints.anchor = GridBagConstraints.NORTH;
    toolbarConstraints.fill = GridBagConstraints.HORIZONTAL;
    result.add(new ConstrainedComponent(createToolbar(), toolbarConstraints));
    
    // The status bar must exist before createMainBody runs, since the goal view and both
    // PEPane.init calls are handed _fStatusBar; building it later would pass them null.
    _fStatusBar = createStatusBar();
    
    GridBagConstraints spaneConstraints = new GridBagConstraints();
    spaneConstraints.gridx = 0;
    spaneConstraints.gridy = 1;
    spaneConstraints.gridwidth = GridBagConstraints.REMAINDER;
    spaneConstraints.weightx = 1.0;
    spaneConstraints.weighty = 1.0;
    spaneConstraints.anchor = GridBagConstraints.SOUTH;
    spaneConstraints.fill = GridBagConstraints.BOTH;
    // Only this middle row has a nonzero weighty, so all extra vertical space goes to the split
    // pane and the toolbar and status bar keep their preferred heights.
    result.add(new ConstrainedComponent(createMainBody(0, 100), spaneConstraints));
    
    GridBagConstraints statusConstraints = new GridBagConstraints();
    statusConstraints.gridx = 0;
    statusConstraints.gridy = 2;
    statusConstraints.gridwidth = GridBagConstraints.REMAINDER;
    statusConstraints.weightx = 1.0;
    statusConstraints.anchor = GridBagConstraints.SOUTH;
    statusConstraints.fill = GridBagConstraints.HORIZONTAL;
    result.add(new ConstrainedComponent(_fStatusBar, statusConstraints));
    
    return result;
  }
  
	public boolean shouldAlphabetizeRuleList() {
		return false;
	}
  
    protected PaneContentAbs createGoalPaneView() {
      return new FitchGoalPaneView(this, _fStatusBar, null);
    }

    protected JSplitPane createMainBody(int width, int height) {
    // Both views are created before either PEPane is initialized, because each pane's init
    // receives the other view: the proof pane gets the goal view and the goal pane gets the proof
    // view.
    pev = createProofPaneView();
    _fpvp = new PEPane(pev,width,height);
    
    gev = createGoalPaneView();
    _fgvp = new PEPane(gev,width,height);

    // The goal view scrolls only vertically; the horizontal bar is never shown.
    JScrollPane gevScroll = new JScrollPane(gev, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
    	private static final long serialVersionUID = 1L;
    };
    gevScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    // Releasing the mouse on a scroll pane makes its PEPane the active one; the proof side also
    // calls refreshDisplay, but the goal side does not.
    gevScroll.addMouseListener(new MouseListener() {
        public void mouseClicked(MouseEvent e) { }
        public void mouseEntered(MouseEvent e) { }
        public void mouseExited (MouseEvent e) { }
        public void mousePressed(MouseEvent e) { }
        public void mouseReleased(MouseEvent e) {
          setActivePane(_fgvp);
      }
    });

    _fpvp.init(_fStatusBar, gev);    
    _fgvp.init(_fStatusBar, pev);

    // The proof pane starts out active.
    setActivePane(_fpvp);
    JScrollPane pevScroll = new JScrollPane(pev);
    pevScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    pevScroll.addMouseListener(new MouseListener() {
	  public void mouseClicked(MouseEvent e) { }
	  public void mouseEntered(MouseEvent e) { }
	  public void mouseExited (MouseEvent e) { }
	  public void mousePressed(MouseEvent e) { }
	  public void mouseReleased(MouseEvent e) {
          setActivePane(_fpvp);
          refreshDisplay();
      }
    });
    _fSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pevScroll, gevScroll);
    return _fSplitPane;
  }
  
  protected StatusBar createStatusBar() {
	  StatusBar sb = new StatusBar();
	  sb.setBorder(BorderFactory.createRaisedBevelBorder());
	  return sb;
  }
  
  protected Rectangle setFrameSize() {
		setBounds(0, 0, 1, 1);
		Rectangle frameRect = getInitialFrameRect();
		// Caps the initial width at 650 while keeping the height and position from
		// getInitialFrameRect; for example, a 900-wide rectangle becomes 650 wide.
		if (frameRect.width > 650) {
			frameRect.width = 650;
		}
		setBounds(frameRect);
		return frameRect;
  }
  
  public void init() {
	super.init();

    // Assigned after super.init, so the field holds this new model whatever the superclass stored
    // there.
    _fPreferences = new ProofEditorPreferencesModel();

    // Reset the default location of the divider.
    _fSplitPane.setDividerLocation(0.94);
    // A divider at 0.94 of the height leaves a short goal area, and a resize weight of 1.0 gives
    // all later extra height to the proof pane on top.
    _fSplitPane.setResizeWeight(1.0);
    
  }

  /** proof pane view without a Diagram menu */
  protected PaneContentAbs createProofPaneView() {
    return new ProofPaneView(this) {
    	private static final long serialVersionUID = 1L;
    	protected void setupMenuDiagram(MenuBar menubar) {}; // don't want a Diagram menu if we don't support diagrams ;-)
    };
  }

  
  protected Component createToolbar() {
	  // If any step throws, the stack trace is printed and the method returns null instead of the
	  // panel.
	  try {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.PAGE_AXIS));
		
		// One plain 10-point font, built from FONT_STRING_NAME_LPL, is shared by both toolbars.
		Font f = Gestalt.FontNewInstance(Gestalt.FONT_STRING_NAME_LPL,
				Font.PLAIN, 10);
		
		ProofToolbar proofToolbar = new ProofToolbar(new FlowLayout(FlowLayout.CENTER, 40, 0), this, f);
		// Apply a border and modify the background color. 
		proofToolbar.setBackground(PROOF_TOOLBAR_BG_COLOR);
		proofToolbar.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, PROOF_TOOLBAR_BG_COLOR, PROOF_TOOLBAR_BG_COLOR.darker()));
		result.add(proofToolbar);
		
		FOLToolbar ftb = new FOLToolbar();
		ftb.init(this, this, f);
		ftb.addVocabularyPanel(this, f, null);
		ftb.setBackground(REP_TOOLBAR_BG_COLOR);
		// This border takes its colours from the editor's own background, not from
		// REP_TOOLBAR_BG_COLOR.
		ftb.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, getBackground(), getBackground().darker()));
		result.add(ftb);
		
		result.setSize(100, 150);
		return result;
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
  }
  
  protected LayoutManager createProofEditorLayout(PEProofEditor editor) {
	  return new GridBagLayout();
  }
  
  public boolean shouldShowExternalGoalEditor() { 
	return false;
  }
  

  /**
   * 
   * @return the title string; for pad files "Exercise " is replaced by "Proof "
   * (or "Proof " is prepended) and the title suffix is removed
   */
  public String getDefaultName() {
	  String title = _fDravezo.getTitle();
	  // A null title is returned as null before any pad handling.
	  if (null == title)
		  return title;

	  // For pads, "Exercise " (9 characters) is replaced by "Proof ", or "Proof " is prepended,
	  // and then the title suffix is stripped. For example, "Exercise 6.2.prf" with suffix ".prf"
	  // becomes "Proof 6.2", and "Notes" becomes "Proof Notes". Titles of non-pad documents are
	  // returned unchanged.
	  if (_fDravezo.isPad()) {
		  	title = title.startsWith("Exercise ") ? "Proof " + title.substring(9) : "Proof " + title;
		    String suffix = _fDravezo.getTitleSuffix();
		    if (null != suffix && title.endsWith(suffix))
		      title = title.substring(0, title.length() - suffix.length());
	  }
	  return title;
  }
}
