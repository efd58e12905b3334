package dravezo.zen.representation;

/**
 * Marker interface for representations written as sentences.
 */
public interface SententialRepresentation extends Representation {

}
