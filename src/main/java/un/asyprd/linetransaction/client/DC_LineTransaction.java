/*
 * Wires the line-transaction document to its client rules. The one-argument initRules registers
 * rules that need only the document, and the two-argument form adds rules that need the view. Each
 * rule is bound to a kernel event type, either on the whole document or on a single data element,
 * so verification runs when that element is checked.
 */
package un.asyprd.linetransaction.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asyprd.linetransaction.C_LineTransaction;
import un.asyprd.linetransaction.D_LineTransaction;
import un.asyprd.linetransaction.client.rules.R_ChkAuthorization;
import un.asyprd.linetransaction.client.rules.R_ChkLanguage;
import un.asyprd.linetransaction.client.rules.R_ChkTar;
import un.asyprd.linetransaction.client.rules.R_DeleteConfirmation;
import un.asyprd.linetransaction.client.rules.R_EndOfTransaction;
import un.asyprd.linetransaction.client.rules.R_SetLocale;
import un.asyprd.linetransaction.client.rules.VR_Done;

public class DC_LineTransaction extends ClientDocument implements C_LineTransaction {

	/**
	 * Registers the delete confirmation on final-action requests and the locale setup on document
	 * init.
	 */
	void initRules(D_LineTransaction doc) {
		doc.addRule(new R_DeleteConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);
		doc.addRule(new R_SetLocale() , KernelEventConstants.DOCUMENT_INIT);
	}

	void initRules(D_LineTransaction doc , VD_LineTransaction vd) {
		doc.addRule(new R_ChkLanguage(vd ,doc) , KernelEventConstants.GUI_DOCUMENT_INIT);
		doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);

		// Each element gets its own R_ChkAuthorization instance, so a change to either the office
		// code or the authorization reference triggers the check.
		doc.ds("CUO").de("COD").addRule(new R_ChkAuthorization(), KernelEventConstants.DATA_VERIFY);
		doc.ds("AUT").de("REF").addRule(new R_ChkAuthorization(), KernelEventConstants.DATA_VERIFY);
		
		// One shared R_ChkTar instance checks four elements; a change to any of them runs the same
		// rule.
		Rule r_ChkTar = new R_ChkTar();
		doc.ds("TAR").de("COD").addRule(r_ChkTar, KernelEventConstants.DATA_VERIFY);
		doc.ds("TAR").de("PRE").addRule(r_ChkTar, KernelEventConstants.DATA_VERIFY);
		doc.ds("CUO").de("COD").addRule(r_ChkTar, KernelEventConstants.DATA_VERIFY);
		doc.ds("AUT").de("REF").addRule(r_ChkTar, KernelEventConstants.DATA_VERIFY);
			
		doc.addRule(new VR_Done(doc), KernelEventConstants.OPERATION_DONE);
		
		// The WYSIWYG print rule is bound to kernel event code 1045 instead of a named constant.
		doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(1045));
	}

}
