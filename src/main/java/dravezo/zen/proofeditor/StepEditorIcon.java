package dravezo.zen.proofeditor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * The icon beside a step's editor. It shows one of three images: the focused one while its step
 * has the proof editor's focus, else the in scope or the out of scope one. It is drawn as a
 * square as high as the editor's point size.
 */
public class StepEditorIcon extends JComponent {

    private static final long serialVersionUID = 1L;

    private static final int FOCUSED = 0, IN_SCOPE = 1, OUT_OF_SCOPE = 2;

    private Image[] _fImages;
    private boolean _fFocused = false;
    private boolean _fInScope;
    private int _fPointSize = 12;

    /**
     * @param urls the focused, the in scope and the out of scope image, in this order
     * @param inScope whether the icon starts in scope
     */
    public StepEditorIcon(URL[] urls, boolean inScope) {
        _fImages = new Image[urls.length];
        for (int i = 0; i < urls.length; i++) {
            _fImages[i] = new ImageIcon(urls[i]).getImage();
        }
        _fInScope = inScope;
        setOpaque(false);
    }

    public void setPointSize(int size) {
        _fPointSize = size;
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(_fPointSize, _fPointSize);
    }

    public void gainingPEFocus() {
        _fFocused = true;
        repaint();
    }

    public void losingPEFocus() {
        _fFocused = false;
        repaint();
    }

    public void comingIntoScope() {
        _fInScope = true;
        repaint();
    }

    public void goingOutOfScope() {
        _fInScope = false;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Image image = _fImages[_fFocused ? FOCUSED : (_fInScope ? IN_SCOPE : OUT_OF_SCOPE)];
        g.drawImage(image, 0, 0, _fPointSize, _fPointSize, this);
    }
}
