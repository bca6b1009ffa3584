// Stand-in for the framework's message lookup: written from how this module calls it.
package so.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks a label up in a resource bundle; a key the bundle lacks shows as itself.
 */
public class IntlObj {
	public static String createMessage(String bundle, String key) {
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
