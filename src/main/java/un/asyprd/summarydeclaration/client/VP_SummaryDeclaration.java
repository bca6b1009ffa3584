/*
 * Lays out the summary declaration page. The constructor takes five fields from the shared pool
 * before initVisualControlsI18n runs. The controls method places the fields with localized labels.
 * initFacets binds each field to document data, and initRules locks the fields the user may not
 * edit.
 */
package un.asyprd.summarydeclaration.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyprd.summarydeclaration.C_SummaryDeclaration;
import un.asyprd.summarydeclaration.D_SummaryDeclaration;

public class VP_SummaryDeclaration extends AWVisualTemplate implements C_SummaryDeclaration {

	private static final long serialVersionUID = 1L;

	/**
	 * Marked transient, so Java serialization skips these fields and they are null after
	 * deserialization until set again.
	 */
	transient ElfField Fld_AutRef;
	transient ElfField Fcx_CuoCod;
	transient ElfField Fcx_CuoNam;
	transient ElfField Fld_CurDat;
	transient ElfField Fld_CurTim;

	public VP_SummaryDeclaration() {
		// The 470 by 240 size matches the bounds below. The title stripe is 470 wide, and the
		// border ends at 10+460=470 across and 60+180=240 down.
		super("asyprd", 470, 240);
		Fld_AutRef = elfFieldPool.getElfField();
		Fcx_CuoCod = elfFieldPool.getElfField();
		Fcx_CuoNam = elfFieldPool.getElfField();
		Fld_CurDat = elfFieldPool.getElfField();
		Fld_CurTim = elfFieldPool.getElfField();
		initVisualControlsI18n();
	}

	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 470, 25, lng("Summary Declaration"));
		addTitledBorder(10, 60, 460, 180, "");

		// Each label sits 20 pixels above its field. For example, the Customs Office label is at y
		// 90 and its code field at y 110.
		add(20, 90, 400, 20, lng("Customs Office"));
		add(20, 140, 200, 20, lng("Authorization Reference"));
		add(20, 190, 100, 20, lng("Date"));
		add(260, 190, 100, 20, lng("Time"));

		// Code and name share one row: the code spans x 20 to 80, and the name starts at x 100.
		add(20, 110, 60, 20, Fcx_CuoCod, lng("Customs Office Code"));
		add(100, 110, 360, 20, Fcx_CuoNam, lng("Customs Office Name"));
		add(20, 160, 150, 20, Fld_AutRef, lng("Authorization Reference"));
		add(20, 210, 100, 20, Fld_CurDat, lng("Date of Summary Declaration"));
		add(260, 210, 100, 20, Fld_CurTim, lng("Time of Summary Declaration"));
	}

	public void initFacets() {
		D_SummaryDeclaration doc = (D_SummaryDeclaration) getDocument();
		addFacetText(Fld_AutRef, ds("AUT").de("REF"), "UN17");
		// Both office fields draw on the UN_CUO_TAB model, with arguments 0 and 3 and separate
		// keys.
		addFacetHistorize(Fcx_CuoCod, ds("CUO").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetHistorize(Fcx_CuoNam, ds("CUO").de("NAM"), doc.htModel("UN_CUO_TAB", 3), "CUO_NAM");
		addFacetDate(Fld_CurDat, de("DAT"), "Date");
		addFacetDate(Fld_CurTim, de("TIM"), "Time");

	}

	public void initRules() {
		// Date, time and office name are display-only, so the user edits only the office code and
		// the authorization reference.
		Fld_CurDat.setEnabled(false);
		Fld_CurTim.setEnabled(false);
		Fcx_CuoNam.setEnabled(false);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
