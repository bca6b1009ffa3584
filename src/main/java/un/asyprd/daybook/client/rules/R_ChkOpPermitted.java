/*
 * Rule that can stop an "Undo Close Shift" operation before it runs. It does so when the daybook
 * has no shift to reopen, or when the server reports line transactions in that shift. It blocks
 * the operation by showing an error and consuming the event; any other operation passes through
 * untouched.
 */
package un.asyprd.daybook.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyprd.daybook.C_Daybook;
import un.asyprd.daybook.D_Daybook;

public class R_ChkOpPermitted extends Rule implements C_Daybook {

	private transient D_Daybook doc;

	public R_ChkOpPermitted(D_Daybook doc) {
		this.doc = doc;
	}

	public void apply(KernelEvent e) {

		if (doc.getOperationClassName().equals("Undo Close Shift")) {
			
			// An SFT value of -1 means there is no shift to reopen; consuming the event stops the
			// operation.
			if ((doc.ds("NBR").de("SFT").getInt(0)) == -1) {
				KOptionPane.showMessageDialog(DesktopMain
						.sharedInstance(), 
						lng("ERROR: There is no shift that can be reopened"));
				e.consume();
				return;
			}

			// The shift to check is one past SFT; for example, SFT 2 sends shift 3 to the server.
			int nbrShifts = (doc.ds("NBR").de("SFT").getInt(0)) + 1;

			// Builds a minimal request holding only the customs office code and the shift number.
			DataSet source = new DataSet();
			DataSet cuo = source.seg("CUO");
			cuo.add("COD");
			DataSet nbr = source.seg("NBR");
			nbr.add("SFT");

			source.ds("CUO").de("COD").tryToSetContent(doc.ds("CUO")
							.de("COD").getContent());
			source.ds("NBR").de("SFT").tryToSetContent(nbrShifts);
			// ask the server how many line transactions exist in the shift to reopen
			TransactionEvent te = doc.applyMiddleEvent(2044, source);

			DataSet result = te.getResult();
			// Any count above zero blocks the undo, because reopening would leave those
			// transactions in a shift that was already closed.
			if (result.de("NBR").getInt() > 0) {
				KOptionPane.showMessageDialog(DesktopMain
						.sharedInstance(), 
						lng("ERROR: Undo close shift not possible - line transactions have been created in current shift"));
				e.consume();
				return;
			}
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}

}
