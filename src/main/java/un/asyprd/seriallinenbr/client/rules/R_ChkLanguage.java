package un.asyprd.seriallinenbr.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.seriallinenbr.C_SerialLineNbr;
import un.asyprd.seriallinenbr.D_SerialLineNbr;
import un.asyprd.seriallinenbr.client.VD_SerialLineNbr;

/**
 * La règle se déclenche après que l'information soit chargée du document. Et l'objectif de l'existence de
 * règle est de passer le langage courrant du système à l'objet base de données (cas qui pour la première fois
 * un objet de base de données est créé).
 */
public class R_ChkLanguage extends Rule implements C_SerialLineNbr {

    /**
     * Kept so the language can be read from the window at the moment the rule runs.
     */
    private VD_SerialLineNbr vd;
    private D_SerialLineNbr doc;

    /** Le seul constructeur existant prend le document visuel et le document comme paramètres */
    public R_ChkLanguage(VD_SerialLineNbr vd, D_SerialLineNbr doc){
        this.vd = vd;
        this.doc = doc;
    } // Fin du constructeur

    /** Implémentation de la règle */
    public void apply(KernelEvent e){
        // The language comes from the window's locale, for example "fr" for a French locale.
        doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
        // Marks the language as original content so setting it is not counted as a user change.
        doc.de("LNG").changeOriginalContent();
    } // Fin de la méthode

} // Fin de la classe
