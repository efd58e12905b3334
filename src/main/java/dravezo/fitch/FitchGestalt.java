/*
 * Adds nothing to ClosedboxGestalt; the constructor only calls super and lets its exceptions
 * propagate.
 */
package dravezo.fitch;

import dravezo.zen.ClosedboxGestalt;

public class FitchGestalt extends ClosedboxGestalt {
    public FitchGestalt() throws Exception {
        super();
    }
}
