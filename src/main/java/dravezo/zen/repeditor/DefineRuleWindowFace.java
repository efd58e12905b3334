/*
 * The accessory view of the rule dialog: it can be shown or hidden and given the RuleDefiner that
 * receives the new rule.
 */
package dravezo.zen.repeditor;

import dravezo.zen.accessory.OPAccessory;
import dravezo.zen.repdriver.RuleDefiner;

public interface DefineRuleWindowFace
    extends OPAccessory {

  public void setVisible(boolean b);
  
  public void setDefiner(RuleDefiner def);

}
