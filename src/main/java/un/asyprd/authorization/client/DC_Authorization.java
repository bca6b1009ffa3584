package un.asyprd.authorization.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;
import un.asyprd.authorization.client.rules.R_ChkCmp;
import un.asyprd.authorization.client.rules.R_ChkDec;
import un.asyprd.authorization.client.rules.R_ChkKeys;
import un.asyprd.authorization.client.rules.R_ChkLanguage;
import un.asyprd.authorization.client.rules.R_ChkPaymentAcc;
import un.asyprd.authorization.client.rules.R_Com_Delete;
import un.asyprd.authorization.client.rules.R_Com_New;
import un.asyprd.authorization.client.rules.R_DeleteConfirmation;
import un.asyprd.authorization.client.rules.R_DirectOperationDone;
import un.asyprd.authorization.client.rules.R_EndOfTransaction;
import un.asyprd.authorization.client.rules.R_ManageComVisualEvents;
import un.asyprd.authorization.client.rules.R_SetLocale;
import un.asyprd.authorization.client.rules.VR_Done;

/**
 * This class contains all the rules declared for the Authorization
 */
public class DC_Authorization extends ClientDocument implements C_Authorization {

	/**
	 * Rules that need only the data document, not a visual one, so they apply even when no GUI is
	 * attached.
	 */
	void initRules(D_Authorization doc) {
		doc.addRule(new R_DeleteConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);
		doc.addRule(new R_DirectOperationDone(doc), KernelEventConstants.OPERATION_DONE);
		doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);
	}

	/**
	 * GUI rules, bound to both the data document and its visual form.
	 */
	void initRules(D_Authorization doc, VD_Authorization vd) {
		doc.addRule(new R_ChkLanguage(vd,doc), KernelEventConstants.GUI_DOCUMENT_INIT);

		// Registered for OPERATION_DONE next to R_DirectOperationDone and VR_Done, so each of
		// these runs when an operation completes.
		doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);

		// Rules with the field COD of the holder's code
		doc.ds("AUT").ds("HOL").de("COD").addRule(new R_ChkCmp(), KernelEventConstants.DATA_VERIFY);

		// Rules with the field COD of the declarant's code
		doc.ds("DEC").de("COD").addRule(new R_ChkDec(), KernelEventConstants.DATA_VERIFY);

		// Rules with the field COD of the CUO's code
		doc.ds("CUO").de("COD").addRule(new R_ChkKeys(), KernelEventConstants.DATA_VERIFY);

		// Rules with the field REF of the Authorization's reference
		doc.ds("AUT").de("REF").addRule(new R_ChkKeys(), KernelEventConstants.DATA_VERIFY);

		// Rules with the field REF of the Payment Account
		doc.ds("ACC").de("REF").addRule(new R_ChkPaymentAcc(), KernelEventConstants.DATA_VERIFY);
		// The payment account check is also bound to the holder and declarant codes, so changing
		// either one triggers the account check again.
		doc.ds("AUT").ds("HOL").de("COD").addRule(new R_ChkPaymentAcc(), KernelEventConstants.DATA_VERIFY);
		doc.ds("DEC").de("COD").addRule(new R_ChkPaymentAcc(), KernelEventConstants.DATA_VERIFY);

		// Rules with the field COM of the commodities
		// No checks for the commodities codes

		// Rules with the field DAT of the dates
		// No checks for the verification of the dates data

		// All the rules applied to the document
		doc.addRule(new VR_Done(doc), KernelEventConstants.OPERATION_DONE);

		// Rule to print on paper the authorization
		doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(1045));

		// Rule to add a new commodity code
		doc.addRule(new R_Com_New(), 1054);

		// Rule to delete an existing commodity code
		doc.addRule(new R_Com_Delete(vd), 1055);

		// Rules to activate and deactivate the commodity codes buttons
		doc.addRule(new R_ManageComVisualEvents(), KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
	}


}
