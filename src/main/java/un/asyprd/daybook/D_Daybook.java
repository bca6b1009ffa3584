/*
 * Declares the Daybook of an office. It holds opening and closing dates, NBR SFT and the shift
 * rows in ITM. It also registers the operations to open the daybook, close a shift, undo that
 * close and close the daybook, and the events to add or remove a shift.
 */
package un.asyprd.daybook;

import so.i18n.IntlObj;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The Daybook of a customs office with its shifts: its data and its operations.
 */
public class D_Daybook extends Document implements C_Daybook {
	private static final long serialVersionUID = 1L;

	public D_Daybook() {
		seg("CUO").add("COD", "NAM");
		seg("DYB").add("STA", "DOO", "DOC");
		seg("NBR").add("SFT");
		// The DS_Shift rows are numbered from 1, as at(1) reads the first shift in the tests.
		add("ITM", new KNumberedSubDataSet(DS_Shift.class));
		add("LNG");

		addOperation("New", EMPTY, 257, lng("Open daybook"));
		addOperation("Close Shift", FINDER_WINDOW, 259, lng("Close Shift"));
		addOperation("Close Daybook", FINDER_WINDOW, 258, lng("Close Daybook"));
		addOperation("Undo Close Shift", FINDER_WINDOW, 260, lng("Undo Close Shift"));
		addEvent(2034, lng("Add shift"));
		addEvent(2035, lng("Remove last shift"));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
