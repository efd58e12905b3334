/*
 * A modal dialog that collects a rule name, a validity choice, a short comment and a longer
 * annotation, and on OK hands them to a RuleDefiner or, if none is set, to a RuleEditor. Its
 * widgets are built only in dravezoBeanUIStart, so setRule and the OK action need that call to
 * have run first. The four radio buttons map to status codes 1, -1, -2 and -3 through their action
 * commands: _getCode reads the selection on the way out and setRule sets it on the way in. The
 * other accessory lifecycle methods do nothing or return null.
 */
package dravezo.zen.repeditor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import dravezo.zen.DravezoFace;
import dravezo.zen.Precondition;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofeditor.SimpleStepFace;
import dravezo.zen.repdriver.DefinedRule;
import dravezo.zen.repdriver.EditRuleWindowFace;
import dravezo.zen.repdriver.RuleDefiner;
import dravezo.zen.repdriver.RuleEditor;

public class DefineRuleWindow extends JDialog implements
		DefineRuleWindowFace, EditRuleWindowFace
{
	private static final long serialVersionUID = 1L;

public static final String REPRESENTATION_NAME = "dravezo.annotation";

  public static final Precondition[] PRECONDITIONS = null;

protected static final String SET_VALID_COMMAND = "SET_VALID";
  protected static final String SET_INVALID_COMMAND = "SET_INVALID";
protected static final String SET_ILLFORMED_COMMAND = "SET_ILLFORMED";
protected static final String SET_UNKNOWN_COMMAND = "SET_UNKNOWN";
  /**
   * Invalid starts selected because each button's initial state comes from comparing its command
   * with this constant.
   */
  protected static final String DEFAULT_VALIDITY_COMMAND = SET_INVALID_COMMAND;

  public static final String DEFAULT_RULE_NAME = "New Rule";
  public static final String DEFAULT_SHORT_COMMENT = "";
public static final String DEFAULT_LONG_STRING = "";
  /**
   * Replaced by a new group in _createValidityButtons, so _getCode and setRule see only the
   * buttons from the latest UI build.
   */
  private ButtonGroup _fValidityButtons = new ButtonGroup();

  /**
   * When both a definer and an editor are set, only the definer receives the rule.
   */
  RuleDefiner		  _fDefiner;
  RuleEditor          _fEditor;
  SimpleStepFace      _fSimpleStep;
  JTextField          _fRuleNameField;
  JTextField          _fShortCommentField;
JTextArea           _fAnnotationArea;

  public DefineRuleWindow() {
    // The dialog is modal, and its owner is a fresh JFrame created just for it.
    super(new JFrame(), true);
  }

  public void setDefiner(RuleDefiner definer) {
    _fDefiner = definer;
  }
  
  public void setEditor(RuleEditor editor) {
    _fEditor = editor;
  }

  public void setStep(SimpleStepFace step) {
    _fSimpleStep = step;
  }
  
  public void closingRepresentation() {}
  
  public Object getSaveInfo() {
    return null;
  }
  
  public void killWithoutRemorse() {
  }
  
  public void dravezoBeanStart(DravezoFace o, boolean headless) {
  	/* do nothing */
  	}
  
  public void dravezoBeanUIStart(DravezoFace o, boolean headless) {
    Container c = getContentPane();
    c.setLayout(new BorderLayout(10, 10));
    JPanel mainPanel = new JPanel();
    c.add(mainPanel, BorderLayout.CENTER);
    // Five equal rows: name, validity buttons, short comment, annotation, and the button bar added
    // last.
    mainPanel.setLayout(new GridLayout(5, 1, 10, 10));
    mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    mainPanel.add(_createRuleNameField());
    mainPanel.add(_createValidityButtons());
    mainPanel.add(_createShortCommentField());
    mainPanel.add(_createAnnotationArea());

    AbstractAction okAction = new AbstractAction("OK") {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
        // The rule is handed on before the dialog hides, and hiding releases any caller blocked in
        // a modal setVisible(true).
        _createAndAddRule();
        DefineRuleWindow.this.setVisible(false);
      }
    };
    AbstractAction cancelAction = new AbstractAction("Cancel") {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
        // Cancel hides the dialog without reading any field.
        DefineRuleWindow.this.setVisible(false);
      }
    };
    mainPanel.add(_getButtonBar(okAction, cancelAction));

    // pack sizes the dialog only after all five rows are in place.
    pack();
  }
  
  public DravezoFace getDravezo() {
  	return null;
  }

  private void _createAndAddRule() {
    // Fields are trimmed, so "  Foo  " becomes "Foo"; an empty name is passed on without a check.
    String ruleName = _fRuleNameField.getText().trim();
    String shortComment = _fShortCommentField.getText().trim();
    String longComment = _fAnnotationArea.getText().trim();
    if (null != _fDefiner) {
      // The rule returned by defineRule or editRule is discarded.
      _fDefiner.defineRule(ruleName, shortComment, longComment, _getCode());
    } else if (null != _fEditor) {
      _fEditor.editRule(ruleName, shortComment, longComment, _getCode());
    }
  }

  /**
   * Maps the selected button to its code: Valid 1, Invalid -1, Ill-Formed -2, Unknown -3. With no
   * selection or an unmatched command it returns -1, the same as Invalid.
   */
  private int _getCode() {
    Enumeration enume = _fValidityButtons.getElements();
    while (enume.hasMoreElements())
    {
      AbstractButton ab = (AbstractButton)enume.nextElement();
      if (ab.isSelected()) {
        String command = ab.getActionCommand();
        if (SET_VALID_COMMAND.equals(command)) {
          return 1;
        } else
        if (SET_INVALID_COMMAND.equals(command)) {
          return -1;
        } else
        if (SET_ILLFORMED_COMMAND.equals(command)) {
          return -2;
        } else
        if (SET_UNKNOWN_COMMAND.equals(command)) {
          return -3;
        }
      }
    }
    return -1;
  }
  
  private JComponent _createRuleNameField() {
    JPanel result = new JPanel();
    result.setLayout(new BorderLayout());
    result.add(new JLabel("Rule Name: "), BorderLayout.WEST);
    _fRuleNameField = new JTextField(DEFAULT_RULE_NAME);
    result.add(_fRuleNameField);
    return result;
  }

private JComponent _createValidityButtons() {
	// A fresh group on each call, so calling dravezoBeanUIStart twice leaves the older buttons
	// outside the group that is read.
	_fValidityButtons = new ButtonGroup();
	JPanel result = new JPanel();
	JRadioButton button = new JRadioButton("Valid");
	button.setActionCommand(SET_VALID_COMMAND);
	button.setSelected(SET_VALID_COMMAND.equals(DEFAULT_VALIDITY_COMMAND));
	result.add(button);
	_fValidityButtons.add(button);

	button = new JRadioButton("Invalid");
	button.setActionCommand(SET_INVALID_COMMAND);
	button.setSelected(SET_INVALID_COMMAND.equals(DEFAULT_VALIDITY_COMMAND));
	result.add(button);
	_fValidityButtons.add(button);

	button = new JRadioButton("Ill-Formed");
	button.setActionCommand(SET_ILLFORMED_COMMAND);
	button.setSelected(SET_ILLFORMED_COMMAND.equals(DEFAULT_VALIDITY_COMMAND));
	result.add(button);
	_fValidityButtons.add(button);

	button = new JRadioButton("Unknown");
	button.setActionCommand(SET_UNKNOWN_COMMAND);
	button.setSelected(SET_UNKNOWN_COMMAND.equals(DEFAULT_VALIDITY_COMMAND));
	result.add(button);
	_fValidityButtons.add(button);

	return result;
}

  private JComponent _createShortCommentField() {
    _fShortCommentField = new JTextField(DEFAULT_SHORT_COMMENT);
    return _fShortCommentField;
  }
  
  private JComponent _createAnnotationArea() {
    _fAnnotationArea = new JTextArea(DEFAULT_LONG_STRING);
    return _fAnnotationArea;
  }

  private JComponent _getButtonBar(Action okAction, Action cancelAction) {
    JPanel result = new JPanel();
    result.add(new JButton(cancelAction));
    // Cancel is added before OK, so it sits to the left in the panel's default flow layout.
    result.add(new JButton(okAction));
    return result;
  }

  /**
   * Fills the fields from an existing rule and needs dravezoBeanUIStart to have run first. A
   * code other than 1, -1, -2 or -3 leaves the previous selection as it was.
   */
  public void setRule(DefinedRule dr) {
	  // A null rule throws NullPointerException here, before any field changes.
	  _fRuleNameField.setText(dr._fChosenName);
	  OPDStatusObject status = dr.getStatusObject();
	  _fShortCommentField.setText(status._fShortComment);
	  _fAnnotationArea.setText(status._fLongString);
	  int code = status._fCheckMarkStatus;
	  Enumeration enume = _fValidityButtons.getElements();
	  while (enume.hasMoreElements()) {
	    AbstractButton ab = (AbstractButton)
		enume.nextElement();
	    String command = ab.getActionCommand();
	    // The checks are separate ifs, not an else chain, but at most one can match because each
	    // command pairs with a single code; the ButtonGroup then clears the previous selection.
	    if (SET_VALID_COMMAND.equals(command) && code == 1) {
	  	  ab.setSelected(true);
	    } if (SET_INVALID_COMMAND.equals(command) && code == -1) {
	  	  ab.setSelected(true);
	    } if (SET_ILLFORMED_COMMAND.equals(command) &&  code == -2) {
	  	  ab.setSelected(true);
	    } if (SET_UNKNOWN_COMMAND.equals(command) &&  code == -3) {
	  	  ab.setSelected(true);
	    }
	  }
  }
  
 public Object clone() throws CloneNotSupportedException {
	 // Cloning always fails with CloneNotSupportedException.
	 throw new CloneNotSupportedException();
 }

}
