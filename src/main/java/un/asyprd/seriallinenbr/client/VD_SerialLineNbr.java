package un.asyprd.seriallinenbr.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyprd.seriallinenbr.C_SerialLineNbr;

/**
 * Fenêtre du document
 */
public class VD_SerialLineNbr extends KVisualDocument implements C_SerialLineNbr, Zoomable{

	/**
	 * Fixed serial version so serialized windows stay compatible while fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public VD_SerialLineNbr() {

        // Le nom de la fenêtre
		setTitle(lng("Serial Line Numbering"));

	} // Fin du constructeur

	/** Instancie et ajoute le formulaire */
	public void initializeForms(){
		// Only one form is added, so this window holds a single form.
		addForm(new VF_SerialLineNbr());
	} // Fin de la méthode

	/**
	 * With one form, no tab strip is shown.
	 */
	public boolean isTabbedPaneAlwaysVisible(){
		return false;
	} // Fin de la méthode

	/**
	 * Every label text is looked up in the "un.asyprd" message bundle.
	 */
	private static String lng(String string){
		return IntlObj.createMessage("un.asyprd", string);
	} // Fin de la méthode

} // Fin de la classe
