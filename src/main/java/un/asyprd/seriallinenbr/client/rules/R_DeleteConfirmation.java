package un.asyprd.seriallinenbr.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asyprd.seriallinenbr.C_SerialLineNbr;

/**
 * Il consomme l'évènement, si l'utilisateur ne l'a pas confirmé
 */
public class R_DeleteConfirmation extends Rule implements C_SerialLineNbr {

	/** Implémentation de la règle */
	public void apply(KernelEvent e){

		// Only works on a PrepareDocumentToSendEvent; any other event type fails here with a
		// ClassCastException.
		PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
		int op = ev.getOperation().getID();
		// Stays null for every operation other than 259, so no dialog is shown for them.
		DataSet doc = null;

		// 259 : opération de suppression depuis le finder
		if(op == 259) doc = ev.getFinderSelectedDocument();

		// S'il n'y a pas un document à détruir, ce n'est pas la peine à afficher le message au [Arrêt]
		if(doc != null){

			// Texte, qui sera visualisé dans le mesage d'alerte
			String data = doc.ds("CUO").de("COD").getString("") + ", "
								+ doc.ds("AUT").de("REF").getString("");

			// {0} is replaced by "code, reference", for example "CUO1, REF9".
			MessageFormat formatter = new MessageFormat(lng("Do you want to delete serial document: {0}? please confirm..."));

			// The result is checked against OK below; any other answer, including closing the
			// dialog, is treated as a refusal.
			int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), formatter.format(
					new Object[]{data}), lng("Confirmation"), KOptionPane.OK_CANCEL_OPTION, KOptionPane.QUESTION_MESSAGE, null);

			// Consuming the event cancels the delete.
			if(answer != KOptionPane.OK_OPTION) e.consume();

		}
	} // Fin de la méthode

	private static String lng(String string){
		return IntlObj.createMessage("un.asyprd", string);
	} // Fin de la méthode

} // Fin de la classe
