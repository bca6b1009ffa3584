package un.asyprd.seriallinenbr.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Formulaire du document
 */
public class VF_SerialLineNbr extends VisualForm {

	/**
	 * Fixed serial version for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	public VF_SerialLineNbr() {

		// Donne un nom au formulaire
		setName(lng("Serial line numbering"));

	} // Fin du constructeur

	/** Ajoute la page au formulaire */
	public void initializePages(){
		// The form holds a single page.
		addPage(new VP_SerialLineNbr());
	} // Fin de la méthode

	/**
	 * A single page does not need a tab strip.
	 */
	public boolean isTabbedPaneAlwaysVisible(){
		return false;
	} // Fin de la méthode

	/**
	 * Looks the text up in the "un.asyprd" message bundle.
	 */
	private static String lng(String string){
		return IntlObj.createMessage("un.asyprd", string);
	} // Fin de la méthode

} // Fin de la classe
