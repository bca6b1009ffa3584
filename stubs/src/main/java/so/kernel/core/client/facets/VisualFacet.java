// Stand-in for the framework's facet: written from how this module uses it.
package so.kernel.core.client.facets;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

import so.kernel.core.DataField;

/**
 * Binds a component of a page to a data field: a change of the field shows on the component.
 */
public abstract class VisualFacet {
	protected final DataField field;
	private Border border;

	protected VisualFacet(DataField field) {
		this.field = field;
		field.addListener(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	public DataField getDataField() {
		return field;
	}

	public abstract JComponent getComponent();

	/** Shows the field's content, enabled state and errors on the component. */
	public abstract void refresh();

	/** An error shows as a red border with its messages as the tool tip. */
	protected void showErrors() {
		JComponent c = getComponent();
		List<String> messages = field.getMessages();
		if (border == null)
			border = c.getBorder();
		c.setBorder(messages.isEmpty() ? border : BorderFactory.createLineBorder(Color.RED, 2));
		c.setToolTipText(messages.isEmpty() ? null : String.join("; ", messages));
	}
}
