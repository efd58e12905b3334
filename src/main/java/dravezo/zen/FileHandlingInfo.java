package dravezo.zen;

import dravezo.util.DravezoStringConstants;

/**
 * How an application's documents are stored: the file name extension, the Mac file type, the
 * type written into a file, and the types that the application reads.
 */
public class FileHandlingInfo {

    private String _fExtension;
    private String _fMacFileType;
    private String _fFileType;
    private String[] _fReadableFileTypes;

    public FileHandlingInfo(String extension, String macFileType, String fileType,
            String[] readableFileTypes) {
        _fExtension = extension;
        _fMacFileType = macFileType;
        _fFileType = fileType;
        _fReadableFileTypes = readableFileTypes;
    }

    public String getExtension() {
        return _fExtension;
    }

    /**
     * The type written into a file: the application's type followed by "P" for a pad, "F" for
     * any other file.
     */
    public String getFileType(boolean pad) {
        return _fFileType + (pad ? DravezoStringConstants.FILETYPE_SUFFIX_PAD
            : DravezoStringConstants.FILETYPE_SUFFIX_FILE);
    }

    /**
     * Whether the application reads a file of type fileType: one of its readable types followed
     * by "F" or "P".
     */
    public boolean canRead(String fileType) {
        for (int i = 0; i < _fReadableFileTypes.length; i++)
            if (fileType.equals(_fReadableFileTypes[i] + DravezoStringConstants.FILETYPE_SUFFIX_FILE)
                    || fileType.equals(_fReadableFileTypes[i] + DravezoStringConstants.FILETYPE_SUFFIX_PAD))
                return true;
        return false;
    }
}
