/*
 * Supplies the FOL editor's step icon by loading three images stored beside this class and handing
 * them to StepEditorIcon.
 */
package dravezo.FOLTextEditor;

import java.net.URL;

import dravezo.zen.proofeditor.StepEditorIcon;

/**
 * Creates an icon for the FOLEditor class.  Not of very much interest
 */
public class FOLEditorIcon extends StepEditorIcon {

	private static final long serialVersionUID = 1L;

	private static final URL
	INSCOPE_ICON_URL = FOLEditorIcon.class.getResource("images/FOLIconInScope.png"),
	OUTSCOPE_ICON_URL = FOLEditorIcon.class.getResource("images/FOLIconOutScope.png"),
	FOCUSSED_ICON_URL = FOLEditorIcon.class.getResource("images/FOLIconSelected.png");

	public FOLEditorIcon() {
		// The images are passed in focused, in-scope, out-of-scope order.
		super(new URL[]{FOCUSSED_ICON_URL, INSCOPE_ICON_URL, OUTSCOPE_ICON_URL},false);
	}

}
