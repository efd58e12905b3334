package dravezo.awt;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Tells the user a message under a title: in a dialog, or on the error stream when there is no
 * screen.
 */
public class MessageDialog {

	public MessageDialog(String title, String message) {
		if (GraphicsEnvironment.isHeadless())
			System.err.println(title + ": " + message);
		else
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
