/*
 * Rule that copies the language of the view's locale into the document's LNG element, then calls
 * changeOriginalContent on that element.
 */
package un.asyprd.summarydeclaration.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.summarydeclaration.C_SummaryDeclaration;
import un.asyprd.summarydeclaration.D_SummaryDeclaration;
import un.asyprd.summarydeclaration.client.VD_SummaryDeclaration;

public class R_ChkLanguage extends Rule implements C_SummaryDeclaration {

	private VD_SummaryDeclaration vd;
	private D_SummaryDeclaration doc;

	public R_ChkLanguage(VD_SummaryDeclaration vd, D_SummaryDeclaration doc) {
		this.vd = vd;
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		
		// getLanguage gives the locale's ISO language code, e.g. "en" for English.
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
		// Runs after the set, so it acts on the language just stored.
		doc.de("LNG").changeOriginalContent();
	}
}
