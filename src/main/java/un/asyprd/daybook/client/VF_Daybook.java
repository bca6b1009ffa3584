/*
 * Form labelled with the localized "General" name that holds a single page, the daybook page,
 * added when its pages are initialized.
 */
package un.asyprd.daybook.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_Daybook
    extends VisualForm
{
    private static final long serialVersionUID = 1L;

    public VF_Daybook() {
        setName(lng("General"));
    }

    public void initializePages() {
        addPage(new VP_Daybook());
    }

    private static String lng(String p) {
        return IntlObj.createMessage("un.asyprd",p);
    }
}
