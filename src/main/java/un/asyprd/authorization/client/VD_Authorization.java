package un.asyprd.authorization.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyprd.authorization.C_Authorization;

/**
 *
 * This is the GUI (frontal end) authorization document form. This class
 * describes a visual representation of the authorization main data.
 */
public class VD_Authorization extends KVisualDocument implements C_Authorization, Zoomable {
	/**
	 * Serializable through the Swing hierarchy; a fixed id keeps serialized forms compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creation of the object. It sets the title to the document.
	 */
	public VD_Authorization() {
		// The title key is resolved in the "un.asyprd" bundle; a missing key shows whatever
		// IntlObj returns for it.
		setTitle (lng("Authorization"));
	}

	/**
	 * Creation of the different forms of the document. This document is divided
	 * to two different forms. One for holding the main authorization details
	 * and another one to hold the commodity codes.
	 *
	 */
	public void initializeForms()
	{
   		// The order of addForm sets the tab order: the general form comes first, then the
   		// commodity form.
   		addForm(new VF_Authorization());
   		addForm(new VF_Commodity());
	}

	/**
	 * Every label in this package is looked up in the same "un.asyprd" bundle.
	 */
	private static String lng (String property) {return IntlObj.createMessage ("un.asyprd",property);}
}
