// Stand-in for the framework's sub-data-set: written from how this module calls it.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of sub-documents of one class inside a document.
 */
public class SubDataSet extends DataSet {
	private static final long serialVersionUID = 1L;

	private final Class<? extends SubDocument> type;
	final List<DataSet> items = new ArrayList<DataSet>();

	public SubDataSet(Class<? extends SubDocument> type) {
		this.type = type;
	}

	/** A new empty sub-document of this set's class, not yet added. */
	public DataSet createSubDocument() {
		try {
			return type.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void add(DataSet sub) {
		sub.parent = this;
		items.add(sub);
		changed();
	}

	public void delete(DataSet sub) {
		if (items.remove(sub))
			changed();
	}

	public int countAll() {
		return items.size();
	}

	public DataSet getAllAt(int i) {
		return items.get(i);
	}

	/** The sub-document whose keys equal these, or null. */
	public DataSet get(Object[] keys) {
		for (DataSet d : items)
			if (Arrays.equals(((SubDocument) d).getKeys(), keys))
				return d;
		return null;
	}

	/** The sub-document whose field at the dotted path holds the value, or null. */
	public DataSet get(Object value, String path) {
		for (DataSet d : items) {
			DataField f = fieldAt(d, path);
			if (f != null && value.equals(f.getContent()))
				return d;
		}
		return null;
	}

	/** The field at the dotted path below the data set, or null. */
	public static DataField fieldAt(DataSet d, String path) {
		String[] parts = path.split("\\.");
		for (int i = 0; d != null && i < parts.length - 1; i++)
			d = d.ds(parts[i]);
		return d == null ? null : d.de(parts[parts.length - 1]);
	}
}
