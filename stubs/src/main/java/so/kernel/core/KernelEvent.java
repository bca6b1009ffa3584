// Stand-in for the framework's event: written from how this module calls it.
package so.kernel.core;

/**
 * An event raised on a document or a field; a rule that consumes it stops the rules after it.
 */
public class KernelEvent {
	private final Object source;
	private final int id;
	private boolean consumed;

	public KernelEvent(int id) {
		this(null, id);
	}

	public KernelEvent(Object source, int id) {
		this.source = source;
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public Object getSource() {
		return source;
	}

	public Data getData() {
		return source instanceof Data ? (Data) source : null;
	}

	/** The field whose change raised this event. */
	public DataField getDataField() {
		return source instanceof DataField ? (DataField) source : null;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
