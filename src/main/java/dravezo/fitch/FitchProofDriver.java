/*
 * Names its representation "proof" internally and "Fitch" for display, and always reports the
 * representation as well formed. Its rule filter rejects every OPNumericalQuantifierRule and
 * accepts all other rule list items.
 */
package dravezo.fitch;

import dravezo.fold.OPNumericalQuantifierRule;
import dravezo.proofdriver.DRProofDriver;
import dravezo.zen.Precondition;
import dravezo.zen.proofdriver.OPDInferenceRuleFilter;
import dravezo.zen.proofdriver.OPDInferenceRuleListItem;

/**
 * This class displays the Fitch subset of rules.
 * The inferenceRuleFilter rejects the numerical quantifier rules.
 *
 */
public class FitchProofDriver extends DRProofDriver {


	public static final Precondition[] PRECONDITIONS = null;
	
	public static final String REPRESENTATION_NAME = "proof";
	public String getInternalRepName() {
		return REPRESENTATION_NAME;
	}
	
	public String getDisplayRepName() {
		return "Fitch";
	}

	public boolean representationIsWellFormed() {
		return true;
	}

	public OPDInferenceRuleFilter inferenceRuleFilter() {
		return new OPDInferenceRuleFilter() {
			public boolean accept(OPDInferenceRuleListItem rule) {
				if (rule instanceof OPNumericalQuantifierRule)
					return false;
				return true;
			}
		};
	};
	
}
