/*
 * Runs after an authorization operation completes. It shows an end-of-transaction dialog, then
 * acts on the choices made there. The dialog carries a message naming the finished action, a
 * condensed-print checkbox and an e-mail row whose combo box is bound to a temporary data field
 * with a recipient history. Once the dialog returns, the ticked checkboxes make the rule fire
 * print or mail events on the document. The chosen option then decides whether the document is
 * closed and whether a new operation is started.
 */
package un.asyprd.authorization.client.rules;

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
import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;
import un.asyprd.authorization.client.VD_Authorization;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;

public class R_EndOfTransaction extends Rule implements C_Authorization {
    private D_Authorization doc;
    private VD_Authorization vd;
    /**
     * Keeps the visual document for building the mail panel and casts its document to
     * D_Authorization; a visual document holding any other document type throws ClassCastException
     * here.
     */
    public R_EndOfTransaction(VD_Authorization vd) {
        this.vd=vd;
        doc=(D_Authorization)vd.getDocument();
    }
    public void apply(KernelEvent e) {
        // This cast fails unless the rule is registered only for events that are
        // OperationDoneEvent instances.
        OperationDoneEvent ev=(OperationDoneEvent)e;
        
        JLabel labelInfo = new JLabel();          
        labelInfo.setOpaque(true);
        
        // The action's human name is followed by a space and the localized "is done." text, so an
        // action named X gives "X is done." before translation.
        String msg=ev.getFinalAction().getHumanName() + " " + lng("is done.");
        
        KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(),msg,labelInfo);
         
        JCheckBox printDocument=new JCheckBox(lng("Print Authorization"));        
        JCheckBox printDocumentCondensed=new JCheckBox(lng("Print Authorization, condensed"));        
        dlg.addSelectionComponent(printDocumentCondensed);        

        KOuterPage mailPanel = new KOuterPage(vd);
        mailPanel.setLayout(new BorderLayout(15, 0));
        JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
        mailPanel.add(BorderLayout.WEST, sendTo);
        JComboBox destinee = KOuterPage.getComboBoxPool().getKComboBox();
        mailPanel.add(BorderLayout.CENTER, destinee);
        // The temporary field keeps the chosen recipient readable after the dialog is gone; the
        // facet links it to the combo with the fmt_ANY35 format and the "history_email_recievers"
        // history key.
        DataField fld_destinee = mailPanel.tmp("fld_destinee");
        mailPanel.addFacet(destinee, fld_destinee, KVisualDocument.fmt_ANY35(), "history_email_recievers");
        dlg.addSelectionComponent(mailPanel);
                 
        // The checkbox states and option read below are only meaningful if this call returns after
        // the user has closed the dialog.
        KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
        int option=dlg.getOption();
        
        if(printDocument.isSelected()) {
            doc.fire(new KernelEvent(doc,1044));
        }
        
        if(printDocumentCondensed.isSelected()) {
            doc.fire(new KernelEvent(doc,1045));
        }
        
        if(sendTo.isSelected()) {
            SendMailEvent sme=new SendMailEvent(doc);
            // The "" default passed to getString gives an empty address rather than null when no
            // recipient was entered.
            sme.addTo(fld_destinee.getString(""));
            sme.setSubject(lng("Subject"));
            sme.setContent(lng("Body"));
            
            // A commit event is passed along to build the attachment; any other server event,
            // including null, falls to the branch that attaches the document alone.
            if(ev.getServerEvent() instanceof CommitedServerEvent) {
                sme.addAttachment(doc,(CommitedServerEvent)ev.getServerEvent());
            }
            else {
                sme.addAttachment(doc);
            }
            doc.fire(sme);
        }
        
        // Both closing options close the document; CLOSE_AND_NEW then also starts a new "New"
        // authorization operation.
        if((option==KEndOfTransactionDialog.CLOSE)||(option==KEndOfTransactionDialog.CLOSE_AND_NEW)) {
            doc.fire(new DoCloseEvent(ev.getDocument()));
        }        
        if(option==KEndOfTransactionDialog.CLOSE_AND_NEW) {
            doc.fire(new StartOperationEvent(doc,"un.asyprd.authorization.D_Authorization","New"));
        }
    }
    /**
     * Every label and message in this rule goes through here, passing the key p with the
     * "un.asyprd" prefix to IntlObj.createMessage.
     */
    private static String lng(String p) {
        return IntlObj.createMessage("un.asyprd",p);
    }
}
