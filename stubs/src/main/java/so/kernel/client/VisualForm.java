// Stand-in for the framework's form: written from how this module uses it.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * A form of a window: its pages, one tab each.
 */
public abstract class VisualForm extends JPanel {
	private static final long serialVersionUID = 1L;

	final List<KVisualPage> pages = new ArrayList<KVisualPage>();
	final JTabbedPane tabs = new JTabbedPane();
	private transient KVisualDocument visualDocument;

	public VisualForm() {
		super(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
	}

	public abstract void initializePages();

	public boolean isTabbedPaneAlwaysVisible() {
		return true;
	}

	public KVisualDocument getVisualDocument() {
		return visualDocument;
	}

	/** Builds the pages; a single page shows without a tab strip unless one is always wanted. */
	void attach(KVisualDocument vd) {
		visualDocument = vd;
		initializePages();
		if (!isTabbedPaneAlwaysVisible() && pages.size() == 1) {
			remove(tabs);
			add(tabs.getComponentAt(0), BorderLayout.CENTER);
		}
	}

	public void addPage(KVisualPage page) {
		page.setVisualForm(this);
		page.setDocument(visualDocument.getDocument());
		pages.add(page);
		tabs.addTab(String.valueOf(pages.size()), new JScrollPane(page));
	}

	void removeLastPage() {
		pages.remove(pages.size() - 1);
		tabs.removeTabAt(tabs.getTabCount() - 1);
	}

	public List<KVisualPage> getPages() {
		return pages;
	}

	public KVisualPage getSelectedPage() {
		return pages.isEmpty() ? null : pages.get(Math.max(0, tabs.getSelectedIndex()));
	}

	public void setSelectedPage(int index) {
		tabs.setSelectedIndex(index);
	}
}
