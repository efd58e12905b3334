/*
 * Abstract subclass of DiagrammaticModelEdit that adds no state or behaviour of its own.
 */
package dravezo.zen.representation;

public abstract class BackdropEdit extends DiagrammaticModelEdit {

}
