package dravezo.proofdriver;

import dravezo.foldriver.FOLDriver;
import dravezo.zen.Closedbox;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDStatusObject;

/**
 * Builds Fitch proofs for the tests as the program does, in a box without a user interface that
 * reads the program's settings.
 */
public class FitchProofs {

  public static Closedbox headlessBox() throws Exception {
    Closedbox box = new Closedbox();
    box.init(new String[0]);
    box.parseParams(new String[] { "-headless" });
    return box;
  }

  /** The proof driver of a new document. */
  public static DRProofDriver newProofDriver() throws Exception {
    return (DRProofDriver) headlessBox().newO().getStartBean();
  }

  /** Adds a step as the program does: its rule, a FOL representation with the text typed, its citations. */
  public static DRSimpleStep step(DRProofDriver driver, DRProof p, OPDInferenceRule rule, String text, DRStep... cited) throws Exception {
    DRSimpleStep s = new DRSimpleStep(driver, p);
    s.changeProofRule(rule);
    DRStepInfo info = (DRStepInfo) s.createNewRepresentation(FOLDriver.class.getName());
    ((FOLDriver) info.getDriver()).setText(text);
    s.attachRepresentation(info);
    s.startRepDriver(info);
    p.steps().add(s);
    for (DRStep c : cited)
      s.addSupport(c, c.getRepresentation());
    return s;
  }

  /** The same with the rule of the driver's list that has the unique name rule. */
  public static DRSimpleStep step(DRProofDriver driver, DRProof p, String rule, String text, DRStep... cited) throws Exception {
    return step(driver, p, driver.getInferenceRule(rule), text, cited);
  }

  /** A verdict as its code and short comment. */
  public static String verdict(OPDStatusObject o) {
    return o.getCheckMarkStatus() + " " + o.getShortComment();
  }
}
