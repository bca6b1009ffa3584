/*
 * Runs when an operation finishes. It tells the user which final action completed, then closes the
 * daybook document if the dialog's answer asks for closing.
 */
package un.asyprd.daybook.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyprd.daybook.C_Daybook;
import un.asyprd.daybook.D_Daybook;
import un.asyprd.daybook.client.VD_Daybook;
import un.kernel.client.KEndOfTransactionDialogDisplayer;

public class R_EndOfTransaction extends Rule implements C_Daybook {

	private D_Daybook doc;

	public R_EndOfTransaction(VD_Daybook vd){
		// The view's document must already be a D_Daybook, or this cast throws.
		this.doc = (D_Daybook) vd.getDocument();
	}

	public void apply(KernelEvent e) {

		// Works only with operation-done events; any other event type fails this cast.
		OperationDoneEvent ev = (OperationDoneEvent) e;

		String message = ev.getFinalAction().getHumanName()	+ " " + lng("is done.");

		KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain
						.sharedInstance(), message);

		KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
		int option = dlg.getOption();
		// Both closing options close the document; every other option leaves it open.
		if (option == KEndOfTransactionDialog.CLOSE) {
			doc.fire(new DoCloseEvent(ev.getDocument()));
		}
		if (option == KEndOfTransactionDialog.CLOSE_AND_NEW) {
			doc.fire(new DoCloseEvent(ev.getDocument()));
		}
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
