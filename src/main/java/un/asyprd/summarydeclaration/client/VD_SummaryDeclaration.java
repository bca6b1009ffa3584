/*
 * Top-level visual document for the summary declaration: it sets its title from a localized
 * message and supplies its single form.
 */
package un.asyprd.summarydeclaration.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyprd.summarydeclaration.C_SummaryDeclaration;

public class VD_SummaryDeclaration extends KVisualDocument implements
		C_SummaryDeclaration, Zoomable {
	private static final long serialVersionUID = 1L;

	public VD_SummaryDeclaration() {
		super();
		this.setTitle(lng("Summary Declaration"));
	}

	@Override
	public void initializeForms() {
		addForm(new VF_SummaryDeclaration());
		
	}

	/**
	 * Resolves the property through IntlObj.createMessage in the un.asyprd domain, so the title
	 * follows the current locale.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
