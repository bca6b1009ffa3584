/*
 * Declares the Authorization's data tree and its user actions in the constructor. Each seg opens a
 * segment and add puts fields in it, returning that segment so further calls chain inside it. COM
 * holds the commodity rows as a SubDataSet of DS_Commodity. Four operations and three events are
 * registered, each labelled through lng.
 */
package un.asyprd.authorization;

import so.i18n.IntlObj;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;

/**
 * The Authorization for the simplified declaration procedure: its data and its operations.
 */
public class D_Authorization extends Document implements C_Authorization {
	private static final long serialVersionUID = 1L;

	public D_Authorization() {
		seg("CUO").add("COD", "NAM");
		// Because add returns the AUT segment, HOL is nested inside AUT, which is why the tests
		// reach the holder as ds("AUT").ds("HOL").
		seg("AUT").add("REF").seg("HOL").add("COD", "NAM");
		seg("DAT").add("BEG", "END");
		seg("DEC").add("COD", "NAM");
		seg("ACC").add("REF", "HOL");
		seg("FCP").add("NAM", "ADD").seg("CTY").add("COD", "NAM");
		add("EXP", "IMP");
		seg("TYP").add("SAD", "PRC");
		seg("CPC").add("EXT", "NAT");
		seg("DOC").add("COD", "NAM");
		seg("CUR").add("COD", "NAM");
		seg("TOD").add("COD", "NAM", "PLC");
		seg("CTY").seg("ORG").add("COD", "NAM");
		seg("PRF").add("COD", "NAM");
		seg("QUO").add("COD", "NAM");
		add("DAY");
		seg("ISS").add("TIT", "NAM", "DAT");
		add("COM", new SubDataSet(DS_Commodity.class));
		add("LNG", "WDE");

		addOperation("New", EMPTY, 257, lng("Store"));
		addOperation("Modify", FINDER_WINDOW, 258, lng("Update"));
		addOperation("Register", FINDER_DIRECT, 261, lng("Register"));
		addOperation("Delete", FINDER_DIRECT, 262, lng("Delete"));
		addEvent(1045, lng("Print condensed"));
		addEvent(1054, lng("Add commodity"));
		addEvent(1055, lng("Delete commodity"));
	}

	/**
	 * Builds the label of an operation or event from its property key in the un.asyprd messages.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
