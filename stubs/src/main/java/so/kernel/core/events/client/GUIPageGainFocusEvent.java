// Stand-in for the framework's page-shown event: written from how this module calls it.
package so.kernel.core.events.client;

import so.kernel.client.VisualPage;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Raised on the document each time one of its window's pages is shown.
 */
public class GUIPageGainFocusEvent extends KernelEvent {
	private final VisualPage page;

	public GUIPageGainFocusEvent(Document doc, VisualPage page) {
		super(doc, KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
		this.page = page;
	}

	public VisualPage getPage() {
		return page;
	}
}
