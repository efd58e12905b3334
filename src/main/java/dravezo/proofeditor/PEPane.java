package dravezo.proofeditor;

import java.awt.Dimension;

/**
 * One of the two panes of a proof editor, the proof's or the goals': it holds the pane's view and
 * the status bar the view reports to.
 */
public class PEPane {

    protected PaneContentAbs _fContent;
    protected StatusBar _fStatusBar;

    /**
     * The view is at least width by height.
     */
    public PEPane(PaneContentAbs content, int width, int height) {
        _fContent = content;
        content.setMinimumSize(new Dimension(width, height));
    }

    /**
     * Both panes exist when this is called; otherPaneView is the other pane's view.
     */
    public void init(StatusBar statusBar, PaneContentAbs otherPaneView) {
        _fStatusBar = statusBar;
        _fContent.init(this, otherPaneView);
    }

    public PaneContentAbs getContent() {
        return _fContent;
    }

    public StatusBar getStatusBar() {
        return _fStatusBar;
    }
}
