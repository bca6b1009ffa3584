/*
 * Asks for confirmation before operation 260 runs on a document selected in the finder. The dialog
 * shows the document's key values, and the event is consumed unless the user answers OK. Any other
 * operation, or a case with no selected document, passes through unchanged.
 */
package un.asyprd.linetransaction.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asyprd.linetransaction.C_LineTransaction;

public class R_DeleteConfirmation extends Rule implements C_LineTransaction {

    // Ask for confirmation before deleting the document selected in the finder
    public
    void apply(KernelEvent e) {
        // The cast means this rule must only be registered for PrepareDocumentToSendEvent.
        PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;

        int op = ev.getOperation().getID();
        DataSet doc = null;

        if (op == 260) {
            doc = ev.getFinderSelectedDocument();

            if (doc != null) {
                MessageFormat formatter = new MessageFormat(lng("Do you want to delete LineTransaction: {0}? please confirm..."));
                // The {0} placeholder receives one string made of CUO.COD, AUT.REF, DAT, SFT and
                // LIN, each trimmed and joined with " : ".
                int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), formatter.format(new Object[] { doc.ds("CUO").de("COD").getString("").trim() + " : "
                                                                                                                     + doc.ds("AUT").de("REF").getString("").trim() + " : "
                                                                                                                     + doc.de("DAT").getString("").trim() + " : "
                                                                                                                     + doc.de("SFT").getString("").trim() + " : "
                                                                                                                     + doc.de("LIN").getString("").trim() }), lng("Confirmation"), KOptionPane.OK_CANCEL_OPTION, KOptionPane.QUESTION_MESSAGE, null);

                // Consuming the event stops the delete; any answer other than OK, including closing
                // the dialog, cancels it.
                if (answer != KOptionPane.OK_OPTION)
                    ev.consume();

            } else
                return;
        }
    }

    private static
    String lng(String property) {
        return IntlObj.createMessage("un.asyprd", property);
    }
}
