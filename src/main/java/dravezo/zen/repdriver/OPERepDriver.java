package dravezo.zen.repdriver;

/**
 * A representation driver as its editors see it.
 */
public interface OPERepDriver {

}
