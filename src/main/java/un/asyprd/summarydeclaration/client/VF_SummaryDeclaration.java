/*
 * Form holding the one summary declaration page, with a name taken from a localized message.
 */
package un.asyprd.summarydeclaration.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_SummaryDeclaration extends VisualForm {

	private static final long serialVersionUID = 1L;

	public VF_SummaryDeclaration() {
		super();
		this.setName(lng("Summary declaration"));
	}

	/**
	 * Adds the single page, so the form has no other content.
	 */
	public void initializePages() {
		addPage(new VP_SummaryDeclaration());
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
