package dravezo.util;

/**
 * The settings of one part of the program, handed to its OPPreferences.
 */
public class PreferencesModel
{
}
