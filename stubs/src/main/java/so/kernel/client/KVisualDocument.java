// Stand-in for the framework's window of a document: written from how this module uses it.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import so.kernel.core.Document;
import so.kernel.core.events.client.GUIPageGainFocusEvent;

/**
 * The window of a document: its forms, one tab each. Each time a page is shown, the document
 * hears of it.
 */
public abstract class KVisualDocument extends JPanel {
	private static final long serialVersionUID = 1L;

	private final List<VisualForm> forms = new ArrayList<VisualForm>();
	private final JTabbedPane tabs = new JTabbedPane();
	private String title;
	private transient Document document;

	public KVisualDocument() {
		super(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
	}

	/** The format of a free text of up to 35 characters. */
	public static String fmt_ANY35() {
		return "ANY35";
	}

	public abstract void initializeForms();

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public boolean isTabbedPaneAlwaysVisible() {
		return true;
	}

	public Document getDocument() {
		return document;
	}

	/** Attaches the document, then builds the forms and their pages. */
	public void attachDocument(Document doc) {
		document = doc;
		initializeForms();
		if (!isTabbedPaneAlwaysVisible() && forms.size() == 1) {
			remove(tabs);
			add(forms.get(0), BorderLayout.CENTER);
		}
	}

	public void addForm(VisualForm form) {
		forms.add(form);
		form.attach(this);
		tabs.addTab(form.getName(), form);
	}

	public List<VisualForm> getForms() {
		return forms;
	}

	public List<KVisualPage> getPages() {
		List<KVisualPage> pages = new ArrayList<KVisualPage>();
		for (VisualForm f : forms)
			pages.addAll(f.pages);
		return pages;
	}

	/** Binds every page's facets and runs its rules, then tells the document which page shows. */
	public void bindPages() {
		for (KVisualPage p : getPages()) {
			p.initFacets();
			p.initRules();
		}
		ChangeListener shown = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				pageShown();
			}
		};
		tabs.addChangeListener(shown);
		for (VisualForm f : forms)
			f.tabs.addChangeListener(shown);
	}

	public void pageShown() {
		document.fire(new GUIPageGainFocusEvent(document, getSelectedForm().getSelectedPage()));
	}

	public VisualForm getSelectedForm() {
		return forms.get(Math.max(0, tabs.getSelectedIndex()));
	}

	public void setSelectedForm(int index) {
		tabs.setSelectedIndex(index);
	}
}
