package un.asyprd.authorization;

import so.kernel.core.SubDocument;

/**
 * An authorized commodity code of the Authorization, keyed by the code.
 */
public class DS_Commodity extends SubDocument implements C_Authorization {
	private static final long serialVersionUID = 1L;

	public DS_Commodity() {
		// COD is the key, and the next line adds it as the row's field; both names must agree.
		super("COD");
		add("COD");
	}
}
