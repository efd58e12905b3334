package dravezo.util;

import java.io.File;

/**
 * Facts about the platform the program runs on.
 */
public class OPPlatformInfo
{
	public static boolean isOSMac() {
		return System.getProperty("os.name", "").startsWith("Mac");
	}

	/** @return the folder that holds the user's files, ending with a separator */
	public static String getContainingFolder() {
		return System.getProperty("user.home") + File.separator;
	}
}
