package dravezo.awt;

/**
 * A selection in a text of some length: the characters from start up to end.
 */
public class Selection {

    private int _fStart, _fEnd, _fLength;

    public Selection(int start, int end, int length) {
        _fStart = start;
        _fEnd = end;
        _fLength = length;
    }

    /**
     * An empty selection is a caret: it holds no character.
     */
    public boolean isEmpty() {
        return _fStart == _fEnd;
    }

    /**
     * Whether the selection holds the whole text; a caret in an empty text does.
     */
    public boolean isEverything() {
        return 0 == _fStart && _fLength == _fEnd;
    }
}
