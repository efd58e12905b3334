package dravezo.proofdriver;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;

import dravezo.zen.Closedbox;
import dravezo.zen.DravezoFace;
import dravezo.zen.Precondition;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.proofdriver.OPDStatusObject;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.repdriver.OPTrustMeRule;
import dravezo.zen.repdriver.SententialRepDriver;

public class DRProofTest {

  /** A Fitch-like proof driver: the driver of the "proof" representation. */
  public static class ProofDriver extends DRProofDriver {
    public static final Precondition[] PRECONDITIONS = null;
    public String getInternalRepName() { return "proof"; }
    public boolean representationIsWellFormed() { return true; }
  }

  public static class ProofRepInfo extends OPRepInfo {
    public ProofRepInfo() {
      super("proof", new String[] { ProofDriver.class.getName(), DRRuleDriver.class.getName() },
          new String[] { "", "ruledrvr" });
    }
  }

  /** A "text" representation that holds its text, as FOLDriver does without an editor. */
  public static class TextDriver extends SententialRepDriver {
    public static final Precondition[] PRECONDITIONS = { new Precondition("text", "TextEditorFace", true) };
    String text = "";
    public String getText() { return text; }
    public String getInternalRepName() { return "text"; }
    public void setStep(OPDStep step) {}
    public boolean representationIsWellFormed() { return true; }
    public boolean isFalse() { return false; }
    public Collection getNamesInUse() { return null; }
    public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless) {}
    public Object getSaveInfo() { return null; }
    public void killWithoutRemorse() {}
    public String toString() { return text; }
    OPDProofDriver proofDriver() { return pProofDriver; }
  }

  private DRProofDriver driver;
  private DRProof proof;
  private OPDInferenceRule trustMe;

  /** A headless box, as the file converter starts it, opens a new document. */
  @Before public void newDocument() throws Exception {
    Closedbox box = new Closedbox();
    box.init(new String[] { "-application",
        new File(getClass().getResource("application.properties.xml").toURI()).getPath() });
    box.parseParams(new String[] { "-headless" });
    driver = (DRProofDriver) box.newO().getStartBean();
    proof = (DRProof) driver.getProof();
    trustMe = new OPTrustMeRule(driver.getRuleDriver("proof"));
  }

  /** Builds a step the way the rules' backwards defaulting does and adds it to p. */
  private DRSimpleStep step(DRProof p, OPDInferenceRule rule, String text) throws Exception {
    DRSimpleStep s = new DRSimpleStep(driver, p);
    s.changeProofRule(rule);
    DRStepInfo info = (DRStepInfo) s.createNewRepresentation(TextDriver.class.getName());
    ((TextDriver) info.getDriver()).text = text;
    s.attachRepresentation(info);
    s.startRepDriver(info);
    p.steps().add(s);
    return s;
  }

  /** A premise and a subproof that cites it, the subproof cited in turn, all checked and printed. */
  @Test public void premiseAndSubproofPrinted() throws Exception {
    DRSimpleStep p = step(proof, driver.getPremiseRule(), "P");
    DRProof sub = new DRProof(driver, proof);
    proof.steps().add(sub);
    step(sub, driver.getPremiseRule(), "Q");
    step(sub, trustMe, "R").addSupport(p, p.getRepresentation());
    step(proof, trustMe, "S").addSupport(sub, sub.getRepresentation());
    assertEquals(1, proof.checkRule().getCheckMarkStatus());
    assertEquals("0   > 'P' uPremise +\n"
        + "1   |> 'Q' uPremise +\n"
        + "2   || 'R' sup[0:text] uTrustMe +\n"
        + "3   | 'S' sup[1P:proof] uTrustMe +\n"
        + "\nGoals:\n\n", driver.toString());
    // the box satisfied the driver's precondition and started it within the proof driver's document
    assertEquals("TextEditor", TextDriver.PRECONDITIONS[0].getSatisfier().getBeanClassName());
    assertSame(driver, ((TextDriver) p.getRepresentation().getDriver()).proofDriver());
  }

  /** One wrong step gives the proof's verdict: a premise after a step, then a premise that cites. */
  @Test public void checkRuleReportsTheWrongStep() throws Exception {
    DRSimpleStep p = step(proof, driver.getPremiseRule(), "P");
    DRSimpleStep r = step(proof, trustMe, "R");
    step(proof, driver.getPremiseRule(), "Q");
    OPDStatusObject verdict = proof.checkRule();
    assertEquals(-1, verdict.getCheckMarkStatus());
    assertEquals("A premise must come before the other steps of its proof.", verdict.getShortComment());
    assertTrue(driver.toString().contains("\n2   | 'Q' uPremise\n"));
    p.addSupport(r, r.getRepresentation());
    assertEquals("A premise cites no steps.", proof.checkRule().getShortComment());
  }
}
