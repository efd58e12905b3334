package dravezo.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens a file by sending its path as the command of an ActionEvent to the listener.
 */
public class DefaultFilePathOpenHandler implements FilePathOpenHandler
{
	public static final int FILE_PATH_OPEN_EVENT_ID = ActionEvent.ACTION_FIRST + 100;

	private ActionListener _fListener;
	private AppReady _fAppReady;

	public DefaultFilePathOpenHandler(ActionListener al, AppReady appReady) {
		_fListener = al;
		_fAppReady = appReady;
	}

	public AppReady getAppReady() {
		return _fAppReady;
	}

	public boolean isReady() {
		return _fAppReady.isReady();
	}

	public boolean isAppReady() {
		return isReady();
	}

	public List handleFilePathOpen(String filePath) {
		return handleFilePathOpen(new String[] { filePath });
	}

	public List handleFilePathOpen(String filePath[]) {
		List opened = new ArrayList(Arrays.asList(filePath));
		for (int i = 0; i < filePath.length; i++)
			_fListener.actionPerformed(new ActionEvent(this, FILE_PATH_OPEN_EVENT_ID, filePath[i]));
		return opened;
	}

	/** No platform hook here: the events come through handleFilePathOpen. */
	public void addFilePathOpenHandler(ApplicationSkeletonFace appSkel) {
	}
}
