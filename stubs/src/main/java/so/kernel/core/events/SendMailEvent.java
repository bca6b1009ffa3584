// Stand-in for the framework's mail request: written from how this module calls it.
package so.kernel.core.events;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Asks the desktop to send a mail with documents attached.
 */
public class SendMailEvent extends KernelEvent {
	private final List<String> to = new ArrayList<String>();
	private final List<Document> attachments = new ArrayList<Document>();
	private String subject;
	private String content;

	public SendMailEvent(Document doc) {
		super(doc, KernelEventConstants.DESKTOP_REQUEST);
	}

	public void addTo(String address) {
		to.add(address);
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void addAttachment(Document doc) {
		attachments.add(doc);
	}

	/** Attaches the document as the server committed it. */
	public void addAttachment(Document doc, CommitedServerEvent committed) {
		attachments.add(committed.getDataSet() instanceof Document ? (Document) committed.getDataSet() : doc);
	}

	public List<String> getTo() {
		return to;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public List<Document> getAttachments() {
		return attachments;
	}
}
