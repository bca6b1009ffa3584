// Stand-in for the framework's server answer: written from how this module calls it.
package so.kernel.core;

/**
 * The answer of the application server to a middle event.
 */
public class TransactionEvent {
	private final DataSet result;
	private final Exception exception;

	public TransactionEvent(DataSet result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public DataSet getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}
}
