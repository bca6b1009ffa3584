package un.asyprd.authorization.client.rules;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;

/**
 * Rule showing the end of transaction dialog after a direct register from Stored
 * 
 */
@SuppressWarnings("serial")
public class R_DirectOperationDone extends Rule implements C_Authorization {

	private D_Authorization doc;
		
	/**
	 * The stored document fires the close and start events; the event's document is the one being
	 * closed.
	 */
	public R_DirectOperationDone(D_Authorization doc) {
		this.doc = doc;
	}

	@Override protected void apply(KernelEvent e)
	{
		OperationDoneEvent ev = (OperationDoneEvent) e;
	    //checa se o comando que terminou foi o comando de new direto
		if (ev.getFinalAction().getID()!=261) return;
		JLabel labelInfo = new JLabel();
		labelInfo.setOpaque(true);		
        String msg = lng("Direct register from Stored is done.");
        KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg, labelInfo);
        dlg.show();
        // CLOSE closes the document, and CLOSE_AND_NEW closes it and then starts a New
        // authorization; other options do nothing.
        int option = dlg.getOption();
        if (option==KEndOfTransactionDialog.CLOSE)
        {
          //fecha edicao do documento
    	  doc.fire(new DoCloseEvent(ev.getDocument()));
        }  
        if (option==KEndOfTransactionDialog.CLOSE_AND_NEW)
        {
          //fecha edicao do documento
        	doc.fire(new DoCloseEvent(ev.getDocument()));
          //inicia novo documento
        	doc.fire(new StartOperationEvent(doc, "un.asyprd.authorization.D_Authorization", "New"));
        }  
	}
	 
	private static String lng(String property) {
	     return IntlObj.createMessage("un.asyprd",  property);
	}
}
