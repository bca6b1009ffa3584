/*
 * Visual daybook document that sets its localized "Daybook" title at construction and, when its
 * forms are initialized, adds the general form followed by the shift form.
 */
package un.asyprd.daybook.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyprd.daybook.C_Daybook;

public class VD_Daybook
    extends KVisualDocument
    implements C_Daybook, Zoomable
{
    private static final long serialVersionUID = 1L;

    public VD_Daybook() {
        setTitle(lng("Daybook"));
    }

    public void initializeForms() {
        addForm(new VF_Daybook());
        addForm(new VF_Shift());
    }
    private static String lng(String p) {
        return IntlObj.createMessage("un.asyprd",p);
    }
}
