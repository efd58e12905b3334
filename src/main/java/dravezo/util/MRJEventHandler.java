/*
 * Connects the platform Application open-file event to a DefaultFilePathOpenHandler.
 * handleOpenFile passes the event's file name to handleFilePathOpen, which hands it to the
 * delegate. The delegate holds the ActionListener and an AppReady. With the one-argument
 * constructor this object is its own AppReady and always reports ready; otherwise readiness comes
 * from the delegate.
 */
package dravezo.util;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import java.awt.event.ActionListener;
import java.util.List;

public class MRJEventHandler extends ApplicationAdapter implements
	FilePathOpenHandler, FilePathOpenHandler.AppReady {
	private DefaultFilePathOpenHandler _fFilePathOpenHandler;

	/*
	 * #1 When this object is its own AppReady handler, it always reports
	 * itself as ready.
	 */
	public MRJEventHandler(ActionListener al) {
		_fFilePathOpenHandler = new DefaultFilePathOpenHandler(al, this);
	}
	
	public MRJEventHandler(ActionListener al, AppReady appReady) {
		_fFilePathOpenHandler = new DefaultFilePathOpenHandler(al, appReady);
	}

	public List handleFilePathOpen(String filePath) {
		return _fFilePathOpenHandler.handleFilePathOpen(filePath);
	}

	public List handleFilePathOpen(String filePath[]) {
		return _fFilePathOpenHandler.handleFilePathOpen(filePath);
	}

	/**
	 * Registers this object only when an Application instance exists; the appSkel argument is not
	 * read.
	 */
	public void addFilePathOpenHandler(ApplicationSkeletonFace appSkel) {
		if (Application.getApplication() != null)
			Application.getApplication()
					.addApplicationListener(this);
	}

	// In this method, open a document named in e.getFilename().
	@Override
	public void handleOpenFile(ApplicationEvent e) {
		// The List that the delegate returns is discarded here.
		handleFilePathOpen(e.getFilename());
	}

	/**
	 * @see FilePathOpenHandler.AppReady#isReady()
	 */
	public boolean isReady() {
		// Compares by identity to detect the one-argument constructor; in any other case it asks
		// the delegate.
		if (_fFilePathOpenHandler.getAppReady() == this)
			return true; // #1
		else
			return _fFilePathOpenHandler.isReady();
	}

	public boolean isAppReady() {
		if (_fFilePathOpenHandler.getAppReady() == this)
			return true; // #1
		else
			return _fFilePathOpenHandler.isReady();
	}
}
