/*
 * Declares a Summary Declaration with office, authorization reference, date, time and language
 * fields. It registers one Store operation and a Print event.
 */
package un.asyprd.summarydeclaration;

import so.i18n.IntlObj;
import so.kernel.core.Document;

/**
 * The periodical Summary Declaration of an office and authorization.
 */
public class D_SummaryDeclaration extends Document implements C_SummaryDeclaration {
	private static final long serialVersionUID = 1L;

	public D_SummaryDeclaration() {
		seg("CUO").add("COD", "NAM");
		seg("AUT").add("REF");
		add("DAT", "TIM", "LNG");

		addOperation("New", EMPTY, 257, lng("Store"));
		addEvent(2075, lng("Print"));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}
}
