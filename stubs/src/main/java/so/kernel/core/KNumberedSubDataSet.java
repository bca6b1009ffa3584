// Stand-in for the framework's numbered sub-data-set: written from how this module calls it.
package so.kernel.core;

/**
 * A sub-data-set whose elements carry their rank in RNK, 1 for the first, kept in order.
 */
public class KNumberedSubDataSet extends SubDataSet {
	private static final long serialVersionUID = 1L;

	public KNumberedSubDataSet(Class<? extends SubDocument> type) {
		super(type);
	}

	/** The element of that rank, 1 for the first. */
	public DataSet at(int rank) {
		return getAllAt(rank - 1);
	}

	public int countDocuments() {
		return countAll();
	}

	/** Adds a new element after the last one, with the next rank. */
	public DataSet addNext() {
		DataSet sub = createSubDocument();
		sub.de("RNK").tryToSetContent(countAll() + 1);
		add(sub);
		return sub;
	}

	public void delete(DataSet sub) {
		super.delete(sub);
		for (int i = 0; i < countAll(); i++)
			getAllAt(i).de("RNK").tryToSetContent(i + 1);
	}
}
