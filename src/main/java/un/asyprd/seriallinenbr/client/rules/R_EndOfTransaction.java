package un.asyprd.seriallinenbr.client.rules;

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
import un.asyprd.seriallinenbr.C_SerialLineNbr;
import un.asyprd.seriallinenbr.D_SerialLineNbr;
import un.asyprd.seriallinenbr.client.VD_SerialLineNbr;
import un.kernel.client.KEndOfTransactionDialogDisplayer;

/**
 * Contrôle le processus du fin de transaction
 */
public class R_EndOfTransaction extends Rule implements C_SerialLineNbr {

    /**
     * Taken from the window in the constructor, so the window must already have its document.
     */
    private D_SerialLineNbr doc;
    private VD_SerialLineNbr vd;

    /** Le seul constructeur prend visual document comme paramètre */
    public R_EndOfTransaction(VD_SerialLineNbr vd){
        this.vd = vd;
        doc = (D_SerialLineNbr) vd.getDocument();
    } // Fin du constructeur

    /* Implémentation de la règle */
    public void apply(KernelEvent e){

        // Registered for OPERATION_DONE, so the event is expected to be an OperationDoneEvent.
        final OperationDoneEvent ev = (OperationDoneEvent) e;

        final JLabel labelInfo = new JLabel();
        labelInfo.setOpaque(true);

        // Example: "Save is done."
        final String msg = ev.getFinalAction().getHumanName() + " " + lng("is done.");

        final KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg, labelInfo);
            final JCheckBox printDocumentCondensed = new JCheckBox(lng("Print document, condensed"));
        dlg.addSelectionComponent(printDocumentCondensed);

        // Option and checkbox are read after this call, so they show what the user chose in the
        // dialog.
        KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);

        // Printing is checked on its own, so it can happen together with either closing choice.
        int option = dlg.getOption();

        // 2075 : évènement d'impression du document
        if(printDocumentCondensed.isSelected()) doc.fire(new KernelEvent(doc, 2075));

        // fermer
        if(option == KEndOfTransactionDialog.CLOSE) doc.fire(new DoCloseEvent(ev.getDocument()));

        // fermer et ouvrir un nouveau document
        if(option == KEndOfTransactionDialog.CLOSE_AND_NEW){

            // The document is closed before the new one is started.
            doc.fire(new DoCloseEvent(ev.getDocument()));

            // Starts a "New" operation on the same document class, so R_ChkKeys checks its keys
            // again.
            doc.fire(new StartOperationEvent(doc, "un.asyprd.seriallinenbr.D_SerialLineNbr", "New"));
        }
    } // Fin de la méthode

    private static String lng(String string){
        return IntlObj.createMessage("un.asyprd", string);
    } // Fin de la méthode

} // Fin de la classe
