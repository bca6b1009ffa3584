// Stand-in for the framework's page: written from how this module uses it.
package so.kernel.client;

import javax.swing.JPanel;

import so.kernel.core.Document;

/**
 * A page of a form, showing part of a document.
 */
public abstract class VisualPage extends JPanel {
	private static final long serialVersionUID = 1L;

	private transient VisualForm visualForm;
	private transient Document document;

	public VisualForm getVisualForm() {
		return visualForm;
	}

	void setVisualForm(VisualForm visualForm) {
		this.visualForm = visualForm;
	}

	public Document getDocument() {
		return document;
	}

	void setDocument(Document document) {
		this.document = document;
	}
}
