// Stand-in for the framework's rule: written from how this module calls it.
package so.kernel.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A piece of logic registered on a document or a field for an event. An error it sets stays on
 * its fields until one of its clean-check fields changes again.
 */
public abstract class Rule implements Serializable {
	private static final long serialVersionUID = 1L;

	protected abstract void apply(KernelEvent e);

	/** An error message with the fields whose change clears it. */
	static class Message implements Serializable {
		private static final long serialVersionUID = 1L;
		final String text;
		final List<DataField> cleanCheck;

		Message(String text, List<DataField> cleanCheck) {
			this.text = text;
			this.cleanCheck = cleanCheck;
		}
	}

	protected void setError(MessageDestination dest, String message) {
		setError(dest, message, null, KernelEventConstants.DATA_VERIFY);
	}

	protected void setError(MessageDestination dest, String message, KernelEvent e) {
		setError(dest, message, null, e.getID());
	}

	protected void setError(MessageDestination dest, String message, int eventId) {
		setError(dest, message, null, eventId);
	}

	protected void setError(MessageDestination dest, String message, MessageDestination cleanCheck, int eventId) {
		Message m = new Message(message, (cleanCheck == null ? dest : cleanCheck).getFields());
		for (DataField f : dest.getFields()) {
			f.messages.add(m);
			f.changed();
		}
	}

	protected MessageDestination getList(MessageDestination[] list) {
		final List<DataField> fields = new ArrayList<DataField>();
		for (MessageDestination md : list)
			fields.addAll(md.getFields());
		return new MessageDestination() {
			public List<DataField> getFields() {
				return fields;
			}
		};
	}
}
