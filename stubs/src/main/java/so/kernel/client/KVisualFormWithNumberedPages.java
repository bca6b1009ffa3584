// Stand-in for the framework's form of numbered pages: written from how this module uses it.
package so.kernel.client;

import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * A form with one page for each element of a numbered sub-data-set, at least one. Its first
 * event adds an element with its page, its second removes the last.
 */
public abstract class KVisualFormWithNumberedPages extends VisualForm {
	private static final long serialVersionUID = 1L;

	private final String dataSetName;
	private final int addEvent;
	private final int removeEvent;

	public KVisualFormWithNumberedPages(String name, String dataSetName, int addEvent, int removeEvent, boolean unused) {
		setName(name);
		this.dataSetName = dataSetName;
		this.addEvent = addEvent;
		this.removeEvent = removeEvent;
	}

	public abstract KVisualPage getVisualPage(int pos);

	public void initializePages() {
		Document doc = getVisualDocument().getDocument();
		final KNumberedSubDataSet items = (KNumberedSubDataSet) doc.ds(dataSetName);
		if (items.countDocuments() == 0)
			items.addNext();
		for (int i = 1; i <= items.countDocuments(); i++)
			addNumberedPage(items, i);
		doc.addRule(new Rule() {
			private static final long serialVersionUID = 1L;

			protected void apply(KernelEvent e) {
				items.addNext();
				KVisualPage page = addNumberedPage(items, items.countDocuments());
				page.initFacets();
				page.initRules();
				setSelectedPage(pages.size() - 1);
			}
		}, addEvent);
		doc.addRule(new Rule() {
			private static final long serialVersionUID = 1L;

			protected void apply(KernelEvent e) {
				if (items.countDocuments() > 1) {
					items.delete(items.at(items.countDocuments()));
					removeLastPage();
				}
			}
		}, removeEvent);
	}

	private KVisualPage addNumberedPage(KNumberedSubDataSet items, int rank) {
		KVisualPage page = getVisualPage(rank);
		page.attachDataSet(items.at(rank));
		addPage(page);
		return page;
	}
}
