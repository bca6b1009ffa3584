// Stand-in for the framework's sub-document: written from how this module calls it.
package so.kernel.core;

/**
 * An element of a sub-data-set, keyed by the fields named in its constructor.
 */
public class SubDocument extends DataSet {
	private static final long serialVersionUID = 1L;

	private final String[] keyNames;

	protected SubDocument(String... keyNames) {
		this.keyNames = keyNames;
	}

	public Object[] getKeys() {
		Object[] keys = new Object[keyNames.length];
		for (int i = 0; i < keys.length; i++)
			keys[i] = de(keyNames[i]).getContent();
		return keys;
	}
}
