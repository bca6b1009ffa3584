package un.asyprd.authorization.client;

import javax.swing.JRadioButton;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.client.facets.VisualFacetJRadioButton;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;

/**
 * This is the GUI (frontal end) Authorization form template.
 * This class provides a visual representation for the
 * Authorization main data.
 * <br>
 * The visual controls of the Authorization are defined here.
 *
 */
public class VP_Authorization extends AWVisualTemplate implements C_Authorization{

private static final long serialVersionUID = 1L;

	/*
	 * Representation for the code of the Customs Office where the
	 * user validates any unit.
	 */
	private transient ElfField Fld_CuoCod = elfFieldPool.getElfField();

	/*
	 * Representation for the name of the Customs Office where the
	 * user validates any unit.
	 */
	private transient ElfField Fld_CuoNam = elfFieldPool.getElfField();

	/*
	 * Representation of the reference of the active Authorization.
	 */
	private transient ElfField Fld_AutRef = elfFieldPool.getElfField();

	/*
	 * Representation of the date from which the Authorization is valid.
	 */
	private transient ElfField Fld_VldFrm = elfFieldPool.getElfField();

	/*
	 * Representation of the date to which the Authorization is valid.
	 */
	private transient ElfField Fld_VldTo = elfFieldPool.getElfField();

	/*
	 * Representation for the code of the authorized person/company.
	 */
	private transient ElfField Fld_AutHolCod = elfFieldPool.getElfField();

	/*
	 * Representation for the name of the authorized person/company.
	 */
	private transient ElfField Fld_AutHolNam = elfFieldPool.getElfField();

	/*
	 * Representation for the declarant code.
	 */
	private transient ElfField Fld_DecCod = elfFieldPool.getElfField();

	/*
	 * Representation for the declarant name.
	 */
	private transient ElfField Fld_DecNam = elfFieldPool.getElfField();

	/*
	 * Representation for the payment account reference.
	 */
	private transient ElfField Fld_AccRef = elfFieldPool.getElfField();

	/*
	 * Representation for the payment account holder name.
	 */
	private transient ElfField Fld_AccHolNam = elfFieldPool.getElfField();

	/*
	 * Representation for the foreign commercial partner's name.
	 */
	private transient ElfField Fld_FCPNam = elfFieldPool.getElfField();

	/*
	 * Representation for the foreign commercial partner's address.
	 */
	private transient ElfField Fld_FCPAdd = elfFieldPool.getElfField();

	/*
	 * Representation of the country code of the foreign commercial partner.
	 */
	private transient ElfField Fld_FCPCtyCod = elfFieldPool.getElfField();

	/*
	 * Representation of the country name of the foreign commercial partner.
	 */
	private transient ElfField Fld_FCPCtyNam = elfFieldPool.getElfField();

	/*
	 * Representation of whether the AUT is valid for Export.
	 */
	private transient JRadioButton Fld_ExpFlg = new JRadioButton();

	/*
	 * Representation of whether the AUT is valid for Import.
	 */
	private transient JRadioButton Fld_ImpFlg = new JRadioButton();

	/*
	 * Representation for the Model of the AUT.
	 */
	private transient ElfField Fld_TypSad = elfFieldPool.getElfField();

	/*
	 * Representation for the Model of the Procedure of the AUT.
	 */
	private transient ElfField Fld_TypPrc = elfFieldPool.getElfField();

	/*
	 * Representation of the Extended Customs Procedure of the AUT.
	 * Restricted to code that correspond to the selected
	 * "General Procedure Code".
	 */
	private transient ElfField Fld_ExtCPCCod = elfFieldPool.getElfField();

	/*
	 * Representation of the National Customs Procedure of the AUT.
	 * Restricted to code that correspond to the selected
	 * "Extended Procedure Code".
	 */
	private transient ElfField Fld_NatCPCCod = elfFieldPool.getElfField();

	/*
	 * Representation of the code of the main document to be used by the
	 * holder of the Authorization.
	 */
	private transient ElfField Fld_DocCod = elfFieldPool.getElfField();

	/*
	 * Representation of the name of the main document to be used by the
	 * holder of the Authorization.
	 */
	private transient ElfField Fld_DocNam = elfFieldPool.getElfField();

	/*
	 * Representation of the invoice currency.
	 */
	private transient ElfField Fld_InvCurCod = elfFieldPool.getElfField();

	/*
	 * Representation of the invoice currency name.
	 */
	private transient ElfField Fld_InvCurNam = elfFieldPool.getElfField();

	/*
	 * Representation of indicator code (INCOTERMS) for delivery of the goods.
	 */
	private transient ElfField Fld_TodCod = elfFieldPool.getElfField();

	/*
	 * Representation of indicator code (INCOTERMS) for delivery of the goods,
	 * description.
	 */
	private transient ElfField Fld_TodDsc = elfFieldPool.getElfField();

	/*
	 * Representation of indicator place (INCOTERMS) for delivery of the goods.
	 */
	private transient ElfField Fld_TodPlc = elfFieldPool.getElfField();

	/*
	 * Representation for the country of origin code of the goods.
	 */
	private transient ElfField Fld_CtyOrgCod = elfFieldPool.getElfField();

	/*
	 * Representation for the country of origin name of the goods.
	 */
	private transient ElfField Fld_CtyOrgNam = elfFieldPool.getElfField();

	/*
	 * Representation for the preference code.
	 */
	private transient ElfField Fld_PrfCod = elfFieldPool.getElfField();

	/*
	 * Representation for the preference name.
	 */
	private transient ElfField Fld_PrfNam = elfFieldPool.getElfField();

	/*
	 * Representation for the quota reference code.
	 */
	private transient ElfField Fld_QuoRef = elfFieldPool.getElfField();

	/*
	 * Representation for the quota reference description.
	 */
	private transient ElfField Fld_QuoDsc = elfFieldPool.getElfField();

	/*
	 * Representation of maximum number of days between summary declarations.
	 */
	private transient ElfField Fld_MaxDays = elfFieldPool.getElfField();

	/*
	 * Representation of title of issuer of authorization.
	 */
	private transient ElfField Fld_AutIssTit = elfFieldPool.getElfField();

	/*
	 * Representation of name of issuer of authorization.
	 */
	private transient ElfField Fld_AutIssNam = elfFieldPool.getElfField();

	/*
	 * Representation of date of Issue of the Authorization.
	 */
	private transient ElfField Fld_AutIssDat = elfFieldPool.getElfField();

    /**
     * Creation of the object. It sets the dimensions of the template.
     */
    public VP_Authorization()
	{
	// The 910 x 900 canvas matches the 900-wide titled borders placed at x=10 and the last row,
	// which ends at y=890.
	super("asyprd", 910, 900);
	/*
	 * Initialize the internationalization of the form.
	 */
	initVisualControlsI18n();
	}

    /**
     * Initialize the visual controls of the template.
     */
	public void initVisualControls()
	  {
		// Positions are absolute pixels (x, y, width, height); rows step by 20 inside each titled
		// border.
		addTitleStripeAndFlag(0, 0, 910, 25,
		lng("Authorization Form for Simplified Declaration Procedure"));

		add(20, 60, 200, 20, lng("Customs Office"));
        add(20, 80, 70, 20, Fld_CuoCod, lng("Customs Office Code"));
	    add(100, 80, 215, 20, Fld_CuoNam, lng("Customs Office Name"));

		addTitledBorder(10, 110, 900, 200, lng("General Information"));
		add(20, 140, 230, 20, lng("Authorization Reference"));
		add(20, 160, 230, 20, Fld_AutRef, lng("Authorization Reference"));
		add(575, 140, 100, 20, lng("Valid From"));
		add(725, 140, 100, 20, lng("To"));
		add(575, 160, 100, 20, Fld_VldFrm, lng("Valid From"));
		add(725, 160, 100, 20, Fld_VldTo, lng("Valid To"));

        add(20, 180, 460, 20, lng("Authorization Holder"));
		add(20, 200, 100, 20, Fld_AutHolCod, lng("Authorization Holder Code"));
		add(130, 200, 350, 20, Fld_AutHolNam, lng("Authorization Holder Name"));
		add(20, 220, 460, 20, lng("Declarant"));
		add(20, 240, 100, 20, Fld_DecCod, lng("Declarant Code"));
		add(130, 240, 350, 20, Fld_DecNam, lng("Declarant Name"));

		add(20, 260, 205, 20, lng("Payment Account"));
		add(20, 280, 100, 20, Fld_AccRef,
		lng("Payment Account Reference"));
		add(130, 280, 350, 20, Fld_AccHolNam, lng("Account Holder Name"));

		addTitledBorder(10, 340, 900, 140, lng("Commercial Partner"));
		add(20, 370, 350, 20, lng("Name and Address"));
		add(20, 390, 350, 20, Fld_FCPNam,
				lng("Foreign Commercial Partner Name"));
		add(20, 410, 350, 60, Fld_FCPAdd,
				lng("Foreign Commercial Partner Address"));
		add(575, 370, 315, 20, lng("Country"));
		add(575, 390, 100, 20, Fld_FCPCtyCod,
				lng("Country of Commercial Partner Code"));
		add(575, 410, 315, 20, Fld_FCPCtyNam,
				lng("Country of Commercial Partner Name"));

		addTitledBorder(10, 510, 900, 80, lng("Authorized Procedure"));
		add(20, 540, 200, 20, lng("Model of Declaration"));
		add(20, 560, 40, 20, Fld_TypSad, lng("Model of Declaration"));
		add(70, 560, 30, 20, Fld_TypPrc, lng("Model of Declaration - General Procedure"));
		add(250, 540, 200, 20, lng("Extended Procedure"));
		add(250, 560, 50, 20, Fld_ExtCPCCod, lng("Extended Customs Procedure"));
		add(500, 540, 200, 20, lng("National Procedure"));
		add(500, 560, 50, 20, Fld_NatCPCCod, lng("National Customs Procedure"));
		
		add(750, 540, 200, 20, Fld_ExpFlg, lng("Valid for Export"));
		add(750, 560, 200, 20, Fld_ImpFlg, lng("Valid for Import"));

		addTitledBorder(10, 620, 900, 280, lng("Information"));
		add(20, 650, 460, 20, lng("Commercial Document to be Used"));
		add(20, 670, 100, 20, Fld_DocCod,
		lng("Code of Commercial Document to be Used"));
		add(130, 670, 350, 20, Fld_DocNam,
		lng("Name of Commercial Document"));
		add(575, 650, 150, 20, lng("Place of Delivery"));
		add(575, 670, 310, 20, Fld_TodPlc, lng("Incoterms Place"));

		add(20, 690, 460, 20, lng("Invoice Currency"));
		add(20, 710, 100, 20, Fld_InvCurCod, lng("Invoice Currency Code"));
		add(130, 710, 350, 20, Fld_InvCurNam, lng("Invoice Currency Name"));
		add(575, 690, 310, 20,
				lng("Maximum Number of Days for the Declaration"));
		add(575, 710, 100, 20, Fld_MaxDays,
				lng("Maximum Number of Days Between Summary Declarations"));

		add(20, 730, 180, 20, lng("Country of Origin"));
		add(20, 750, 100, 20, Fld_CtyOrgCod, lng("Country of Origin Code"));
		add(130, 750, 350, 20, Fld_CtyOrgNam, lng("Country of Origin Name"));
		add(575, 730, 310, 20, lng("Issuing Authority"));
		add(575, 750, 310, 20, Fld_AutIssTit,
				lng("Title of Issuer of Authorization"));

		add(20, 770, 150, 20, lng("Preference"));
		add(20, 790, 100, 20, Fld_PrfCod, lng("Preference Code"));
		add(130, 790, 350, 20, Fld_PrfNam, lng("Preference Name"));
		add(575, 770, 310, 20, lng("Issuer name"));
		add(575, 790, 310, 20, Fld_AutIssNam, lng("Issuer name"));

		add(20, 810, 150, 20, lng("Quota Reference"));
		add(20, 830, 100, 20, Fld_QuoRef, lng("Quota Reference Code"));
		add(130, 830, 350, 20, Fld_QuoDsc, lng("Quota Reference Description"));
		add(575, 810, 310, 20, lng("Issue date"));
		add(575, 830, 310, 20, Fld_AutIssDat, lng("Issue date"));


		add(20, 850, 100, 20, lng("Incoterms"));
		add(20, 870, 100, 20, Fld_TodCod, lng("Incoterms"));
		add(130, 870, 350, 20, Fld_TodDsc, lng("Incoterms Decription"));
    }

	/**
	 * Create and define some historized facets that will hold the history
	 * of the validation of their visual representation.
	 */
	public void initFacets()
	{
		// The model lookups below need the concrete document type; getDocument() must return a
		// D_Authorization, or this cast fails.
		D_Authorization doc = (D_Authorization) getDocument();

		// A historized field is backed by a lookup table (htModel with a column index) and a
		// display format; index 0 is the code column.
		addFacetHistorize(Fld_CuoCod,
		ds("CUO").de("COD"),
		doc.htModel("UN_CUO_TAB", 0),
		"CUO_CODNAM");

		addFacetText(Fld_CuoNam,
		ds("CUO").de("NAM"),
		"AN35");

		addFacetText(Fld_AutRef,
		ds("AUT").de("REF"),
		"UN17");

		addFacetDate(Fld_VldFrm,
		ds("DAT").de("BEG"),
		"Date");

		addFacetDate(Fld_VldTo,
		ds("DAT").de("END"),
		"Date");

		addFacetText(Fld_AutHolCod,
		ds("AUT").ds("HOL").de("COD"),
		"CmpCod");

		addFacetText(Fld_AutHolNam,
		ds("AUT").ds("HOL").de("NAM"),
		"CmpNam");

		addFacetText(Fld_DecCod,
		ds("DEC").de("COD"),
		"DecCod");

		addFacetText(Fld_DecNam,
		ds("DEC").de("NAM"),
		"DecNam");

		addFacetText(Fld_AccRef,
		ds("ACC").de("REF"),
		"AccHolCod");

		addFacetText(Fld_AccHolNam,
		ds("ACC").de("HOL"),
		"AN35");

		addFacetTextHistory(Fld_FCPNam,
		ds("FCP").de("NAM"),
		"AN35","history8a");

		// The format allows the memo up to 4 lines of 35 characters.
		addFacetMemo(Fld_FCPAdd,
		ds("FCP").de("ADD"),
		"X150*4*35");

		addFacetHistorize(Fld_FCPCtyCod,
		ds("FCP").ds("CTY").de("COD"),
		doc.htModel("UN_CTY_TAB", 0),
		"CTY_CODNAM");

		// Index 3 of the same country table drives the name field, while index 0 drives the code
		// field.
		addFacetHistorize(Fld_FCPCtyNam,
		ds("FCP").ds("CTY").de("NAM"),
		doc.htModel("UN_CTY_TAB", 3),
		"CTY_NAM");

		addVisualFacet(new VisualFacetJRadioButton(de("EXP"),Fld_ExpFlg));

		addVisualFacet(new VisualFacetJRadioButton(de("IMP"),Fld_ImpFlg));

		// The model and procedure fields share one multi-column lookup. Index 0 writes the model
		// and index 1 the procedure, and the field marked with "*" in the format is the search
		// column. Choosing a row fills both fields.
		addFacetHistorizeMultipleData(Fld_TypSad,
		ds("TYP").de("SAD"),
		DHMMapManager.getModel(doc,"UN_MOD_TAB",1),
		0,
		"MOD_COD [U3] * 30; CP1_COD [N1] 15; MOD_DSC 300",
		new ElfField[] { Fld_TypSad,Fld_TypPrc });

		addFacetHistorizeMultipleData(Fld_TypPrc,
		ds("TYP").de("PRC"),
		DHMMapManager.getModel(doc,"UN_MOD_TAB",0),
		1,
		"MOD_COD [U3] 30; CP1_COD [N1] * 15; MOD_DSC 300",
		new ElfField[] { Fld_TypSad,Fld_TypPrc });

		// Entries are restricted by the current value of TYP.PRC, so the list offered depends on
		// the chosen procedure.
		addFacetHistorizeRestricted(Fld_ExtCPCCod,
		ds("CPC").de("EXT"),
		doc.htModel("UN_CP4_TAB", 0),
		"CP4_COD [N4] * 30; CP4_DSC 300",
		ds("TYP").de("PRC"));

		// Restricted by CPC.EXT, which chains the procedure, then the extended code, then the
		// national code. Clearing an earlier field changes which later entries are valid.
		addFacetHistorizeRestricted(Fld_NatCPCCod,
		ds("CPC").de("NAT"),
		doc.htModel("UN_CP4_CP3", 1),
		"CP4_COD [N4] 30; CP3_COD [N3] * 60",
		ds("CPC").de("EXT"));

		addFacetHistorize(Fld_DocCod,
		ds("DOC").de("COD"),
		doc.htModel("UN_ATD_TAB", 0),
		"ATD_CODNAM");

		addFacetText(Fld_DocNam,
		ds("DOC").de("NAM"),
		"AN50");

		addFacetHistorize(Fld_InvCurCod,
		ds("CUR").de("COD"),
		doc.htModel("UN_CUR_TAB", 0),
		"CUR_CODNAM");

		addFacetHistorize(Fld_InvCurNam,
		ds("CUR").de("NAM"),
		doc.htModel("UN_CUR_TAB", 3),
		"CUR_NAM");


		addFacetHistorize(Fld_CtyOrgCod,
		ds("CTY").ds("ORG").de("COD"),
		doc.htModel("UN_CTY_TAB", 0),
		"CTY_CODNAM");

		addFacetHistorize(Fld_CtyOrgNam,
		ds("CTY").ds("ORG").de("NAM"),
		doc.htModel("UN_CTY_TAB", 3),
		"CTY_NAM");

		addFacetHistorize(Fld_PrfCod,
		ds("PRF").de("COD"),
		doc.htModel("UN_PRF_TAB", 0),
		"PRF_CODNAM");

		// Both preference fields use column 0 of the table and differ only in display format.
		addFacetHistorize(Fld_PrfNam,
		ds("PRF").de("NAM"),
		doc.htModel("UN_PRF_TAB", 0),
 	   	"PRF_NAM");

		addFacetHistorize(Fld_QuoRef,
		ds("QUO").de("COD"),
		doc.htModel("UN_QUO_TAB", 0),
		"QUO_CODNAM");

		addFacetHistorize(Fld_QuoDsc,
		ds("QUO").de("NAM"),
		doc.htModel("UN_QUO_TAB", 0),
 	   	"QUO_NAM");

		addFacetHistorize(Fld_TodCod,
		ds("TOD").de("COD"),
		doc.htModel("UN_TOD_TAB", 0),
 	   	"TOD_CODNAM");

		addFacetText(Fld_TodDsc,
		ds("TOD").de("NAM"),
		"AN35");

		addFacetText(Fld_TodPlc,
		ds("TOD").de("PLC"),
		"AN35");

		// The format "N2" limits the number of days to two digits, 0 to 99.
		addFacetText(Fld_MaxDays,
		de("DAY"),
		"N2");

		addFacetText(Fld_AutIssTit,
		ds("ISS").de("TIT"),
		"AN35");

		addFacetText(Fld_AutIssNam,
		ds("ISS").de("NAM"),
		"AN35");

		addFacetDate(Fld_AutIssDat,
		ds("ISS").de("DAT"),
		"Date");

	}

	/**
	 * Initialize the rules of the template.
	 */
	public void initRules()
    {
	/*
	* The fields which are here defined are only to be shown in the GUI but not to be changed.
	* The name of the attached data to the holder, the declarant, the foreign commercial partner,
	* the payment account holder, the document and the currency
	* is defined after the user types the code of each case.
	*/
		Fld_CuoNam.setEnabled(false);
		Fld_AutHolNam.setEnabled(false);
		Fld_AccHolNam.setEnabled(false);
		Fld_DecNam.setEnabled(false);
		Fld_FCPCtyNam.setEnabled(false);
		Fld_DocNam.setEnabled(false);
		Fld_InvCurNam.setEnabled(false);
		Fld_TodDsc.setEnabled(false);
		Fld_CtyOrgNam.setEnabled(false);
		// The export and import flags are entered by the user into the data bound to EXP and IMP.
		Fld_ExpFlg.setEnabled(true);
		Fld_ImpFlg.setEnabled(true);

		Fld_PrfNam.setEnabled(false);

		Fld_QuoDsc.setEnabled(false);
	}

	/**
	 * Provide a localized label.
	 */
	private static String lng (String property) {return IntlObj.createMessage ("un.asyprd", property);}
}
