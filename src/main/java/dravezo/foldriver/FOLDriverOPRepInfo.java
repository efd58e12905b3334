package dravezo.foldriver;

import dravezo.zen.archive.OPRepInfo;

/** FOLDriverOPRepInfo is a subclass of OPRepInfo from the toolkit. It
provides the representation name and the class names, with their internal
names, of the FOL representation.
*/

public class FOLDriverOPRepInfo extends OPRepInfo {

	protected static final String folRuleDriverName = "dravezo.foldriver.FOLRuleDriver";

    protected static final String folGoalDriverName = "dravezo.foldriver.FOLGoalDriver";
    
	/**
	 * folClassNames and folIntNames are parallel arrays: entry i of one pairs with entry i of the
	 * other, so both must keep the same length and order.
	 */
	protected static String folClassNames[] = {
		"dravezo.foldriver.FOLDriver",
		"dravezo.fold.FOLRuleStatus",
		"dravezo.fold.ConRuleStatus",
		"dravezo.foldriver.FOLRuleDriver",
		"dravezo.foldriver.FOLGoalDriver"
	};

    protected static String folIntNames[] = {
    	"",
    	"fst",
    	"con",
    	"ruledrvr",
    	"goaldrvr"
    };

	public static final String folRepName = "fol";
    
    public FOLDriverOPRepInfo(){
		super(folRepName, folClassNames, folIntNames);
		
    }
}
