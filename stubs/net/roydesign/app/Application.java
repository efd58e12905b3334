/*
 * Stand-in for the MRJAdapter library's Application class, which no package registry serves.
 * It holds only what dravezo.zen.BoxApplication calls: the menu bar shown when no window is open.
 */
package net.roydesign.app;

import java.awt.MenuBar;

public class Application {
    private MenuBar _fFramelessMenuBar;

    public void setFramelessMenuBar(MenuBar menuBar) {
        _fFramelessMenuBar = menuBar;
    }
}
