/*
 * Defines shared string names for the step and default representations.
 */
package dravezo.zen.representation;

public class RepresentationConstants {
    
    public static final String STEP_REPRESENTATION_NAME = "step";

    public static final String DEFAULT_REPRESENTATION_NAME = "Default";
    
}
