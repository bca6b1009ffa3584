// Stand-in for the framework's operation: written from how this module calls it.
package so.kernel.core;

import java.io.Serializable;

/**
 * An operation a document offers: its final action or an event, with its id and button text.
 */
public class Operation implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String className;
	private final int mode;
	private final int id;
	private final String humanName;

	public Operation(String className, int mode, int id, String humanName) {
		this.className = className;
		this.mode = mode;
		this.id = id;
		this.humanName = humanName;
	}

	public String getClassName() {
		return className;
	}

	public int getMode() {
		return mode;
	}

	public int getID() {
		return id;
	}

	public String getHumanName() {
		return humanName;
	}
}
