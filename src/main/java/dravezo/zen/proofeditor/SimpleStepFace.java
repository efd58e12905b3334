package dravezo.zen.proofeditor;

import java.awt.event.ActionListener;

/**
 * A simple step of a proof editor, as its rule's controls and the rule windows see it: it hears
 * the commands of the rule controls it shows.
 */
public interface SimpleStepFace extends ActionListener {
}
