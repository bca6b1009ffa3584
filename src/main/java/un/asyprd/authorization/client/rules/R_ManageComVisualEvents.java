/*
 * Switches operation events 1054 and 1055 on whenever the commodity page gains focus and off
 * whenever any other page does, so the two events follow the page the user is on.
 */
package un.asyprd.authorization.client.rules;

import so.kernel.client.VisualPage;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.client.GUIPageGainFocusEvent;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;
import un.asyprd.authorization.client.VP_Commodity;

public class R_ManageComVisualEvents extends Rule implements C_Authorization {

    public R_ManageComVisualEvents() {
        super();
    }

    public void apply(KernelEvent e) {
        // Events of any other type pass through without effect.
        if(e instanceof GUIPageGainFocusEvent) {
            GUIPageGainFocusEvent ev=(GUIPageGainFocusEvent)e;
            // The focus event's source must be a D_Authorization or this cast throws.
            D_Authorization doc=(D_Authorization)ev.getSource();
            VisualPage vp=ev.getPage();
            if(vp instanceof VP_Commodity) {
                if(doc.getOperationClassName().equals("New")||doc.getOperationClassName().equals("Modify")) {
                    doc.setEnabledOperationEvent(1054,true);
                    doc.setEnabledOperationEvent(1055,true);
                }
                else {
                    doc.setEnabledOperationEvent(1054,true);
                    doc.setEnabledOperationEvent(1055,true);
                }
            }
            else {
                // Moving focus to a non-commodity page turns both events off again.
                doc.setEnabledOperationEvent(1054,false);
                doc.setEnabledOperationEvent(1055,false);
            }
        }
    }
}
