package dravezo.util;

import java.util.List;

/**
 * Opens the files the system hands to the application.
 */
public interface FilePathOpenHandler
{
	/** Tells whether the application can open files yet. */
	public interface AppReady
	{
		public boolean isReady();
	}

	/** @return the paths handed on for opening */
	public List handleFilePathOpen(String filePath);

	public List handleFilePathOpen(String filePath[]);

	/** Registers with the platform, where it sends open-file events. */
	public void addFilePathOpenHandler(ApplicationSkeletonFace appSkel);

	public boolean isAppReady();
}
