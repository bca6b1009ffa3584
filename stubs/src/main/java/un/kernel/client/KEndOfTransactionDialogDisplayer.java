// Stand-in for the framework's dialog displayer: written from how this module uses it.
package un.kernel.client;

import un.adtcommons.client.swing.KEndOfTransactionDialog;

/**
 * Shows an end-of-transaction dialog and returns when it is closed.
 */
public class KEndOfTransactionDialogDisplayer {
	public static void showKEndOfTransaction(KEndOfTransactionDialog dlg) {
		dlg.setVisible(true);
	}
}
