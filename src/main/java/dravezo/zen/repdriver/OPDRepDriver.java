package dravezo.zen.repdriver;

import java.util.Collection;

import dravezo.zen.DravezoBeanFace;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDStep;

/**
 * A representation driver as the proof sees it: it holds one representation of a step.
 */
public interface OPDRepDriver extends DravezoBeanFace {
    /**
     * The representation name, as in "fol".
     */
    public String getInternalRepName();
    public void setStep(OPDStep step);
    /**
     * Tells the driver that it holds the representation of goal.
     */
    public void setGoal(OPDGoal goal);
    public boolean representationIsWellFormed() throws IllFormedRepresentationException;
    public boolean isEmpty();
    /**
     * Whether the representation says falsum.
     */
    public boolean isFalse();
    /**
     * Whether the representation is consistent by its nature.
     */
    public boolean isAutoConsistent();
    /**
     * The names the representation uses, or null when they cannot be told.
     */
    public Collection getNamesInUse();
}
