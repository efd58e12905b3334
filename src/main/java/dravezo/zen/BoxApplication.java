/*
 * Connects the platform application object to a BoxServices instance. The constructor stores the
 * box and installs a one-menu File bar as the frameless menu bar, with this object listening to
 * every item. actionPerformed handles two kinds of event: open-document application events pass
 * their file to handleOpenFile, and plain menu commands "new" and "open" call newO and openO on
 * the box.
 */
package dravezo.zen;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.roydesign.app.Application;
import net.roydesign.event.ApplicationEvent;

import dravezo.zen.ui.OPMenuConstants;

public class BoxApplication extends Application implements ActionListener, OPMenuConstants{

    private BoxServices _fBox;
    
    // constructor
    public BoxApplication(BoxServices box) {
        super();
        _fBox = box;
        setFramelessMenuBar(getFramelessMenu());
    }

    public void actionPerformed(ActionEvent e) {
		if (e instanceof ApplicationEvent) {
			ApplicationEvent ae = (ApplicationEvent) e;
			
			switch (ae.getType()) {
				// Only open-document events are handled, by passing their file to the box. All
				// other types are dropped.
				case ApplicationEvent.OPEN_DOCUMENT :
					_fBox.handleOpenFile(ae.getFile());
					break;
				default:
					break;
			}
		} else {
        	// ApplicationEvent is tested first because it is itself an ActionEvent; anything else
        	// here is a menu item, told apart by the action command set in getFramelessMenu.
        	if ("new".equals(e.getActionCommand())) {
                _fBox.newO();
       	} else if ("open".equals(e.getActionCommand())) {
            _fBox.openO();
   		}
        }
    }
    
    public MenuBar getFramelessMenu() {
        MenuBar lastMenubar;
        
        lastMenubar = new MenuBar();

        Menu lastMenu;

        // FILE MENU:
        lastMenu = new Menu("File");
        
        MenuItem new_mi = new MenuItem("New");
        new_mi.setActionCommand("new");
        // The action command, not the label, is what actionPerformed compares, so a renamed label
        // keeps working but a changed command does not.
        new_mi.addActionListener(this);
        lastMenu.add(new_mi);
        
        new_mi = new MenuItem("Open...");
        new_mi.setActionCommand("open");
        new_mi.addActionListener(this);
        lastMenu.add(new_mi);
        
        new_mi = new MenuItem("Help");
        // This command matches neither branch in actionPerformed, so choosing Help makes no call
        // on the box.
        new_mi.setActionCommand("LPL Software Help");
        new_mi.addActionListener(this);
        lastMenu.add(new_mi);
        
        lastMenubar.add(lastMenu);
             
        return lastMenubar;
    }
    
}
