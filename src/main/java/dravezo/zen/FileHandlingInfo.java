package dravezo.zen;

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
}
