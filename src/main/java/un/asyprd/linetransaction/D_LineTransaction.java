/*
 * Declares a Line Transaction's data. It covers the office, the authorization with its period, the
 * registration, the date, time, shift and line number, tariff, origin, weights, invoice and
 * document. It also registers the Store and Delete operations and a condensed print event.
 */
package un.asyprd.linetransaction;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.Document;

/**
 * A Line Transaction made under an authorization: its data and its operations.
 */
public class D_LineTransaction extends Document implements C_LineTransaction {
	private static final long serialVersionUID = 1L;

	public D_LineTransaction() {
		seg("CUO").add("COD", "NAM");
		seg("AUT").add("REF").seg("DAT").add("BEG", "END");
		seg("REG").add("SER", "NBR", "DAT");
		add("DAT", "TIM", "SFT", "LIN");
		// tar keeps the TAR segment so STA and SUP can be nested in it; SUP is looked up again
		// with ds so its second part sits beside FST.
		DataSet tar = seg("TAR").add("COD", "PRE");
		tar.seg("STA").add("NBR", "UOM");
		tar.seg("SUP").seg("FST").add("COD", "NBR");
		tar.ds("SUP").seg("SND").add("COD", "NBR");
		seg("CTY").seg("ORG").add("COD", "NAM");
		seg("PRF").add("COD", "NAM");
		seg("CPC").add("EXT", "NAT");
		seg("QUO").add("COD", "NAM");
		seg("WGT").add("GRS", "NET");
		seg("INV").add("VAL").seg("CUR").add("COD", "NAM");
		seg("DOC").add("REF", "DAT");
		add("LNG", "WDE");

		addOperation("New", EMPTY, 257, lng("Store"));
		addOperation("Delete", FINDER_DIRECT, 260, lng("Delete"));
		addEvent(1045, lng("Print condensed"));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
