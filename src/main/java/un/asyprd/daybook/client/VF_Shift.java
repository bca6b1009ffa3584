/*
 * Form of numbered shift pages titled with the localized "Shifts". The superclass is given "ITM",
 * events 2034 and 2035 and a false flag, and each position gets a fresh VP_Shift.
 */
package un.asyprd.daybook.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualFormWithNumberedPages;
import so.kernel.client.KVisualPage;

import un.asyprd.daybook.C_Daybook;

public class VF_Shift extends KVisualFormWithNumberedPages implements C_Daybook{
    private static final long serialVersionUID = 1L;

    public VF_Shift() {
        super( lng("Shifts"),
        "ITM",
        2034,
        2035,
        false);
        
    }

    
    /**
     * pos is ignored, so every call builds a new VP_Shift whatever the position.
     */
    public KVisualPage getVisualPage(int pos){
        return new VP_Shift();
    }
    
    private static String lng(String p) {
            return IntlObj.createMessage("un.asyprd",p);
    }
}
