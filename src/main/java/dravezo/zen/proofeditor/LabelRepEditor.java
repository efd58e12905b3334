/*
 * Shows a fixed text as a Swing label while standing in as a representation editor, an editor-side
 * driver and a proof-side driver, so code asking for any of these can be handed the label itself.
 * getRepDriver and createGoalSpecEditor both return this same object. Equality, hashing and
 * toString all rest on the label text. The codable state is the text plus an optional goal, and
 * the remaining interface methods answer with fixed false or null values.
 */
package dravezo.zen.proofeditor;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JLabel;

import dravezo.zen.DravezoBeanFace;
import dravezo.zen.DravezoFace;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDGoal;
import dravezo.zen.proofdriver.OPDGoalRule;
import dravezo.zen.proofdriver.OPDInferenceRule;
import dravezo.zen.proofdriver.OPDProofDriver;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.repdriver.OPDRepDriver;
import dravezo.zen.repdriver.OPERepDriver;
import dravezo.zen.repeditor.OPERepEditor;

/**
 * The LabelRepEditor class is a placeholder label that acts as both rep
 * editor and rep driver in spots that need one in place. Nearly all of its
 * editor and driver methods do nothing.
 */
public class LabelRepEditor
        extends JLabel
        implements DravezoBeanFace, OPERepEditor, OPERepDriver, OPDRepDriver, OPCodable
{
    private static final int codableVersionID = 1;
    /**
     * Stored and returned as given; apart from its accessors, only the codable methods read or
     * write it.
     */
    private OPDGoal goal;

    public LabelRepEditor()
    {
        super();
    }

    public LabelRepEditor(String str)
    {
        super(str);
    }

    public void setGoal(OPDGoal goal)
    { this.goal = goal; }

    public OPDGoal getGoal()
    { return goal; }

    public OPERepDriver getRepDriver()
    { return this; }

    /*
     * The goal spec editor is this label itself.
     */
    public OPERepEditor createGoalSpecEditor(OPDGoalRule rule, boolean isPreviewMode)
    {
        return this;
    }

    /**
     * Two labels are equal when their texts are equal, whatever goals they hold; hashCode hashes
     * that same text, so equal labels hash alike as hashed collections require.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof LabelRepEditor))
            return false;

        return super.getText().equals(((LabelRepEditor) obj).getText());
    }

    public int hashCode()
    {
        return super.getText().hashCode();
    }

    /**
     * The label's text, as the printed form of a proof shows a representation.
     */
    public String toString()
    {
        return getText();
    }

    /**
     * Declares the two fields under the names op_encode and op_decode use; there is no superclass
     * entry, so the codable state is only the text and the goal.
     */
    public void op_describeClassInfo(OPClassInfo info)
    {
        info.addClass(getClass().getName(), codableVersionID);
        info.addField("s", (byte) 16);
        info.addField("g", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException
    {
        encoder.notifyEncodeStart(LabelRepEditor.class);

        encoder.encodeString("s", this.getText());
        encoder.encodeObject("g", goal);

        encoder.notifyEncodeEnd(LabelRepEditor.class);
    }

    /**
     * Reads the fields in the order op_encode wrote them: text first, then goal.
     */
    public void op_decode(OPDecoder decoder) throws OPCodingException
    {
        decoder.notifyDecodeStart(LabelRepEditor.class);

        this.setText(decoder.decodeString("s"));
        goal = (OPDGoal) decoder.decodeObject("g");

        decoder.notifyDecodeEnd(LabelRepEditor.class);
    }

    public void op_finishDecoding() throws OPCodingException
    {
    }

    /**
     * Cloning is always refused, so any caller that copies representations must handle the
     * exception.
     */
    public Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

    public void aboutToSave(boolean saving)
    {
    }

    public void bringToFront()
    {
    }

    public void refresh()
    {
    }

    public void closingRepresentation()
    {
    }

    public void doneFromSave(boolean saving)
    {
    }

    public String getClipboardText()
    {
        return null;
    }

    public Object getSaveInfo()
    {
        return null;
    }

    /**
     * Reports the label as never empty, whatever its text.
     */
    public boolean isEmpty()
    {
        return false;
    }

    public boolean isUnedited()
    {
        return false;
    }

    public void setAuthorMode(boolean mode)
    {
    }

    public void setChangeFF(boolean b)
    {
    }

    public void setStep(PESStepToEditorFace face)
    {
    }

    public void actionPerformed(ActionEvent evt)
    {
    }

    public void deinstallConstraintsEditor(Object obj)
    {
    }

    public void installConstraintsEditor(Object obj)
    {
    }

    public Object installRepEditor(OPERepEditor editor)
    {
        return null;
    }

    public Object getClipboardData()
    {
        return null;
    }

    /**
     * Returns null rather than a name, so the label has no internal representation name of its
     * own.
     */
    public String getInternalRepName()
    {
        return null;
    }

    public void initDriver(OPDProofDriver proofDriver)
    {
    }

    public boolean isFalse()
    {
        return false;
    }

    public boolean isHeadless()
    {
        return false;
    }

    /**
     * Always false, even when the label has text.
     */
    public boolean representationIsWellFormed()
    {
        return false;
    }

    public void resolveClipboardData(OPDStep step, Object object)
    {
    }

    public void setStep(OPDStep step)
    {
    }

    public void killWithoutRemorse()
    {
    }

    public void dravezoBeanStart(DravezoFace dravezo, boolean headless)
    {
    }

    public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless)
    {
    }

    public boolean isAutoConsistent()
    {
        return false;
    }

    /**
     * No character maps to a rule, so keyboard input can select no inference rule through this
     * driver.
     */
    public OPDInferenceRule mapCharToRule(char c)
    {
        return null;
    }

    public void saveState()
    {
    }

    public String getInfoText()
    {
        return null;
    }

    public Image getIconImage()
    {
        return null;
    }

    public Object[] getDriverInfo()
    {
        return null;
    }

    public boolean isDefault()
    {
        return false;
    }

    public DravezoFace getDravezo()
    {
        return null;
    }

    public Collection getNamesInUse()
    {
        return null;
    }

}
