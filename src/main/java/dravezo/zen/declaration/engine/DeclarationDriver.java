package dravezo.zen.declaration.engine;

import java.util.Collection;

import dravezo.zen.DravezoFace;
import dravezo.zen.Precondition;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.declaration.DeclarationRep;
import dravezo.zen.declaration.editor.DeclarationEditor;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDStep;
import dravezo.zen.repdriver.SententialRepDriver;
import dravezo.zen.repeditor.OPERepEditor;

/**
 * The DeclarationDriver class drives the Declaration representation of a step: a declaration
 * such as "Exhaustive", held as text. With a user interface the text is shown, and held, by a
 * DeclarationEditor.
 */
public class DeclarationDriver extends SententialRepDriver implements OPCodable
{
    public static final Precondition[] PRECONDITIONS = null;
    private static final int codableVersionID = 1;

    private String _fText = "";
    private DeclarationEditor _fEditor;

    /**
     * Answers the editor this driver shows its text in, null when headless.
     */
    public Object installRepEditor(OPERepEditor editor)
    {
        return _fEditor;
    }

    /**
     * The editor's text once there is an editor.
     */
    public String getText()
    {
        if (_fEditor != null)
            return _fEditor.getText();
        return _fText;
    }

    public String getInternalRepName()
    {
        return DeclarationRep.REPRESENTATION_NAME;
    }

    /**
     * A declaration names nothing of its step.
     */
    public void setStep(OPDStep step)
    {}

    public boolean representationIsWellFormed()
    {
        return true;
    }

    public boolean isFalse()
    {
        return false;
    }

    public Collection getNamesInUse()
    {
        return null;
    }

    /**
     * Without headless mode the driver creates its editor, showing the text held so far.
     */
    public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless)
    {
        if (!headless) {
            _fEditor = new DeclarationEditor();
            _fEditor.setText(_fText);
        }
    }

    public Object getSaveInfo()
    {
        return null;
    }

    public void killWithoutRemorse()
    {
        closingRepresentation();
    }

    public String toString()
    {
        return getText();
    }

    /**
     * The archive holds "t", the text.
     */
    public void op_describeClassInfo(OPClassInfo info)
    {
        info.addClass(getClass().getName(), codableVersionID);
        info.addField("t", (byte) 16);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException
    {
        encoder.encodeString("t", getText());
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException
    {
        _fText = decoder.decodeString("t");
    }

    public void op_finishDecoding() throws OPCodingException
    {}
}
