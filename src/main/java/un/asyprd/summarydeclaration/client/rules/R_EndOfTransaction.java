/*
 * Handles a completed operation by showing an end-of-transaction dialog. The dialog names the
 * finished action and offers a checkbox for condensed printing, then the rule acts on the user's
 * choice. A ticked box fires event 2075, which DC_SummaryDeclaration binds to the WYSIWYG print
 * rule. The chosen option may close the document, or close it and start a new one.
 */
package un.asyprd.summarydeclaration.client.rules;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyprd.summarydeclaration.C_SummaryDeclaration;
import un.asyprd.summarydeclaration.D_SummaryDeclaration;
import un.asyprd.summarydeclaration.client.VD_SummaryDeclaration;
import un.kernel.client.KEndOfTransactionDialogDisplayer;

public class R_EndOfTransaction extends Rule implements C_SummaryDeclaration {

	private D_SummaryDeclaration doc;
	private VD_SummaryDeclaration vd;

	public R_EndOfTransaction(VD_SummaryDeclaration vd) {
		this.vd = vd;
		// The view must already hold a D_SummaryDeclaration, or this cast fails at construction.
		this.doc = (D_SummaryDeclaration) vd.getDocument();
	}

	public void apply(KernelEvent e) {
		// The cast relies on the rule being registered only for OPERATION_DONE, as
		// DC_SummaryDeclaration does. Any other event type throws ClassCastException.
		OperationDoneEvent ev = (OperationDoneEvent) e;

		JLabel labelInfo = new JLabel();
		labelInfo.setOpaque(true);
		// Joins the action's human name with the localized suffix, e.g. "Store is done."
		String msg = ev.getFinalAction().getHumanName() + " " + lng("is done.");
		// Display End of transaction dialog box.
		KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg, labelInfo);

		// Add document printing component
		JCheckBox printDocumentCondensed = new JCheckBox(lng("Print document, condensed"));
		dlg.addSelectionComponent(printDocumentCondensed);

		// The option is read only after the dialog is shown, since only then does it hold the
		// user's choice.
		KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
		// Options other than CLOSE and CLOSE_AND_NEW leave the document open.
		int option = dlg.getOption();

		// Print document if option is selected (2075: print WYSIWYG event).
		if (printDocumentCondensed.isSelected()) {
			// Print is fired before either close event.
			doc.fire(new KernelEvent(doc, 2075));
		}

		// close the document
		if (option == KEndOfTransactionDialog.CLOSE)
			doc.fire(new DoCloseEvent(ev.getDocument()));

		// close and start a new declaration
		if (option == KEndOfTransactionDialog.CLOSE_AND_NEW) {
			// It closes first, then asks for a new summary declaration named by class.
			doc.fire(new DoCloseEvent(ev.getDocument()));
			doc.fire(new StartOperationEvent(doc, D_SummaryDeclaration.class.getName(), "New"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
