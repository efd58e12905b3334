package dravezo.zen.declaration;

import dravezo.zen.representation.SententialRepresentation;

/**
 * The DeclarationRep class is a holder for a representation name and class information
 * for displaying Declaration statements.
 * <br>
 * These Declaration rep statements will be of the form 'Exhaustive'.
 */
public class DeclarationRep implements SententialRepresentation
{
    public static final String REPRESENTATION_NAME = "Declaration";

    /**
     * Returns the name shared with DeclarationDriverOPRepInfo and OPExhaustRule, so a rule can be
     * matched to its driver.
     */
    public String getRepresentationName()
    {
        return REPRESENTATION_NAME;
    }

    /**
     * Declaration content is held as a plain string.
     */
    public String getRepresentingClassName()
    {
        return "java.lang.String";
    }
}
