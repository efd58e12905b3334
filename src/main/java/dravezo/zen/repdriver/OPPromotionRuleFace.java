package dravezo.zen.repdriver;

/**
 * Marker interface for the class OPPromotionRule.
 */
public interface OPPromotionRuleFace {

}
