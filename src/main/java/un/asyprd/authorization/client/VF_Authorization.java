package un.asyprd.authorization.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 *
 * The form of the Main Authorization document.
 *
 */
public class VF_Authorization extends VisualForm {
	private static final long serialVersionUID = 1L;

	/**
	 * Creation of the object. It sets the name of the form.
	 */
	public VF_Authorization()
	{
		// The localized form name is used as the caption of this form.
		setName (lng("General"));
	}

	public void initializePages()
	{
   		addPage(new VP_Authorization());
	}

	/**
	 * Returns false, so the tab strip is not forced to show for this single-page form.
	 */
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

	private static String lng (String property) {return IntlObj.createMessage ("un.asyprd",property);}
}
