/*
 * Looks up this package's texts by key in a resource bundle that is loaded once, when the class
 * first initializes.
 */
package dravezo.util.jar;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of this package, from messages.properties beside it.
 */
public class Messages {
    private static final ResourceBundle _fBundle = ResourceBundle.getBundle("dravezo.util.jar.messages");

    public static String getString(String key) {
        try {
            return _fBundle.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back wrapped in exclamation marks, so "title" gives "!title!"
            // rather than an exception.
            return '!' + key + '!';
        }
    }
}
