/*
 * Asks for confirmation before an authorization chosen in the finder is deleted. The dialog names
 * the document by office code, reference, then its begin and end dates. Operations other than 262,
 * or a call with no selected document, pass through untouched.
 */
package un.asyprd.authorization.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asyprd.authorization.C_Authorization;

/**
 * Asks the user to confirm the deletion of an authorization
 */
@SuppressWarnings("serial")
public class R_DeleteConfirmation extends Rule implements C_Authorization 
{
	public void apply(KernelEvent e) 
	{
		// The rule must be attached only to document-send preparation events, as the cast fails on
		// any other event type.
		PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
		int op = ev.getOperation().getID();
		DataSet doc = null;
		// 262: delete operation
		if (op == 262) 
		{	
			doc = ev.getFinderSelectedDocument();
			if (doc != null) 
			{	
				MessageFormat formatter = new MessageFormat(lng("Do you want to delete authorization: {0}? please confirm..."));
				// All parts are joined into one string that fills the single {0} placeholder; each
				// value is trimmed, and a missing one gives an empty string.
				int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), 
														   formatter.format(new Object[] { doc.ds("CUO").de("COD").getString("").trim()+
																						   ", "+
																						   doc.ds("AUT").de("REF").getString("").trim()+
																						   " "+lng("Valid From")+" "+
																						   doc.ds("DAT").de("BEG").getString("").trim()+
																						   " "+lng("To")+" "+
																						   doc.ds("DAT").de("END").getString("").trim()}),
		                                                   lng("Confirmation"), KOptionPane.OK_CANCEL_OPTION,	KOptionPane.QUESTION_MESSAGE,null);
				// OK lets the delete go ahead; any other answer consumes the event and stops
				// the delete.
				if (answer == KOptionPane.OK_OPTION)  return ;
				else { ev.consume(); return ; }
			}
		return ;
		}
	}
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyprd",property);
    }
}
