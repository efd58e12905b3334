package dravezo.proofeditor;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The line at the foot of a proof editor that tells the verdict of the last check.
 */
public class StatusBar extends JPanel {

    private static final long serialVersionUID = 1L;

    private JLabel _fLabel = new JLabel(" ");

    public StatusBar() {
        super(new BorderLayout());
        _fLabel.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        add(_fLabel, BorderLayout.CENTER);
    }

    /**
     * An empty or null text clears the line.
     */
    public void setText(String text) {
        _fLabel.setText(null == text || text.length() == 0 ? " " : text);
    }

    public String getText() {
        return _fLabel.getText().trim();
    }
}
