package un.asyprd.seriallinenbr.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asyprd.seriallinenbr.C_SerialLineNbr;
import un.asyprd.seriallinenbr.D_SerialLineNbr;
import un.asyprd.seriallinenbr.client.rules.R_ChkKeys;
import un.asyprd.seriallinenbr.client.rules.R_ChkLanguage;
import un.asyprd.seriallinenbr.client.rules.R_DeleteConfirmation;
import un.asyprd.seriallinenbr.client.rules.R_EndOfTransaction;
import un.asyprd.seriallinenbr.client.rules.R_SetLocale;

/**
 * Controller du document
 */
public class DC_SerialLineNbr extends ClientDocument implements C_SerialLineNbr {

    /**
     * Registers the data-level rules that need only the document; these run without any window
     * attached.
     */
    void initRules(D_SerialLineNbr doc){

        // Vérifie si de n'utilise pas deux fois le même couple (Authorization reference/customs code.
        doc.addRule(new R_ChkKeys(doc), KernelEventConstants.DOCUMENT_VERIFY);
        // Lets a delete be cancelled: the rule consumes this event unless the user confirms.
        doc.addRule(new R_DeleteConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);

        // Runs when the document is initialised, so the locale is set before any field is read or
        // checked.
        doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);

    } // Fin de la méthode

    /**
     * Registers the rules that need the window: language, end-of-transaction dialog and printing
     * all read from the visual document.
     */
    void initRules(D_SerialLineNbr doc, VD_SerialLineNbr vd){

        // Passe le langage de l'interface graphique à la base de données
        doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);
        // Shows the end-of-transaction dialog after each finished operation; the print event it
        // may fire is the one registered just below.
        doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
        // 2075 : évènement d'impression du document
        doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(2075));

    } // Fin de la méthode

} // Fin de la classe
