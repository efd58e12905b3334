package dravezo.zen.declaration.engine;

import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.declaration.DeclarationRep;

/**
 * The DeclarationDriverOPRepInfo class is the implementation of the information
 * holder that describes the declaration repDriver to the loader.
 */
public class DeclarationDriverOPRepInfo extends OPRepInfo
{
    /**
     * Each array has one entry: the driver class is paired with an empty interface name.
     */
    protected static String[] declarationClassNames = { "dravezo.zen.declaration.engine.DeclarationDriver" };
    protected static String[] declarationIntNames   = { "" };

    /**
     * Registers the driver under the same name DeclarationRep reports, so the loader can match the
     * two.
     */
    public DeclarationDriverOPRepInfo()
    {
        super(DeclarationRep.REPRESENTATION_NAME, declarationClassNames, declarationIntNames);
    }
}
