/*
 * Describes the "proof" representation to the archive: the proof driver class and the rule and
 * goal driver classes, which are named by string, are paired by position with the internal names
 * in proofIntNames and passed to OPRepInfo.
 */
package dravezo.fitch;

import dravezo.zen.archive.OPRepInfo;

/**
 * FitchProofDriverOPRepInfo. 
 * Supplies proper information for the Archive.
 *
 */
public class FitchProofDriverOPRepInfo extends OPRepInfo {

	protected static final String proofRuleDriverName = "dravezo.proofdriver.DRRuleDriver";
	protected static final String proofGoalDriverName = "dravezo.proofdriver.DRGoalDriver";
	protected static String[] proofClassNames = {FitchProofDriver.class.getName(), proofRuleDriverName, proofGoalDriverName};
	protected static String[] proofIntNames = { "", "ruledrvr", "goaldrvr"};
	protected static final String proofRepName = "proof";
	
	public FitchProofDriverOPRepInfo() {
		super(proofRepName, proofClassNames, proofIntNames);
	}
	
}
