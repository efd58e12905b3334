package dravezo.updater;

import dravezo.util.PreferencesModel;

/**
 * The Updater's settings; it has none.
 */
public class UpdaterPreferencesModel extends PreferencesModel {
}
