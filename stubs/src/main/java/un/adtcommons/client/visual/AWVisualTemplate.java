// Stand-in for the framework's page template: written from how this module uses it.
package un.adtcommons.client.visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfFieldPool;
import so.kernel.core.DataField;
import so.kernel.core.HTModel;
import so.kernel.core.client.facets.VisualFacet;
import so.kernel.core.client.facets.VisualFacetText;

/**
 * A page laid out in absolute pixels. A component added with a human name gives that name to the
 * field it is bound to, and shows it on a button that has no text of its own.
 */
public abstract class AWVisualTemplate extends KVisualPage {
	private static final long serialVersionUID = 1L;

	protected static final ElfFieldPool elfFieldPool = new ElfFieldPool();

	private final transient Map<Component, String> humanNames = new HashMap<Component, String>();

	public AWVisualTemplate(String module, int width, int height) {
		setLayout(null);
		setPreferredSize(new Dimension(width, height));
	}

	/** Lays the page's controls out. */
	public void initVisualControlsI18n() {
		initVisualControls();
	}

	public void addTitleStripeAndFlag(int x, int y, int w, int h, String title) {
		JLabel stripe = new JLabel(title, SwingConstants.CENTER);
		stripe.setOpaque(true);
		stripe.setBackground(new Color(0x33, 0x55, 0x88));
		stripe.setForeground(Color.WHITE);
		add(x, y, w, h, stripe);
	}

	public JLabel add(int x, int y, int w, int h, String label) {
		JLabel l = new JLabel(label);
		add(x, y, w, h, l);
		return l;
	}

	public void add(int x, int y, int w, int h, Component c, String humanName) {
		humanNames.put(c, humanName);
		if (c instanceof AbstractButton && ((AbstractButton) c).getText().isEmpty())
			((AbstractButton) c).setText(humanName);
		add(x, y, w, h, c);
	}

	public void add(int x, int y, int w, int h, Component c) {
		c.setBounds(x, y, w, h);
		add(c);
	}

	public void addTitledBorder(int x, int y, int w, int h, String title) {
		getTitledBorder(x, y, w, h, title);
	}

	/** A panel with a titled border, laid behind the components of the page. */
	public JComponent getTitledBorder(int x, int y, int w, int h, String title) {
		JPanel frame = new JPanel();
		frame.setOpaque(false);
		frame.setBorder(BorderFactory.createTitledBorder(title));
		add(x, y, w, h, frame);
		setComponentZOrder(frame, getComponentCount() - 1);
		return frame;
	}

	public void addVisualFacet(VisualFacet facet) {
		String name = humanNames.get(facet.getComponent());
		if (name != null)
			facet.getDataField().setHumanName(name);
	}

	private void bind(JTextComponent c, DataField d, String format, HTModel model, boolean numeric) {
		addVisualFacet(new VisualFacetText(c, d, format, model, numeric));
	}

	public void addFacetText(ElfField f, DataField d, String format) {
		bind(f, d, format, null, false);
	}

	public void addFacetDate(ElfField f, DataField d, String format) {
		bind(f, d, format, null, false);
	}

	public void addFacetNumeric(ElfField f, DataField d, String format) {
		bind(f, d, format, null, true);
	}

	public void addFacetMemo(ElfField f, DataField d, String format) {
		bind(f, d, format, null, false);
	}

	public void addFacetTextHistory(ElfField f, DataField d, String format, String history) {
		bind(f, d, format, null, false);
	}

	public void addFacetHistorize(ElfField f, DataField d, HTModel model, String format) {
		bind(f, d, format, model, false);
	}

	public void addFacetHistorizeRestricted(ElfField f, DataField d, HTModel model, String format, DataField restrictedBy) {
		bind(f, d, format, model, false);
	}

	public void addFacetHistorizeMultipleData(ElfField f, DataField d, HTModel model, int column, String format,
			ElfField[] fields) {
		bind(f, d, format, model, false);
	}
}
