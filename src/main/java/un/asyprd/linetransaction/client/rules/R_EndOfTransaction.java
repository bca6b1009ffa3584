/*
 * Runs when an operation has finished. It shows the end-of-transaction dialog, which offers a
 * condensed print and an e-mail to an address picked from a history combo box. After the dialog
 * returns, the rule reads the user's choices and fires the matching print, mail, close or
 * close-and-start-new events on the document kept from the constructor.
 */
package un.asyprd.linetransaction.client.rules;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyprd.linetransaction.C_LineTransaction;
import un.asyprd.linetransaction.D_LineTransaction;
import un.asyprd.linetransaction.client.VD_LineTransaction;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;

public class R_EndOfTransaction extends Rule implements C_LineTransaction {
    
    private D_LineTransaction doc;
    private VD_LineTransaction vd;
    
    /**
     * The document is taken from the visual document once, here, and must be a D_LineTransaction.
     */
    public R_EndOfTransaction(VD_LineTransaction vd) {
	this.vd = vd;
	this.doc =  (D_LineTransaction) vd.getDocument();
    }
    
    
    public void apply(KernelEvent e) {

	
	OperationDoneEvent ev = (OperationDoneEvent) e;
	    
	JLabel labelInfo = new JLabel();
	labelInfo.setOpaque(true);

	// For example, a final action named "Store" gives the message "Store is done.".
	String msg = ev.getFinalAction().getHumanName() + " " + lng("is done.");

	KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg, labelInfo);
	JCheckBox printDocument = new JCheckBox(lng("Print LineTransaction"));
	JCheckBox printDocumentCondensed = new JCheckBox(lng("Print LineTransaction, condensed"));
	dlg.addSelectionComponent(printDocumentCondensed);
	
	KOuterPage mailPanel = new KOuterPage(vd);
	mailPanel.setLayout(new BorderLayout(15, 0));

	JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
	mailPanel.add(BorderLayout.WEST, sendTo);

	// The combo box is bound to the temporary field fld_destinee, so the address the user chooses
	// is read back from that field when the mail is built.
	JComboBox destinee = KOuterPage.getComboBoxPool().getKComboBox();
	mailPanel.add(BorderLayout.CENTER, destinee);

	DataField fld_destinee = mailPanel.tmp("fld_destinee");
	mailPanel.addFacet(destinee, fld_destinee, KVisualDocument.fmt_ANY35(), "history_email_recievers");
	dlg.addSelectionComponent(mailPanel);

	KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
	// The option and the checkbox states are read after the displayer returns.
	int option  = dlg.getOption();
	
	if (printDocument.isSelected()) {
	    doc.fire(new KernelEvent(doc, 1044));
	}
        
	// A selected condensed print fires event 1045 on the document.
	if (printDocumentCondensed.isSelected()) {
	    doc.fire(new KernelEvent(doc, 1045));
	}
        
	if (sendTo.isSelected()) {
	    SendMailEvent sme = new SendMailEvent(doc);
	    // The single recipient is the text of fld_destinee, and the subject and body are localized
	    // texts.
	    sme.addTo(fld_destinee.getString(""));
	    sme.setSubject(lng("Subject"));
	    sme.setContent(lng("Body"));

	    // When the server event is a committed one, it is passed along with the attachment;
	    // otherwise only the document is attached.
	    if (ev.getServerEvent() instanceof CommitedServerEvent) {
		sme.addAttachment(doc, (CommitedServerEvent) ev.getServerEvent());
	    } else {
		sme.addAttachment(doc);
	    }

	    doc.fire(sme);
	}

	// close the window
	if (option == KEndOfTransactionDialog.CLOSE) {
	    doc.fire(new DoCloseEvent(ev.getDocument()));
	}

	// close the window and start a new document
	if (option == KEndOfTransactionDialog.CLOSE_AND_NEW) {
	    // The window is closed first, and then a new D_LineTransaction is started through its
	    // "New" operation.
	    doc.fire(new DoCloseEvent(ev.getDocument()));
	    doc.fire(new StartOperationEvent(doc, "un.asyprd.linetransaction.D_LineTransaction", "New"));
	}

    }


    private static
    String lng(String property) {
        return IntlObj.createMessage("un.asyprd", property);
    }
}
