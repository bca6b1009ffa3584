// Stand-in for the framework's final-action request: written from how this module calls it.
package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

/**
 * Raised before a document is sent for a final action; consuming it cancels the action.
 */
public class PrepareDocumentToSendEvent extends KernelEvent {
	private final Operation operation;
	private final DataSet finderSelected;

	public PrepareDocumentToSendEvent(Document doc, Operation operation, DataSet finderSelected) {
		super(doc, KernelEventConstants.FINAL_ACTION_REQUESTED);
		this.operation = operation;
		this.finderSelected = finderSelected;
	}

	public Operation getOperation() {
		return operation;
	}

	/** The stored document chosen in the finder, or null. */
	public DataSet getFinderSelectedDocument() {
		return finderSelected;
	}
}
