/*
 * A "Trust Me" simple step rule, bound to Alt+Z, that accepts a step once all its representations
 * are well formed, with no further reasoning check. Each status it builds itself is flagged as
 * having used Trust Me.
 */
package dravezo.zen.repdriver;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import dravezo.zen.proofdriver.OPDRuleDriver;
import dravezo.zen.proofdriver.OPDSimpleStep;
import dravezo.zen.proofdriver.OPDSimpleStepRule;
import dravezo.zen.proofdriver.OPDStatusObject;

public class OPTrustMeRule
	extends OPDSimpleStepRule {

  public OPTrustMeRule(OPDRuleDriver sd) {
    this(sd, "uTrustMe", "Trust Me", "Trust Me", null, Color.red);
  }

  public OPTrustMeRule (OPDRuleDriver sd, String uniqueName, String menuString, String chosenName,
      Image ruleImage, Color ruleColor) {
    super(sd, uniqueName, menuString, chosenName,ruleImage,ruleColor);
  }

  public OPTrustMeRule() {
  }

  
  public KeyStroke getMenuShortcut() {
    return KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.ALT_MASK);
  }
  
  public OPDStatusObject check(OPDSimpleStep s) {
	try { 
		if (s.allRepresentationsWellFormed()) {
		  OPDStatusObject o =  new OPDStatusObject(1, "", "");
		  o.setUsedTrustMe(true);
		  return o;
		}
	} catch (IllFormedRepresentationException ex ) {
		// A status carried by the exception is returned as it stands; the Trust Me flag is not set
		// on it here.
		return ex.getStatus();
	}
    // Reached when allRepresentationsWellFormed returns false; -2 is the same code
    // DefineRuleWindow uses for Ill-Formed.
    OPDStatusObject o = new OPDStatusObject(-2, "A representation at this step is not well formed", "A representation at this step is not well formed");
    o.setUsedTrustMe(true);
    return o;
  }

}
