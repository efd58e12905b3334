package dravezo.zen.ui;

import java.util.Hashtable;

import dravezo.util.PreferencesModel;

/**
 * The settings of the parts of an application, one PreferencesModel for each class that has some.
 */
public class PreferencesManager {

    private Hashtable<Class, PreferencesModel> _fModels = new Hashtable<Class, PreferencesModel>();

    public void addPreferences(Class owner, PreferencesModel model) {
        _fModels.put(owner, model);
    }

    /**
     * The model added for owner, null when none was.
     */
    public PreferencesModel getPreferences(Class owner) {
        return _fModels.get(owner);
    }
}
