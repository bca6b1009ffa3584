package un.asyprd.authorization.client.rules;

import java.util.Locale;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.authorization.C_Authorization;

/**
 * Stores the default locale's language in the document's LNG when the document is initialised,
 * with or without a window.
 */
@SuppressWarnings("serial")
public class R_SetLocale extends Rule implements C_Authorization {

	/**
	 * Runs when the document is initialised.
	 */
	public void apply(KernelEvent e) {
		// The event's data must be the Document itself; any other type throws ClassCastException.
		Document doc = (Document) e.getData();
		// getLanguage gives only the language code, with no country, and the window's locale is
		// expected to match it.
		doc.de("LNG").tryToSetContent(Locale.getDefault().getLanguage());
		// Marked as original, so the automatic value does not count as a user change.
		doc.de("LNG").changeOriginalContent();
	}
}
