package dravezo.zen.repdriver;

import dravezo.zen.DravezoFace;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.repeditor.OPERepEditor;
import dravezo.zen.stepdriver.StepDriverToStepEditorFace;

/**
 * Base of the drivers whose representation is a sentence held as text.
 */
public abstract class SententialRepDriver implements OPDRepDriver, StepDriverToStepEditorFace {

    /**
     * The document's proof driver, set by dravezoBeanStart.
     */
    protected OPDProofDriver pProofDriver;
    protected DravezoFace _fDravezo;
    /**
     * The goal whose representation this is, null for a step's.
     */
    protected OPDGoal goal;

    public abstract String getText();

    public void setGoal(OPDGoal goal) {
        this.goal = goal;
    }

    /**
     * The proof driver is the document's start bean.
     */
    public void dravezoBeanStart(DravezoFace dravezo, boolean headless) {
        _fDravezo = dravezo;
        pProofDriver = (OPDProofDriver) dravezo.getStartBean();
    }

    /**
     * A driver that shows its sentence in no editor answers none.
     */
    public Object installRepEditor(OPERepEditor editor) {
        return null;
    }

    /**
     * The driver leaves its document.
     */
    public void closingRepresentation() {
        _fDravezo = null;
    }

    /**
     * Blank text is empty.
     */
    public boolean isEmpty() {
        return getText().trim().length() == 0;
    }

    /**
     * A sentence may contradict what the proof holds.
     */
    public boolean isAutoConsistent() {
        return false;
    }
}
