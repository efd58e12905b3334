package dravezo.zen.proofdriver;

/**
 * The verdict of a check: a code (1 checks, -1 wrong, -2 ill formed, -3 unknown), a short and a
 * long comment, the string shown in place of the code's mark, if any, and whether Trust Me was
 * used.
 */
public class OPDStatusObject {

    public int _fCheckMarkStatus;
    public String _fShortComment;
    public String _fLongString;
    public String _fDisplayStatusString;
    public boolean _fUsedTrustMe;

    /**
     * For subclasses that set the fields themselves.
     */
    public OPDStatusObject() {
    }

    public OPDStatusObject(int checkMarkStatus, String shortComment, String longString) {
        _fCheckMarkStatus = checkMarkStatus;
        _fShortComment = shortComment;
        _fLongString = longString;
    }

    public int getCheckMarkStatus() {
        return _fCheckMarkStatus;
    }

    public String getShortComment() {
        return _fShortComment;
    }

    /**
     * Set to "Yes" or "No" for a goal that is decided either way.
     */
    public void setDisplayStatusString(String displayStatusString) {
        _fDisplayStatusString = displayStatusString;
    }

    public void setUsedTrustMe(boolean usedTrustMe) {
        _fUsedTrustMe = usedTrustMe;
    }
}
