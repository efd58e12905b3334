package dravezo.zen;

/**
 * A bean the box creates and starts within a document. A bean class names the beans it needs in
 * a static PRECONDITIONS array of Precondition (null when it needs none).
 */
public interface DravezoBeanFace {
    /**
     * Starts the bean's model within its document.
     */
    public void dravezoBeanStart(DravezoFace dravezo, boolean headless);
    /**
     * Starts the bean's user interface; a headless bean builds none.
     */
    public void dravezoBeanUIStart(DravezoFace dravezo, boolean headless);
    public void closingRepresentation();
    public Object getSaveInfo();
    public void killWithoutRemorse();
}
