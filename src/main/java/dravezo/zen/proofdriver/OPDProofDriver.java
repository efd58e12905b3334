package dravezo.zen.proofdriver;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import dravezo.zen.DravezoFace;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.repdriver.OPDRepDriver;

/**
 * The start bean of a proof document. It holds the proof and a rule driver for every
 * representation the box serves, and is itself the driver of the "proof" representation that a
 * subproof is cited by.
 */
public abstract class OPDProofDriver implements OPDRepDriver {

    public DravezoFace _fDravezo;
    /**
     * The rule drivers, in the order of the box's representations.
     */
    protected Vector _fRuleDrivers = new Vector();
    /**
     * The goal drivers, in the order of the box's representations.
     */
    protected Vector _fGoalDrivers = new Vector();
    protected boolean _fHeadless;

    /**
     * Creates the rule driver ("ruledrvr") of each representation the box serves, then its goal
     * driver ("goaldrvr"). One that cannot be created is reported and left out. A driver started
     * again (a lemma's, to be shown) makes them anew.
     */
    public void dravezoBeanStart(DravezoFace dravezo, boolean headless) {
        _fDravezo = dravezo;
        _fHeadless = headless;
        _fRuleDrivers.clear();
        _fGoalDrivers.clear();
        OPRepInfo[] infos = dravezo.getRepInfos();
        for (int i = 0; i < infos.length; i++) {
            String className = infos[i].getClassName("ruledrvr");
            if (className == null)
                continue;
            try {
                OPDRuleDriver ruleDriver = (OPDRuleDriver) dravezo.createNewBean(className);
                ruleDriver.initDriver(this);
                ruleDriver.createRules();
                _fRuleDrivers.addElement(ruleDriver);
            } catch (BeanNotCreatedException e) {
                System.out.println("Unable to create rule driver: " + e.getMessage());
            }
        }
        for (int i = 0; i < infos.length; i++) {
            String className = infos[i].getClassName("goaldrvr");
            if (className == null)
                continue;
            try {
                OPDGoalDriver goalDriver = (OPDGoalDriver) dravezo.createNewBean(className);
                goalDriver.initDriver(this);
                goalDriver.createGoalRules();
                _fGoalDrivers.addElement(goalDriver);
            } catch (BeanNotCreatedException e) {
                System.out.println("Unable to create goal driver: " + e.getMessage());
            }
        }
    }

    public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless) {
    }

    /**
     * The rule driver of the representation named repName, null when there is none.
     */
    public OPDRuleDriver getRuleDriver(String repName) {
        for (Enumeration e = _fRuleDrivers.elements(); e.hasMoreElements();) {
            OPDRuleDriver ruleDriver = (OPDRuleDriver) e.nextElement();
            if (ruleDriver.getInternalRepName().equals(repName))
                return ruleDriver;
        }
        return null;
    }

    /**
     * The goal driver of the representation named repName, null when there is none.
     */
    public OPDGoalDriver getGoalDriver(String repName) {
        for (Enumeration e = _fGoalDrivers.elements(); e.hasMoreElements();) {
            OPDGoalDriver goalDriver = (OPDGoalDriver) e.nextElement();
            if (goalDriver.getInternalRepName().equals(repName))
                return goalDriver;
        }
        return null;
    }

    public boolean isHeadless() {
        return _fHeadless;
    }

    /**
     * Null: every rule is offered.
     */
    public OPDInferenceRuleFilter inferenceRuleFilter() {
        return null;
    }

    /**
     * The entries of every rule driver's list that inferenceRuleFilter accepts, in order.
     */
    public Vector getInferenceRules() {
        Vector result = new Vector();
        OPDInferenceRuleFilter filter = inferenceRuleFilter();
        for (Enumeration e = _fRuleDrivers.elements(); e.hasMoreElements();) {
            Enumeration rules = ((OPDRuleDriver) e.nextElement()).getRules().getInferenceRules().elements();
            while (rules.hasMoreElements()) {
                OPDInferenceRuleListItem rule = (OPDInferenceRuleListItem) rules.nextElement();
                if (filter == null || filter.accept(rule))
                    result.addElement(rule);
            }
        }
        return result;
    }

    /*
     * As the driver of the "proof" representation: a subproof is no sentence and names nothing.
     */
    public void setStep(OPDStep step) {
    }

    public void setGoal(OPDGoal goal) {
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean isFalse() {
        return false;
    }

    public boolean isAutoConsistent() {
        return false;
    }

    public Collection getNamesInUse() {
        return null;
    }

    /**
     * The goal drivers leave the document with it.
     */
    public void closingRepresentation() {
        for (Enumeration e = _fGoalDrivers.elements(); e.hasMoreElements();)
            ((OPDGoalDriver) e.nextElement()).closingRepresentation();
    }

    public Object getSaveInfo() {
        return null;
    }

    public void killWithoutRemorse() {
        closingRepresentation();
    }
}
