// Stand-in for the framework's reference table model: written from how this module calls it.
package so.kernel.core;

import java.util.List;

/**
 * The rows of a reference table and the column a historized field takes its value from.
 */
public class HTModel {
	private final List<String[]> rows;
	private final int column;

	public HTModel(List<String[]> rows, int column) {
		this.rows = rows;
		this.column = column;
	}

	public List<String[]> getRows() {
		return rows;
	}

	public int getColumn() {
		return column;
	}

	/** The row whose column 0 holds the code, or null. */
	public String[] find(String code) {
		for (String[] row : rows)
			if (row[0].equals(code))
				return row;
		return null;
	}
}
