// Stand-in for the framework's operation-done event: written from how this module calls it.
package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

/**
 * Raised when the server has done a final action, with its answer.
 */
public class OperationDoneEvent extends KernelEvent {
	private final Operation finalAction;
	private final CommitedServerEvent serverEvent;

	public OperationDoneEvent(Document doc, Operation finalAction, CommitedServerEvent serverEvent) {
		super(doc, KernelEventConstants.OPERATION_DONE);
		this.finalAction = finalAction;
		this.serverEvent = serverEvent;
	}

	public Operation getFinalAction() {
		return finalAction;
	}

	public CommitedServerEvent getServerEvent() {
		return serverEvent;
	}

	public Document getDocument() {
		return (Document) getSource();
	}
}
