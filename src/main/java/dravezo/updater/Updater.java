package dravezo.updater;

/**
 * Names the application and the version whose updates it would look for. It looks for none: the
 * program offers no updates.
 */
public class Updater {

	private String _fAppName;
	private String _fAppNameShort;
	private String _fVersion;

	public Updater(String appName, String appNameShort, String version) {
		_fAppName = appName;
		_fAppNameShort = appNameShort;
		_fVersion = version;
	}
}
