package dravezo.zen.representation;

/**
 * The content of a representation: the representation's name and the class that holds it.
 */
public interface Representation {
    public String getRepresentationName();
    public String getRepresentingClassName();
}
