/*
 * Rule for operation-done events whose apply only casts the incoming event to OperationDoneEvent,
 * so any other event type raises ClassCastException.
 */
package un.asyprd.authorization.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;

public class VR_Done extends Rule implements C_Authorization {
    D_Authorization doc;
    public VR_Done(D_Authorization doc) {
        this.doc=doc;
    }

    public void apply(KernelEvent e) {
        OperationDoneEvent event=(OperationDoneEvent)e;
    }  
}
