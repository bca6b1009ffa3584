/*
 * When an operation's final action has ID 257, copies the LIN, SFT, DAT and TIM values returned by
 * the server into the document; any other final action leaves the document unchanged.
 */
package un.asyprd.linetransaction.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;

import un.asyprd.linetransaction.C_LineTransaction;
import un.asyprd.linetransaction.D_LineTransaction;

public class VR_Done extends Rule implements C_LineTransaction {
    
    /**
     * The document that receives the values, set once in the constructor.
     */
    D_LineTransaction doc;
    
    public VR_Done(D_LineTransaction doc) {
	this.doc = doc;
    }

    public void apply(KernelEvent e) {

	OperationDoneEvent event = (OperationDoneEvent) e;
	
	// copy the keys returned by the server back into the document
	if (event.getFinalAction().getID() == 257) {
	    DataSet result = event.getServerEvent().getDataSet();
	    
	    doc.de("LIN").copyFrom(result.de("LIN"));
	    doc.de("SFT").copyFrom(result.de("SFT"));
	    doc.de("DAT").copyFrom(result.de("DAT"));
	    doc.de("TIM").copyFrom(result.de("TIM"));
	}

    }

}
