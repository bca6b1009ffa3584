// Stand-in for the framework's close request: written from how this module calls it.
package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Asks the desktop to close the window of the document.
 */
public class DoCloseEvent extends KernelEvent {
	public DoCloseEvent(Document doc) {
		super(doc, KernelEventConstants.DESKTOP_REQUEST);
	}
}
