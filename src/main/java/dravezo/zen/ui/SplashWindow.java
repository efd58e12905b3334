package dravezo.zen.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JWindow;

/**
 * A window, centred on the screen, that shows the splash image with the version text drawn on it.
 */
public class SplashWindow extends JWindow {

    private static final long serialVersionUID = 1L;

    /**
     * @param textLocation where the baseline of the text starts on the image
     */
    public SplashWindow(URL imageURL, final String text, final Point textLocation) {
        final Image image = new ImageIcon(imageURL).getImage();
        Dimension size = new Dimension(image.getWidth(null), image.getHeight(null));
        getContentPane().add(new JComponent() {
            private static final long serialVersionUID = 1L;
            protected void paintComponent(Graphics g) {
                g.drawImage(image, 0, 0, this);
                g.setColor(Color.black);
                g.drawString(text, textLocation.x, textLocation.y);
            }
        });
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screen.width - size.width) / 2, (screen.height - size.height) / 2, size.width, size.height);
    }
}
