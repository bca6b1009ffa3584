// Stand-in for the framework's panel outside a document: written from how this module uses it.
package un.kernel.client;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.client.facets.VisualFacetText;

/**
 * A panel, such as a dialog's, whose components are bound to temporary fields.
 */
public class KOuterPage extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Hands out combo boxes in which a value may be typed. */
	public static class ComboBoxPool {
		public JComboBox<String> getKComboBox() {
			JComboBox<String> box = new JComboBox<String>();
			box.setEditable(true);
			return box;
		}
	}

	private static final ComboBoxPool COMBO_BOX_POOL = new ComboBoxPool();

	public KOuterPage(KVisualDocument vd) {
	}

	public static ComboBoxPool getComboBoxPool() {
		return COMBO_BOX_POOL;
	}

	/** A temporary field of this panel. */
	public DataField tmp(String name) {
		return new DataField(name);
	}

	public void addFacet(JComboBox<?> box, DataField field, String format, String history) {
		new VisualFacetText((JTextComponent) box.getEditor().getEditorComponent(), field, format, null, false);
	}
}
