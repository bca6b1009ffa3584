// Stand-in for the framework's read item: written from how this module calls it.
package so.kernel.core.rules;

import java.io.Serializable;

import so.kernel.core.DataSet;

/**
 * What a server read of a document found: its type, 3 when nothing was found, and the data.
 */
public class DocumentRead_Item implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int FOUND = 1;
	public static final int NOT_FOUND = 3;

	private final int type;
	private final DataSet dataSet;

	public DocumentRead_Item(int type, DataSet dataSet) {
		this.type = type;
		this.dataSet = dataSet;
	}

	public int getType() {
		return type;
	}

	public DataSet getDataSet() {
		return dataSet;
	}
}
