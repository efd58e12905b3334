package dravezo.zen.declaration.editor;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JTextArea;

import dravezo.zen.declaration.DeclarationRep;
import dravezo.zen.repeditor.SententialRepEditor;

/**
 * The DeclarationEditor class shows a step's declaration, such as "Exhaustive". The text is
 * set by the rule of the step, not typed, so the editor only shows it.
 */
public class DeclarationEditor extends SententialRepEditor
{
    private static final long serialVersionUID = 1L;

    protected JTextArea _fTextArea = newTextComponent();

    public DeclarationEditor()
    {
        _fTextArea.setEditable(false);
        add(_fTextArea, BorderLayout.CENTER);
    }

    public void setText(String s)
    {
        _fTextArea.setText(s);
    }

    public String getText()
    {
        return _fTextArea.getText();
    }

    public void restoreFocusState()
    {}

    public void saveFocusState()
    {}

    public Action[] getSententialActions(ActionListener s)
    {
        return new Action[0];
    }

    public String getRepresentationName()
    {
        return DeclarationRep.REPRESENTATION_NAME;
    }

    /**
     * The text cannot be edited: only copying and selecting it do anything.
     */
    public void doCut()
    {}

    public void doCopy()
    {
        _fTextArea.copy();
    }

    public void doPaste()
    {}

    public void doClear()
    {}

    public void doSelectAll()
    {
        _fTextArea.selectAll();
    }
}
