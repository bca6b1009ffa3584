// Stand-in for the framework's radio button facet: written from how this module uses it.
package so.kernel.core.client.facets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import so.kernel.core.DataField;

/**
 * Binds a radio button to a flag field: selected is "1", not selected "0".
 */
public class VisualFacetJRadioButton extends VisualFacet {
	private final JRadioButton button;

	public VisualFacetJRadioButton(DataField field, final JRadioButton button) {
		super(field);
		this.button = button;
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				VisualFacetJRadioButton.this.field.tryToSetContent(button.isSelected() ? "1" : "0");
			}
		});
		refresh();
	}

	public JComponent getComponent() {
		return button;
	}

	public void refresh() {
		button.setSelected("1".equals(field.getString("")) || Boolean.TRUE.equals(field.getContent()));
		showErrors();
	}
}
