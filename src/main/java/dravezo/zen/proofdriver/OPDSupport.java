package dravezo.zen.proofdriver;

import java.util.Vector;

/**
 * The citations of a step, in the order they were made.
 */
public class OPDSupport extends Vector<OPDSupportPack> {

    private static final long serialVersionUID = 1L;

}
