package dravezo.proofeditor;

import dravezo.util.PreferencesModel;

/**
 * The proof editor's settings; it has none of its own.
 */
public class ProofEditorPreferencesModel extends PreferencesModel {
}
