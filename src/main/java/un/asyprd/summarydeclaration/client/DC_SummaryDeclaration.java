/*
 * Registers the summary declaration's client rules on its document, each bound to the kernel event
 * that triggers it. One overload takes only the document and adds the locale rule at document
 * init. The other also takes the visual document and adds the language, end-of-transaction and
 * print rules.
 */
package un.asyprd.summarydeclaration.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asyprd.summarydeclaration.C_SummaryDeclaration;
import un.asyprd.summarydeclaration.D_SummaryDeclaration;
import un.asyprd.summarydeclaration.client.rules.R_ChkLanguage;
import un.asyprd.summarydeclaration.client.rules.R_EndOfTransaction;
import un.asyprd.summarydeclaration.client.rules.R_SetLocale;

public class DC_SummaryDeclaration extends ClientDocument implements
		C_SummaryDeclaration {

	/**
	 * Takes no view, so the rule it adds cannot depend on one.
	 */
	void initRules(D_SummaryDeclaration doc) {
		doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);
	}

	/**
	 * Event number 2075 here is the same one R_EndOfTransaction fires when its print box is
	 * ticked, so the print rule answers that choice.
	 */
	void initRules(D_SummaryDeclaration doc, VD_SummaryDeclaration vd) {
		doc.addRule(new R_ChkLanguage(vd, doc),
				KernelEventConstants.GUI_DOCUMENT_INIT);

		doc.addRule(new R_EndOfTransaction(vd),
				KernelEventConstants.OPERATION_DONE);

		// 2075: print WYSIWYG event
		doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(
				2075));

	}
}
