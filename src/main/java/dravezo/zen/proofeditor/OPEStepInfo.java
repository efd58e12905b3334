package dravezo.zen.proofeditor;

import dravezo.zen.repeditor.OPERepEditor;

/**
 * A representation of a step as the proof editor shows it: the rep editor that shows it.
 */
public class OPEStepInfo
{
    protected OPERepEditor _fEditor;

    public OPEStepInfo(OPERepEditor editor)
    {
        _fEditor = editor;
    }

    public OPERepEditor getOPEEditor()
    {
        return _fEditor;
    }
}
