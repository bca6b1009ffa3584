/*
 * Builds the line-transaction entry panel: a fixed 600 by 490 layout of captioned input fields,
 * each bound to an element of the line-transaction document, with some locked for display only.
 * Every ElfField is taken from the inherited pool when the panel is built. initVisualControls
 * places each field and its caption, initFacets ties it to a document path and value format, and
 * initRules disables the read-only ones. The three methods share only these field instances, so a
 * new field needs an entry in both of the first two methods, and in initRules too if users must
 * not edit it. initFacets casts getDocument() to D_LineTransaction, so it works only once the
 * panel is attached to that document type.
 */
package un.asyprd.linetransaction.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyprd.linetransaction.C_LineTransaction;
import un.asyprd.linetransaction.D_LineTransaction;

public class VP_LineTransaction extends AWVisualTemplate implements C_LineTransaction
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * The fields are transient, so they are not written when the panel is serialized. This first
	 * pair is the customs office code and name, which are kept in separate elements CUO.COD and
	 * CUO.NAM.
	 */
	private transient ElfField	Fld_CuoCod						= elfFieldPool.getElfField();
	private transient ElfField	Fld_CuoNam						= elfFieldPool.getElfField();
	
	/**
	 * Authorization group: AUT.REF is the key the user types, while date, time, shift and line
	 * number are bound to top-level elements and disabled in initRules.
	 */
	private transient ElfField	Fld_AutRef						= elfFieldPool.getElfField();
	private transient ElfField	Fld_CurDat						= elfFieldPool.getElfField();
	private transient ElfField	Fld_CurTim						= elfFieldPool.getElfField();
	private transient ElfField	Fld_SftNbr						= elfFieldPool.getElfField();
	private transient ElfField	Fld_LinNbr						= elfFieldPool.getElfField();

	/**
	 * Tariff group: the commodity code and precision, the quota code, and three quantity and
	 * unit-code pairs, one statistical and two supplementary.
	 */
	private transient ElfField	Fld_TarCod						= elfFieldPool.getElfField();
	private transient ElfField	Fld_TarPre						= elfFieldPool.getElfField();
	private transient ElfField	Fld_QuoCod						= elfFieldPool.getElfField();
	private transient ElfField	Fld_TarStaNbr					= elfFieldPool.getElfField();
	private transient ElfField	Fld_TarStaUom					= elfFieldPool.getElfField();
	private transient ElfField	Fld_TarSup1stCod				= elfFieldPool.getElfField();
	private transient ElfField	Fld_TarSup1stNbr				= elfFieldPool.getElfField();
	private transient ElfField	Fld_TarSup2ndCod				= elfFieldPool.getElfField();
	private transient ElfField	Fld_TarSup2ndNbr				= elfFieldPool.getElfField();

	private transient ElfField	Fld_CtyOrgCod					= elfFieldPool.getElfField();
	private transient ElfField	Fld_PrfCod						= elfFieldPool.getElfField();
	private transient ElfField	Fld_CpcExt						= elfFieldPool.getElfField();
	private transient ElfField	Fld_CpcNat						= elfFieldPool.getElfField();
	private transient ElfField	Fld_WgtGrs						= elfFieldPool.getElfField();
	private transient ElfField	Fld_WgtNet						= elfFieldPool.getElfField();
	private transient ElfField	Fld_InvVal						= elfFieldPool.getElfField();
	
	private transient ElfField	Fld_InvCurCod					= elfFieldPool.getElfField();
	private transient ElfField	Fld_DocRef						= elfFieldPool.getElfField();
	private transient ElfField	Fld_DocDat						= elfFieldPool.getElfField();
	private transient ElfField	Fld_RegSer						= elfFieldPool.getElfField();
	private transient ElfField	Fld_RegNbr						= elfFieldPool.getElfField();
	private transient ElfField	Fld_RegDat						= elfFieldPool.getElfField();

	/**
	 * Passes "asyprd" and the 600 by 490 size to the base template, then builds the layout
	 * immediately, so the controls exist as soon as the panel is constructed.
	 */
	public VP_LineTransaction()
	{
		super("asyprd", 600, 490);
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls()
	{
		// Each caption sits one 20-unit row above its field at the same x position; the title
		// stripe spans the full 600-unit width.
		addTitleStripeAndFlag(0, 0, 600, 25, lng("Line Transaction"));
		add(20, 60, 200, 20, lng("Customs Office"));
		add(20, 80, 70, 20, Fld_CuoCod, lng("Customs Office Code"));
		add(100, 80, 215, 20, Fld_CuoNam, lng("Customs Office Name"));
		
		addTitledBorder(10, 110, 590, 80, lng("Authorization Information"));
		add(20, 140, 170, 20, lng("Reference Code"));
		add(20, 160, 170, 20, Fld_AutRef, lng("Authorization Reference Code"));
		add(210, 140, 100, 20, lng("Date"));
		add(210, 160, 100, 20, Fld_CurDat, lng("Date"));
		add(320, 140, 100, 20, lng("Time"));
		add(320, 160, 100, 20, Fld_CurTim, lng("Time"));
		add(470, 140, 60, 20, lng("Shift #"));
		add(470, 160, 40, 20, Fld_SftNbr, lng("Shift Number"));
		add(540, 140, 40, 20, lng("Line #"));
		add(540, 160, 40, 20, Fld_LinNbr, lng("Line Number"));

		addTitledBorder(10, 220, 590, 270, lng("Line Information"));
		add(20, 250, 260, 20, lng("Commodity Code"));
		add(20, 270, 100, 20, Fld_TarCod, lng("Harmonized System Commodity Code"));
		add(130, 270, 40, 20, Fld_TarPre, lng("Commodity Code (National Precision #2)"));
		// The statistical and supplementary quantities share a single caption row and stack in
		// 20-unit steps, with their unit codes in a parallel column at x 540.
		add(330, 250, 180, 20, lng("Statistical Units"));
		add(330, 270, 100, 20, Fld_TarStaNbr, lng("Statistical Units"));
		add(330, 290, 100, 20, Fld_TarSup1stNbr, lng("1st Supplementary Units"));
		add(330, 310, 100, 20, Fld_TarSup2ndNbr, lng("2nd Supplementary Units"));
		add(540, 250, 40, 20, lng("Code"));
		add(540, 270, 40, 20, Fld_TarStaUom, lng("Unit of Measurement Code"));
		add(540, 290, 40, 20, Fld_TarSup1stCod, lng("1st Supplementary Unit Code"));
		add(540, 310, 40, 20, Fld_TarSup2ndCod, lng("2nd Supplementary Unit Code"));

		add(20, 340, 70, 20, lng("Origin"));
		add(20, 360, 40, 20, Fld_CtyOrgCod, lng("Country of Origin"));
		add(100, 340, 100, 20, lng("Preference"));
		add(100, 360, 100, 20, Fld_PrfCod, lng("Preference"));
		add(220, 340, 100, 20, lng("Extented CPC"));
		add(220, 360, 50, 20, Fld_CpcExt, lng("Extended Customs Procedure"));
		add(330, 340, 100, 20, lng("National CPC"));
		add(330, 360, 50, 20, Fld_CpcNat, lng("National Customs Procedure"));
		add(440, 340, 140, 20, lng("Quota Reference"));
		add(440, 360, 100, 20, Fld_QuoCod, lng("Quota Reference Code"));

		add(100, 380, 100, 20, lng("Gross Weight"));
		add(100, 400, 100, 20, Fld_WgtGrs, lng("Gross Weight (KG)"));
		add(220, 380, 100, 20, lng("Net Weight"));
		add(220, 400, 100, 20, Fld_WgtNet, lng("Net Weight (KG)"));
		add(330, 380, 100, 20, lng("Invoice Value"));
		add(330, 400, 100, 20, Fld_InvVal, lng("Invoice Value"));
		add(440, 380, 100, 20, lng("Currency"));
		add(440, 400, 50, 20, Fld_InvCurCod, lng("Invoice Currency Code"));

		add(20, 440, 290, 20, lng("Number & Date of Reference Document"));
		add(20, 460, 180, 20, Fld_DocRef, lng("Commercial Document Reference Number"));
		add(210, 460, 100, 20, Fld_DocDat, lng("Date of Commercial Document"));
		add(330, 440, 260, 20, lng("Declaration Reference"));
		add(330, 460, 20, 20, Fld_RegSer, lng("Registration Serial"));
		add(360, 460, 120, 20, Fld_RegNbr, lng("Registration Number"));
		add(490, 460, 100, 20, Fld_RegDat, lng("Registration Date"));
	}

	@Override
	public void initFacets()
	{
		D_LineTransaction doc = (D_LineTransaction) getDocument();
		// Historize facets take a lookup model from the document by table name, plus a display
		// spec; the code and the name are bound separately, and the name field is disabled in
		// initRules.
		addFacetHistorize(Fld_CuoCod, ds("CUO").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetText(Fld_CuoNam, ds("CUO").de("NAM"), "AN35");
		
		addFacetText(Fld_RegSer, ds("REG").de("SER"), "UN1");
		addFacetText(Fld_RegNbr, ds("REG").de("NBR"), "X11");
		addFacetDate(Fld_RegDat, ds("REG").de("DAT"), "Date");

		addFacetTextHistory(Fld_AutRef, ds("AUT").de("REF"), "UN17", "history_8a");
		// DAT, TIM, SFT and LIN are top-level elements, called through de alone, unlike the
		// segmented ds paths used elsewhere.
		addFacetDate(Fld_CurDat, de("DAT"), "Date");
		addFacetDate(Fld_CurTim, de("TIM"), "Time");
		addFacetText(Fld_SftNbr, de("SFT"), "N5");
		addFacetText(Fld_LinNbr, de("LIN"), "N5");

		addFacetText(Fld_TarCod, ds("TAR").de("COD"), "HS_Code");
		addFacetText(Fld_TarPre, ds("TAR").de("PRE"), "N3");
		// STA and SUP.FST/SUP.SND are nested segments under TAR; numeric facets hold the
		// quantities and text facets hold their unit codes.
		addFacetNumeric(Fld_TarStaNbr, ds("TAR").ds("STA").de("NBR"), "SupUnt");
		addFacetText(Fld_TarStaUom, ds("TAR").ds("STA").de("UOM"), "AN3");
		addFacetText(Fld_TarSup1stCod, ds("TAR").ds("SUP").ds("FST").de("COD"), "AN3");
		addFacetNumeric(Fld_TarSup1stNbr, ds("TAR").ds("SUP").ds("FST").de("NBR"), "SUP");
		addFacetText(Fld_TarSup2ndCod, ds("TAR").ds("SUP").ds("SND").de("COD"), "AN3");
		addFacetNumeric(Fld_TarSup2ndNbr, ds("TAR").ds("SUP").ds("SND").de("NBR"), "SUP");

		addFacetHistorize(Fld_CtyOrgCod, ds("CTY").ds("ORG").de("COD"), doc.htModel("UN_CTY_TAB", 0), "CTY_COD [CtyCod] 40; CTY_DSC * 250");
		addFacetHistorize(Fld_PrfCod, ds("PRF").de("COD"), doc.htModel("UN_PRF_TAB", 0), "PRF_CODNAM");
		addFacetText(Fld_CpcExt, ds("CPC").de("EXT"), "N4");
		// The restricted facet passes CPC.EXT as its last argument, so the choices offered for the
		// national procedure depend on the extended procedure; CPC.EXT is disabled in initRules
		// and can be filled by R_ChkAuthorization.
		addFacetHistorizeRestricted(Fld_CpcNat, ds("CPC").de("NAT"), doc.htModel("UN_CP4_CP3", 1), "CP4_COD [N4] 30; CP3_COD [N3] * 60", ds("CPC").de("EXT"));
		addFacetHistorize(Fld_QuoCod, ds("QUO").de("COD"), doc.htModel("UN_QUO_TAB", 0), "QUO_CODNAM");

		addFacetNumeric(Fld_WgtGrs, ds("WGT").de("GRS"), "WGT");
		addFacetNumeric(Fld_WgtNet, ds("WGT").de("NET"), "NETMASS");
		addFacetNumeric(Fld_InvVal, ds("INV").de("VAL"), "OthCurVal");
		addFacetHistorize(Fld_InvCurCod, ds("INV").ds("CUR").de("COD"), doc.htModel("UN_CUR_TAB", 0), "CUR_CODNAM");
		addFacetText(Fld_DocRef, ds("DOC").de("REF"), "AN35");
		addFacetDate(Fld_DocDat, ds("DOC").de("DAT"), "Date");
	}

	@Override
	public void initRules()
	{
		// Only the fields listed here are disabled; all others stay editable. CPC.EXT and
		// INV.CUR.COD are among them, and R_ChkAuthorization writes both from the authorization
		// when it has values.
		Fld_CuoNam.setEnabled(false);

		Fld_RegSer.setEnabled(false);
		Fld_RegNbr.setEnabled(false);
		Fld_RegDat.setEnabled(false);
		Fld_CurDat.setEnabled(false);
		Fld_CurTim.setEnabled(false);
		Fld_SftNbr.setEnabled(false);
		Fld_LinNbr.setEnabled(false);

		Fld_CpcExt.setEnabled(false);
		Fld_TarStaUom.setEnabled(false);
		Fld_TarSup1stCod.setEnabled(false);
		Fld_TarSup2ndCod.setEnabled(false);
		
		Fld_InvCurCod.setEnabled(false);
	}

	/**
	 * The English caption doubles as the message key in the "un.asyprd" bundle, so rewording a
	 * caption also changes its key.
	 */
	private static String lng(String s)
	{
		return IntlObj.createMessage("un.asyprd", s);
	}
}
