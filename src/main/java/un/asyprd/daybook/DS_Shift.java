package un.asyprd.daybook;

import so.kernel.core.SubDocument;

/**
 * A shift of the Daybook: its rank, status and opening and closing dates and times.
 */
public class DS_Shift extends SubDocument implements C_Daybook {
	private static final long serialVersionUID = 1L;

	public DS_Shift() {
		// Keyed by the rank RNK; the second shift page reads RNK 2.
		super("RNK");
		add("RNK");
		seg("SFT").add("STA", "DOO", "TOO", "DOC", "TOC");
	}
}
