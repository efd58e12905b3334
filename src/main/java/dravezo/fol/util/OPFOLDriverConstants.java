/*
 * Holds the labels the rule menu shows for the FOL rules, one per connective or quantifier, each
 * the Unicode form of its symbol.
 */
package dravezo.fol.util;

/**
 * The FOL rules' menu names, as the rule menu shows them.
 */
public interface OPFOLDriverConstants
{
	public static final String AND_RULE_MENU_ITEM = "\u2227";
	public static final String OR_RULE_MENU_ITEM = "\u2228";
	public static final String NOT_RULE_MENU_ITEM = "\u00AC";
	public static final String COND_RULE_MENU_ITEM = "\u2192";
	public static final String IFF_RULE_MENU_ITEM = "\u2194";
	public static final String ALL_RULE_MENU_ITEM = "\u2200";
	public static final String EXISTS_RULE_MENU_ITEM = "\u2203";
	/**
	 * The numerical quantifier's item is ∃ followed by the letter n.
	 */
	public static final String NUM_EXISTS_RULE_MENU_ITEM = "\u2203n";
}
