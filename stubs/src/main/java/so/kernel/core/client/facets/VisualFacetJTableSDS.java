// Stand-in for the framework's table facet: written from how this module uses it.
package so.kernel.core.client.facets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.DataField;
import so.kernel.core.SubDataSet;

/**
 * Shows a sub-data-set in a table, a row for each sub-document, and follows its adds and deletes.
 * The field holds the sub-data-set; each column shows the sub-document's field at its dotted path.
 */
public class VisualFacetJTableSDS extends VisualFacet {
	private final JTable table;
	private final AbstractTableModel model;

	public VisualFacetJTableSDS(DataField field, JTable table, final String[] columnNames, final Object[] dataNames,
			Object renderers, boolean editable, boolean sortable) {
		super(field);
		this.table = table;
		final SubDataSet sds = (SubDataSet) field.getContent();
		model = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			public int getRowCount() {
				return sds.countAll();
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			public String getColumnName(int column) {
				return columnNames[column];
			}

			public Object getValueAt(int row, int column) {
				return SubDataSet.fieldAt(sds.getAllAt(row), dataNames[column].toString()).getContent();
			}
		};
		table.setModel(model);
		sds.addListener(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	public JComponent getComponent() {
		return table;
	}

	public void refresh() {
		model.fireTableDataChanged();
	}
}
