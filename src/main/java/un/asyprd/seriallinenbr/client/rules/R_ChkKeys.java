package un.asyprd.seriallinenbr.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyprd.seriallinenbr.C_SerialLineNbr;
import un.asyprd.seriallinenbr.D_SerialLineNbr;

/**
 * Vérifie si de n'utilise pas deux fois la même réference de l'autorisation et bureau de douane domestique
 */
public class R_ChkKeys extends Rule implements C_SerialLineNbr {

    /**
     * Transient, so this reference is not serialized with the rule.
     */
    private transient D_SerialLineNbr doc;

    /** Le seul constructeur existant prend un document comme paramètre */
    public R_ChkKeys(D_SerialLineNbr doc){
        this.doc = doc;
    } // Fin du constructeur

    /** Implémentation de la règle */
    public void apply(KernelEvent e){

        // Only new documents are checked; an existing document already holds its own keys.
        if(doc.getOperationClassName().equals("New")){

            // Examine s'il y a autre document avec les mêmes [Clés] saisis dans celui de ce document
            DataSet source = new DataSet();
            // Builds a query set that holds only the two key fields.
            DataSet aut = source.seg("AUT");
            aut.add("REF");

            DataSet cuo = source.seg("CUO");
            cuo.add("COD");

            source.ds("AUT").de("REF").tryToSetContent(doc.ds("AUT").de("REF").getContent());
            source.ds("CUO").de("COD").tryToSetContent(doc.ds("CUO").de("COD").getContent());

            // 2084 : lecture d'un document par ses clés
            final TransactionEvent te = doc.applyMiddleEvent(2084, source);

            // A null result or item means no document was found, so the keys are unique and the
            // save may go on.
            final DataSet dest = te.getResult();
            if(dest == null) return;

            final DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
            if(item == null) return;

            // A non-null data set means another document already has this pair.
            final DataSet keys = item.getDataSet();
            if(keys != null){

                // The error is attached to both fields so the user sees both marked.
                final MessageDestination md = getList(new MessageDestination[] {
                        doc.ds("CUO").de("COD"),
                        doc.ds("AUT").de("REF")
                });

                setError(md, lng("Document keys (Customs office code and Authorization reference) are not unique"), KernelEventConstants.DATA_VERIFY);

                // Consuming the event stops document verification, which blocks the save.
                e.consume();
                return;
            }
        }
    } // Fin de la méthode

    private static String lng(String string){
        return IntlObj.createMessage("un.asyprd", string);
    } // Fin de la méthode

} // Fin de la classe
