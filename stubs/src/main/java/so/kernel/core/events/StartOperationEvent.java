// Stand-in for the framework's start request: written from how this module calls it.
package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Asks the desktop to open a document class in an operation.
 */
public class StartOperationEvent extends KernelEvent {
	private final String documentClassName;
	private final String operationClassName;

	public StartOperationEvent(Document doc, String documentClassName, String operationClassName) {
		super(doc, KernelEventConstants.DESKTOP_REQUEST);
		this.documentClassName = documentClassName;
		this.operationClassName = operationClassName;
	}

	public String getDocumentClassName() {
		return documentClassName;
	}

	public String getOperationClassName() {
		return operationClassName;
	}
}
