package dravezo.zen;

import javax.swing.undo.UndoManager;

import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;

/**
 * What a bean asks of the document it lives in.
 */
public interface DravezoFace {
    /**
     * Answers the class that the box settings name for the representation name and interface
     * name, or null when they name none.
     */
    public String getAccessoryClassName(String repName, String interfaceName);
    /**
     * Creates a bean of the named class after satisfying its preconditions.
     */
    public Object createNewBean(String className) throws BeanNotCreatedException;
    /**
     * Starts a bean created by createNewBean; the bean must be a DravezoBeanFace.
     */
    public void startBean(Object bean);
    public DravezoBeanFace getStartBean();
    /**
     * The representations the box serves.
     */
    public OPRepInfo[] getRepInfos();
    public UndoManager getUndoManager();
}
