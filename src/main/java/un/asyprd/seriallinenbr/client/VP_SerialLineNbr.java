package un.asyprd.seriallinenbr.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyprd.seriallinenbr.C_SerialLineNbr;
import un.asyprd.seriallinenbr.D_SerialLineNbr;

/**
 * Page du formulaire du document
 */
public class VP_SerialLineNbr extends AWVisualTemplate implements C_SerialLineNbr {

	/**
	 * Fixed serial version for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Transient because pooled fields are recreated and not serialized with the page.
	 */
	transient ElfField Fld_AutRef = elfFieldPool.getElfField();
	transient ElfField Fcx_CuoCod = elfFieldPool.getElfField();
	transient ElfField Fcx_CuoNam = elfFieldPool.getElfField();
	transient ElfField Fld_IniNbr = elfFieldPool.getElfField();
	transient ElfField Fld_CurNbr = elfFieldPool.getElfField();

	public VP_SerialLineNbr() {

		// 340 by 240 is the page size; every control below is placed within it.
		super("asyprd", 340, 240);
		initVisualControlsI18n();

	} // Fin du constructeur

	/** Les contrôles graphiques sont intanciés */
	public void initVisualControls(){

		// Barre du nom de la fenêtre
		addTitleStripeAndFlag(0,0, 340, 25, lng("Serial Line Numbering"));

		// Titre de l'encadrement
		addTitledBorder(10, 60, 330, 180, lng("Serial Configuration"));

		// Labels descriptifs
		add(20,  90, 150, 20, lng("Customs Office"));
		// Each label sits 20 pixels above the field it describes, which is placed in
		// initVisualControls below.
		add(20, 140, 200, 20, lng("Authorization Reference"));
			add(20, 190, 110, 20, lng("Initial Number"));
			add(210, 190, 110, 20, lng("Current Number"));

		// Drop Down +  label pour le bureau de douane hostique
		add(20, 110, 70, 20, Fcx_CuoCod, lng("Customs Office Code"));
		// Starts at x=100, just right of the 70-pixel code box at x=20, so both fit on one row.
		add(100, 110, 220, 20, Fcx_CuoNam, lng("Customs Office Name"));

		// Ajoute le champ pour référence autorisation
		add(20, 160, 150, 20, Fld_AutRef, lng("Authorization Reference"));
		// Ajoute le champ pour le numéro initial
		add(20, 210, 110, 20, Fld_IniNbr, lng("Serial - Initial Number"));
		// Ajoute le champ pour le numéro courrant
		add(210, 210, 110, 20, Fld_CurNbr, lng("Serial - Current Number"));

	} // Fin de la méthode

	/** S'occupe du lien graphique-document */
	public void initFacets() {

		// The page's document is cast to the serial document so its htModel tables can be used.
		D_SerialLineNbr doc = ((D_SerialLineNbr) getDocument());
		// Code and name use columns 0 and 3 of the same UN_CUO_TAB model, so choosing a code
		// brings in the matching name.
		addFacetHistorize(Fcx_CuoCod, ds("CUO").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetHistorize(Fcx_CuoNam, ds("CUO").de("NAM"), doc.htModel("UN_CUO_TAB", 3), "CUO_NAM");
		// Formats: UN17 for the reference, N5 for both numbers.
		addFacetText(Fld_AutRef, ds("AUT").de("REF"), "UN17");
		addFacetText(Fld_IniNbr, ds("SER").de("INI"), "N5");
		addFacetText(Fld_CurNbr, ds("SER").de("CUR"), "N5");

	} // Fin de la méthode

	/** Les propriétés des conpossants graphiques sont fixées */
	public void initRules(){

		// On ne peut pas changer le champ
		Fld_CurNbr.setEnabled(false);

		// On ne peut pas changer le champ
		Fcx_CuoNam.setEnabled(false);

	} // Fin de la méthode

	private static String lng(String string){
		return IntlObj.createMessage("un.asyprd", string);
	}

} // Fin de la classe
