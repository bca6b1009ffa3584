/*
 * Declares the serial line numbering kept for an office and authorization, with SER holding INI
 * and CUR. It registers Store and Delete operations and a Print event.
 */
package un.asyprd.seriallinenbr;

import so.i18n.IntlObj;
import so.kernel.core.Document;

/**
 * The serial numbering of the line transactions of an office and authorization.
 */
public class D_SerialLineNbr extends Document implements C_SerialLineNbr {
	private static final long serialVersionUID = 1L;

	public D_SerialLineNbr() {
		seg("CUO").add("COD", "NAM");
		seg("AUT").add("REF");
		seg("SER").add("INI", "CUR");
		add("LNG");

		addOperation("New", EMPTY, 257, lng("Store"));
		addOperation("Delete", FINDER_DIRECT, 259, lng("Delete"));
		addEvent(2075, lng("Print"));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
