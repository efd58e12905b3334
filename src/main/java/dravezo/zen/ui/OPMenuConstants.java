/*
 * Menu labels (STRING constants) and action-command strings (ACTION constants) for the application
 * menus, grouped by menu. Bit flags select optional Edit items. Fields of an interface are
 * implicitly public, static and final, so any implementing class can use these names unqualified.
 */
package dravezo.zen.ui;

public interface OPMenuConstants {
    
    /* Application preferences */
    static final String MENUITEM_STRING_APP_PREFS = "Preferences...";
    /**
     * Each item pairs a user-visible STRING label with a separate ACTION command string, and the
     * two values differ, as "Preferences..." and "prefs" do here.
     */
    static final String MENUITEM_ACTION_APP_PREFS = "prefs";
    
    /* Update*/
    static final String MENU_STRING_UPDATE = "Check for Updates...";
    
    /* File */
    static final String MENU_STRING_FILE = "File";
    static final String MENUITEM_STRING_FILE_NEW = "New";
    static final String MENUITEM_STRING_FILE_OPEN = "Open...";
    static final String MENUITEM_STRING_FILE_CLOSE = "Close";
    static final String MENUITEM_STRING_FILE_SAVE = "Save";
    static final String MENUITEM_STRING_FILE_SAVE_AS = "Save As...";
    static final String MENUITEM_STRING_FILE_SAVENEW = "Save New";
    static final String MENUITEM_STRING_FILE_SAVENEW_AS = "Save New As...";
    static final String MENUITEM_STRING_FILE_PRINT = "Print...";
    static final String MENUITEM_STRING_FILE_QUIT = "Quit";
    static final String MENUITEM_ACTION_FILE_NEW = "new";
    static final String MENUITEM_ACTION_FILE_OPEN = "open";
    static final String MENUITEM_ACTION_FILE_SAVE = "save";
    static final String MENUITEM_ACTION_FILE_CLOSE = "close";
    static final String MENUITEM_ACTION_FILE_SAVE_AS = "saveAs";
    static final String MENUITEM_ACTION_FILE_SAVENEW = "savenew";
    static final String MENUITEM_ACTION_FILE_SAVENEW_AS = "savenewas";
    /**
     * SAVE_AS_PAD is the only File action here with no matching STRING label.
     */
    static final String MENUITEM_ACTION_FILE_SAVE_AS_PAD = "saveAsP";
    static final String MENUITEM_ACTION_FILE_PRINT = "print";
    static final String MENUITEM_ACTION_FILE_QUIT = "quit";
    
    /* Edit */
    static final String MENU_STRING_EDIT = "Edit";
    static final String MENUITEM_STRING_EDIT_UNDO = "Undo";
    static final String MENUITEM_STRING_EDIT_REDO = "Redo";
    static final String MENUITEM_STRING_EDIT_COPY = "Copy";
    static final String MENUITEM_STRING_EDIT_CUT = "Cut";
    static final String MENUITEM_STRING_EDIT_PASTE = "Paste";
    static final String MENUITEM_STRING_EDIT_CLEAR = "Clear";
    static final String MENUITEM_STRING_EDIT_SELECT_ALL = "Select All";
    /**
     * Edit commands are upper-case strings ending in _CMD, unlike the lower-case File commands.
     */
    static final String MENUITEM_ACTION_EDIT_UNDO = "UNDO_CMD";
    static final String MENUITEM_ACTION_EDIT_REDO = "REDO_CMD";
    static final String MENUITEM_ACTION_EDIT_COPY = "COPY_CMD";
    static final String MENUITEM_ACTION_EDIT_CUT = "CUT_CMD";
    static final String MENUITEM_ACTION_EDIT_PASTE = "PASTE_CMD";
    static final String MENUITEM_ACTION_EDIT_CLEAR = "CLEAR_CMD";
    static final String MENUITEM_ACTION_EDIT_SELECT_ALL = "SELECT_ALL_CMD";
    
    /* Window */
    static final String MENU_STRING_WINDOW = "Window";
    /**
     * The Window menu has a label and one action command here, but no item labels.
     */
    static final String MENUITEM_ACTION_WINDOW_TO_FRONT = "toFront";
    
    /* Help */
    static final String MENU_STRING_HELP = "Help";
    /**
     * Unlike the other ACTION constants, this command string is readable text rather than a short
     * key.
     */
    static final String MENUITEM_ACTION_WEBHELP = "LPL Software Help";
    /**
     * The label ends with a space, so appending a name gives "About " followed directly by that
     * name.
     */
    static final String MENUITEM_STRING_HELP_ABOUT = "About ";
    static final String MENUITEM_ACTION_HELP_ABOUT = "actionMenuHelpAbout";
    
    /* Optional Menus */
    static final int CUT = 1;
    /**
     * The flags are distinct powers of two (CUT 1, COPY 2, CLEAR 4, PASTE 8, SELECT_ALL 16), so a
     * mask combines them with | and tests one with &. For example, CUT | PASTE is 9, and 9 & COPY
     * is 0.
     */
    static final int COPY = 2;
    static final int CLEAR = 4;
    static final int PASTE = 8;
    static final int SELECT_ALL = 16;
    /**
     * Sets all five bits: 1 + 2 + 4 + 8 + 16 = 31.
     */
    static final int ALL = COPY | CUT | CLEAR | PASTE | SELECT_ALL;
}
