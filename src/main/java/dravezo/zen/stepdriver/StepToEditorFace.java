/*
 * Contract a step implements so that an editor can pass it key events, selection masks, rule
 * changes and closing notices, and can query the proof title and author mode.
 */
package dravezo.zen.stepdriver;

import java.awt.event.KeyEvent;

import dravezo.zen.repeditor.OPERepEditor;

public interface StepToEditorFace {
    public boolean getAuthorMode();
    public void repSelection(int repTagMask);
	public void changeRuleTo(Object aRule);
    public void firstStrike(OPERepEditor aUserEditor);
    public void keyPressed(KeyEvent e);
    public void keyReleased(KeyEvent e);
    public String getProofTitle();
    public void editorClosing(OPERepEditor aRepEditor);
}
