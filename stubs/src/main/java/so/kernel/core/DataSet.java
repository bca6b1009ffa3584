// Stand-in for the framework's data set: written from how this module calls it.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named group of fields and segments. Its own content is what a server answer carries
 * beside its fields, such as a read item.
 */
public class DataSet extends Data {
	private static final long serialVersionUID = 1L;

	final Map<String, Data> children = new LinkedHashMap<String, Data>();

	/** Adds fields of these names; returns this set. */
	public DataSet add(String... names) {
		for (String n : names)
			add(n, new DataField(n));
		return this;
	}

	/** Adds a segment, a sub-data-set or a field under the name. */
	public <T extends Data> T add(String name, T child) {
		child.name = name;
		child.parent = this;
		children.put(name, child);
		return child;
	}

	/** The segment of that name, made when missing. */
	public DataSet seg(String name) {
		Data d = children.get(name);
		return d instanceof DataSet ? (DataSet) d : add(name, new DataSet());
	}

	/** The data set of that name, or null; "normal" on a document or sub-document is itself. */
	public DataSet ds(String name) {
		if ("normal".equals(name) && (this instanceof Document || this instanceof SubDocument))
			return this;
		Data d = children.get(name);
		return d instanceof DataSet ? (DataSet) d : null;
	}

	/** The field of that name, or null. */
	public DataField de(String name) {
		Data d = children.get(name);
		return d instanceof DataField ? (DataField) d : null;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	/** Every field below this set, sub-documents included. */
	public List<DataField> allFields() {
		List<DataField> list = new ArrayList<DataField>();
		collect(this, list);
		return list;
	}

	private static void collect(Data d, List<DataField> list) {
		if (d instanceof DataField)
			list.add((DataField) d);
		else {
			for (Data c : ((DataSet) d).children.values())
				collect(c, list);
			if (d instanceof SubDataSet)
				for (DataSet sub : ((SubDataSet) d).items)
					collect(sub, list);
		}
	}
}
