package dravezo.zen;

/**
 * What the application box offers to the rest of the program.
 */
public interface BoxServices {
    /**
     * Opens a new, untitled document and starts its start bean.
     */
    public Dravezo newO();
}
