/*
 * Contract for a toolbar's center component. It is set up with a message container and a font,
 * takes action listeners and client focus changes, and receives closingRepresentation from
 * OPToolbar.
 */
package dravezo.zen.toolbar;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;

import dravezo.zen.DravezoBeanFace;

public interface OPToolCenterFace extends DravezoBeanFace {
    public void init(Container msgArea, ActionListener acl, Font f);
    public void init(Container msgArea, Font f);
    public void addActionListener(ActionListener acl);
    public void removeActionListener(ActionListener acl);
    public void clientFocusChange(java.awt.event.ActionListener bb);
}
