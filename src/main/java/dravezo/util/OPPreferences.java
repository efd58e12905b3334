/*
 * Lets an object update itself from a given PreferencesModel.
 */
package dravezo.util;

public interface OPPreferences
{
	public void updatePreferences(PreferencesModel prefsModel);
}
