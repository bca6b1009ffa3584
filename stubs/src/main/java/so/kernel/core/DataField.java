// Stand-in for the framework's data field: written from how this module calls it.
package so.kernel.core;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A leaf of a document. Each change of its content clears the errors that it clean-checks,
 * then runs its DATA_VERIFY rules.
 */
public class DataField extends Data implements MessageDestination {
	private static final long serialVersionUID = 1L;

	private Object original;

	public DataField(String name) {
		this.name = name;
	}

	/** A temporary field outside any document, holding the given content. */
	public DataField(String name, Object content) {
		this.name = name;
		this.content = content;
	}

	public List<DataField> getFields() {
		return Collections.singletonList(this);
	}

	public boolean tryToSetContent(Object value) {
		if (value == null ? content == null : value.equals(content))
			return true;
		content = value;
		changed();
		Document doc = getDocument();
		if (doc != null)
			doc.clearErrorsCheckedBy(this);
		applyRules(new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
		return true;
	}

	public void setString(String value) {
		tryToSetContent(value);
	}

	public void copyFrom(DataField other) {
		tryToSetContent(other == null ? null : other.getContent());
	}

	public String getContentString() {
		return getString("");
	}

	/** The content as text: a date as dd/MM/yyyy, the default when there is none. */
	public String getString(String def) {
		if (content == null)
			return def;
		if (content instanceof Date)
			return new SimpleDateFormat("dd/MM/yyyy").format((Date) content);
		return content.toString();
	}

	public int getInt(int def) {
		if (content instanceof Number)
			return ((Number) content).intValue();
		try {
			return Integer.parseInt(getString("").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public int getInt() {
		return getInt(0);
	}

	/** Marks the current content as the original one, not a change of the user's. */
	public void changeOriginalContent() {
		original = content;
	}
}
