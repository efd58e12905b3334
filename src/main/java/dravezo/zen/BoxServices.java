package dravezo.zen;

import java.io.File;
import java.io.FileInputStream;

import dravezo.sentential.vocabulary.VocabularyFilter;
import dravezo.zen.exception.BeanNotOpenedException;
import dravezo.zen.exception.BeanNotStartedException;
import dravezo.zen.exception.FileNotFoundException;
import dravezo.zen.exception.FileOfWrongTypeException;

/**
 * What the application box offers to the rest of the program.
 */
public interface BoxServices {
    /**
     * Opens a new, untitled document and starts its start bean.
     */
    public Dravezo newO();

    /**
     * The filter of the vocabulary the symbol toolbars offer.
     */
    public VocabularyFilter getVocabFilter();

    /**
     * Reads a document, without starting it, from stream, else from file, else from the file
     * named name in the folder dir.
     */
    public Dravezo readDravezoFile(File file, FileInputStream stream, String dir, String name)
        throws FileNotFoundException, FileOfWrongTypeException, BeanNotOpenedException;

    /**
     * Opens the document in file.
     */
    public void handleOpenFile(File file);

    /**
     * Asks for a document to open and opens it.
     */
    public void openO();

    /**
     * Starts the document in a window of its own; dir is its folder.
     */
    public void displayProof(Dravezo dravezo, String dir) throws BeanNotStartedException;
}
