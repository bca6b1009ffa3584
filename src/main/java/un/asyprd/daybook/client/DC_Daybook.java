/*
 * Wires the daybook client rules to kernel events. The one-argument initRules adds only the locale
 * rule at document init. The two-argument form also needs the visual document; it adds the
 * language check at GUI init, a permission check both on page focus and on verify, and two rules
 * on operation done.
 */
package un.asyprd.daybook.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.asyprd.daybook.C_Daybook;
import un.asyprd.daybook.D_Daybook;
import un.asyprd.daybook.client.rules.R_ChkLanguage;
import un.asyprd.daybook.client.rules.R_ChkOpPermitted;
import un.asyprd.daybook.client.rules.R_EndOfTransaction;
import un.asyprd.daybook.client.rules.R_SetLocale;
import un.asyprd.daybook.client.rules.VR_Done;

public class DC_Daybook
    extends ClientDocument
    implements C_Daybook
{

    void initRules(D_Daybook doc) {
        doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);
    }

    void initRules(D_Daybook doc, VD_Daybook vd) {
        doc.addRule(new R_ChkLanguage(vd,doc), KernelEventConstants.GUI_DOCUMENT_INIT);
        // Two separate R_ChkOpPermitted instances are created, one for each event.
        doc.addRule(new R_ChkOpPermitted(doc), KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
        doc.addRule(new R_ChkOpPermitted(doc), KernelEventConstants.DOCUMENT_VERIFY);
        doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
        doc.addRule(new VR_Done(doc), KernelEventConstants.OPERATION_DONE);
    }
    
}
