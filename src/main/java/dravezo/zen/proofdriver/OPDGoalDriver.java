package dravezo.zen.proofdriver;

import java.util.Collection;

import dravezo.zen.DravezoFace;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.proofeditor.OPEConstraintEditor;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * Provides the goal rules of one representation. The proof driver creates it once the rule
 * drivers are made, calls initDriver and then createGoalRules.
 */
public abstract class OPDGoalDriver implements OPCodable {

    public DravezoFace _fDravezo;
    protected OPDProofDriver _fProofDriver;
    protected OPDGoalRuleList _fGoalRules;
    /**
     * The representation's own goal rule, the one its goals get unless another is chosen.
     */
    protected OPDGoalRule _fGoalRule;

    public void initDriver(OPDProofDriver proofDriver) {
        _fProofDriver = proofDriver;
        _fDravezo = proofDriver._fDravezo;
    }

    /**
     * Builds the goal rule list, keeps it in _fGoalRules and answers it.
     */
    public abstract OPDGoalRuleList createGoalRules();

    /**
     * The name of the representation whose goal rules these are.
     */
    public abstract String getInternalRepName();

    public OPDGoalRuleList getGoalRules() {
        return _fGoalRules;
    }

    /**
     * Creates and starts the editor of the constraints of a goal whose representation driver
     * is driver; null when the representation has none.
     */
    public OPEConstraintEditor createConstraintsEditor(OPDRepDriver driver) {
        return null;
    }

    /**
     * The constraints a new goal of this representation gets; null when there are none.
     */
    public Collection getGoalConstraints() {
        return null;
    }

    /**
     * Whether the document runs without a user interface.
     */
    public boolean isHeadless() {
        return _fProofDriver.isHeadless();
    }

    /**
     * The driver leaves its document.
     */
    public void closingRepresentation() {
        _fProofDriver = null;
        _fDravezo = null;
    }
}
