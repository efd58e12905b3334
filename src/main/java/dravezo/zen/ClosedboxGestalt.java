package dravezo.zen;

import dravezo.util.Gestalt;

/**
 * The platform facts of a box application: those of Gestalt.
 */
public class ClosedboxGestalt extends Gestalt {
    public ClosedboxGestalt() throws Exception {
    }
}
