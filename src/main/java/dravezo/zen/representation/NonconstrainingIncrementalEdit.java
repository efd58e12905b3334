/*
 * Abstract subclass of DiagrammaticModelEdit that adds no state or behaviour.
 */
package dravezo.zen.representation;

public abstract class NonconstrainingIncrementalEdit extends DiagrammaticModelEdit {

}
