/*
 * Single "General" form of the line-transaction view, holding one page.
 */
package un.asyprd.linetransaction.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_LineTransaction extends VisualForm {
	private static final long serialVersionUID = 1L;

	  public VF_LineTransaction() {
	    setName(lng("General"));
	  }

	public void initializePages() {
		addPage(new VP_LineTransaction());
	}

	/**
	 * Returning false lets the tab strip stay hidden, since there is only one page.
	 */
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
