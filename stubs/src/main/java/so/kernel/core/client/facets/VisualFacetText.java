// Stand-in for the framework's text facets: written from how this module uses them.
package so.kernel.core.client.facets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import so.kernel.core.DataField;
import so.kernel.core.HTModel;

/**
 * Binds a text component to a field: typed text goes into the field when the component loses the
 * focus or Enter is pressed, a date as dd/MM/yyyy, a time as HH:mm:ss, a number as a number. A
 * historized code whose format ends in _CODNAM also fills the NAM field beside it from column 3
 * of its table.
 */
public class VisualFacetText extends VisualFacet {
	private final JTextComponent component;
	private final String format;
	private final HTModel model;
	private final boolean numeric;
	private final SimpleDateFormat dateFormat;

	public VisualFacetText(JTextComponent component, DataField field, String format, HTModel model, boolean numeric) {
		super(field);
		this.component = component;
		this.format = format;
		this.model = model;
		this.numeric = numeric;
		this.dateFormat = "Date".equals(format) ? new SimpleDateFormat("dd/MM/yyyy")
				: "Time".equals(format) ? new SimpleDateFormat("HH:mm:ss") : null;
		if (dateFormat != null)
			dateFormat.setLenient(false);
		component.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				commit();
			}
		});
		if (component instanceof JTextField)
			((JTextField) component).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					commit();
				}
			});
		refresh();
	}

	public JComponent getComponent() {
		return component;
	}

	/** Puts the typed text into the field; text that does not parse shows the field again. */
	public void commit() {
		String text = component.getText().trim();
		if (!component.isEditable() || text.equals(show(field.getContent())))
			return;
		Object value;
		try {
			value = text.isEmpty() ? null : numeric ? new BigDecimal(text) : dateFormat != null ? dateFormat.parse(text) : text;
		} catch (ParseException | NumberFormatException e) {
			refresh();
			return;
		}
		if (model != null && format.endsWith("_CODNAM") && field.getParent().de("NAM") != null) {
			String[] row = model.find(text);
			field.getParent().de("NAM").tryToSetContent(row == null ? "" : row[3]);
		}
		field.tryToSetContent(value);
	}

	/** The content as the component shows it. */
	private String show(Object content) {
		return content == null ? "" : content instanceof Date && dateFormat != null ? dateFormat.format((Date) content)
				: content instanceof BigDecimal ? ((BigDecimal) content).toPlainString() : field.getString("");
	}

	public void refresh() {
		String text = show(field.getContent());
		if (!text.equals(component.getText()))
			component.setText(text);
		component.setEditable(field.isEnabled());
		showErrors();
	}
}
