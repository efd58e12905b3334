package dravezo.zen.repdriver;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dravezo.proofdriver.FitchProofs;
import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.proofdriver.DRSimpleStep;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDInferenceRuleListItem;
import dravezo.zen.proofdriver.OPDSeparatorRule;
import dravezo.zen.proofdriver.OPDStatusObject;

/**
 * The annotation rules ("Text") of a Fitch proof that a headless box opens with the program's
 * settings: Trust Me, and a rule the user defines and edits.
 */
public class AnnotationRulesTest {

  private DRProofDriver driver;
  private DefineRuleList rules;

  @Before public void newProof() throws Exception {
    driver = FitchProofs.newProofDriver();
    rules = (DefineRuleList) driver.getRuleDriver(AnnotationRuleDriver.REPRESENTATION_NAME).getRules();
  }

  private OPDInferenceRuleListItem item(Vector items, String uniqueName) {
    for (Object o : items)
      if (((OPDInferenceRuleListItem) o).getUniqueName().startsWith(uniqueName))
        return (OPDInferenceRuleListItem) o;
    throw new IllegalArgumentException(uniqueName);
  }

  /** A step of the main proof with the FOL sentence and the rule. */
  private DRSimpleStep step(String text, OPDInferenceRule rule) throws Exception {
    return FitchProofs.step(driver, (DRProof) driver.getProof(), rule, text);
  }

  private static String verdict(DRSimpleStep s) {
    return FitchProofs.verdict(s.checkRule());
  }

  @Test public void trustMe() throws Exception {
    OPDInferenceRule trustMe = (OPDInferenceRule) item(driver.getInferenceRules(), "uTrustMe");
    OPDStatusObject o = step("P & Q", trustMe).checkRule();
    assertEquals(1, o.getCheckMarkStatus());
    assertTrue(o._fUsedTrustMe);
    // an ill-formed sentence reports why (its exception's status)
    assertEquals("-2 The sentence does not parse.", verdict(step("P &", trustMe)));
  }

  @Test public void customRule() throws Exception {
    DefineMeAction define = (DefineMeAction) ((OPDInferenceRuleActionItem) item(rules.getInferenceRules(), "uDefineMe")).getAction();
    OPDInferenceRule zed = define.defineRule("Zed", "Zed says so.", "", 1);
    OPDInferenceRule abc = define.defineRule("Abc", "Abc says no.", "", -1);
    // New Rule..., Edit Rule, the defined rules by name, a separator, then the fixed rules
    Vector items = rules.getInferenceRules();
    assertSame(abc, items.elementAt(2));
    assertSame(zed, items.elementAt(3));
    assertTrue(items.elementAt(4) instanceof OPDSeparatorRule);
    assertEquals("uTrustMe", ((OPDInferenceRuleListItem) items.elementAt(5)).getUniqueName());
    assertEquals("uExhaust", ((OPDInferenceRuleListItem) items.elementAt(7)).getUniqueName());
    DRSimpleStep s = step("P", zed);
    assertEquals("1 Zed says so.", verdict(s));
    EditMeAction edit = (EditMeAction) ((OPDInferenceRuleActionItem) rules._fEditRuleList.getInferenceRules().elementAt(1)).getAction();
    edit.editRule("Zed", "Not any more.", "", -1);
    assertEquals("-1 Not any more.", verdict(s));
  }
}
