package dravezo.zen;

import javax.swing.undo.UndoManager;

import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;

/**
 * One open document: its title, its pad flag and title suffix, its start bean (the proof
 * driver) and the beans it creates and starts for that bean.
 */
public class Dravezo implements DravezoFace {

    private Closedbox _fBox;
    private String _fTitle;
    private boolean _fPad;
    private String _fTitleSuffix;
    private DravezoBeanFace _fStartBean;
    private UndoManager _fUndoManager = new UndoManager();

    public Dravezo(Closedbox box, String title, boolean pad, String titleSuffix) {
        _fBox = box;
        _fTitle = title;
        _fPad = pad;
        _fTitleSuffix = titleSuffix;
    }

    public String getTitle() {
        return _fTitle;
    }

    public boolean isPad() {
        return _fPad;
    }

    public String getTitleSuffix() {
        return _fTitleSuffix;
    }

    public DravezoBeanFace getStartBean() {
        return _fStartBean;
    }

    /**
     * Set before the start bean is started, so the beans it starts find it.
     */
    public void setStartBean(DravezoBeanFace bean) {
        _fStartBean = bean;
    }

    public String getAccessoryClassName(String repName, String interfaceName) {
        return _fBox.getAccessoryClassName(repName, interfaceName);
    }

    public OPRepInfo[] getRepInfos() {
        return _fBox.getRepInfos();
    }

    /**
     * Each precondition in the class's PRECONDITIONS gets the class the box settings name for
     * it; a required one that the settings leave open fails the creation.
     */
    public Object createNewBean(String className) throws BeanNotCreatedException {
        Class beanClass;
        try {
            beanClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new BeanNotCreatedException(className);
        }
        Precondition[] preconditions = null;
        try {
            preconditions = (Precondition[]) beanClass.getField("PRECONDITIONS").get(null);
        } catch (NoSuchFieldException e) {
            // a class without PRECONDITIONS needs nothing
        } catch (IllegalAccessException e) {
            throw new BeanNotCreatedException(className + ": " + e.getMessage());
        }
        for (int i = 0; preconditions != null && i < preconditions.length; i++) {
            Precondition p = preconditions[i];
            String satisfier = getAccessoryClassName(p.getRepName(), p.getInterfaceName());
            if (satisfier == null && p.isRequired())
                throw new BeanNotCreatedException(className + ": nothing serves "
                    + p.getInterfaceName() + " for " + p.getRepName());
            p.setSatisfier(satisfier == null ? null : new Precondition.Satisfier(satisfier));
        }
        try {
            return beanClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new BeanNotCreatedException(className + ": " + e);
        }
    }

    public void startBean(Object bean) {
        DravezoBeanFace b = (DravezoBeanFace) bean;
        b.dravezoBeanStart(this, _fBox.isHeadless());
        b.dravezoBeanUIStart(this, _fBox.isHeadless());
    }

    public UndoManager getUndoManager() {
        return _fUndoManager;
    }
}
