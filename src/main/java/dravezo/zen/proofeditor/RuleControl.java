package dravezo.zen.proofeditor;

import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button a rule puts beside its name on a step (see OPDInferenceRule.getControls): an image, the
 * image shown while pressed, and the command it sends to its listener.
 */
public class RuleControl extends JButton {

    private static final long serialVersionUID = 1L;

    public RuleControl(Image image, Image pressedImage, ActionListener listener, String command, String name) {
        super(new ImageIcon(image));
        setPressedIcon(new ImageIcon(pressedImage));
        setActionCommand(command);
        setName(name);
        setMargin(new Insets(0, 0, 0, 0));
        setFocusable(false);
        addActionListener(listener);
    }
}
