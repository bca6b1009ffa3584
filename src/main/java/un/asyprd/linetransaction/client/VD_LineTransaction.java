/*
 * Visual shell of the line-transaction document: it sets a localized title and adds the single
 * general form.
 */
package un.asyprd.linetransaction.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyprd.linetransaction.C_LineTransaction;

public class VD_LineTransaction extends KVisualDocument implements C_LineTransaction, Zoomable {
	private static final long serialVersionUID = 1L;

	public VD_LineTransaction() {
		setTitle(lng("Line Transaction"));
	}

	public void initializeForms() {
		// Called by the visual-document framework to fill in its forms; this document has exactly
		// one.
		addForm(new VF_LineTransaction());
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
