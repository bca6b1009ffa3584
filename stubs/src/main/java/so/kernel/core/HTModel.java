// Stand-in for the framework's reference table model: written from how this module calls it.
package so.kernel.core;

import java.util.List;

/**
 * The rows of a reference table, for a historized field to look its code up in.
 */
public class HTModel {
	private final List<String[]> rows;

	public HTModel(List<String[]> rows) {
		this.rows = rows;
	}

	/** The row whose column 0 holds the code, or null. */
	public String[] find(String code) {
		for (String[] row : rows)
			if (row[0].equals(code))
				return row;
		return null;
	}
}
