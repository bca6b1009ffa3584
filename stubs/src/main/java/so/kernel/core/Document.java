// Stand-in for the framework's document: written from how this module calls it.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.server.ApplicationServer;

/**
 * A document: its data, declared by the subclass's constructor, its operations and events, the
 * rules registered on it and the operation it is opened in.
 */
public abstract class Document extends DataSet {
	private static final long serialVersionUID = 1L;

	/** Operation modes: opened empty, from the finder in a window, from the finder with none. */
	public static final int EMPTY = 0, FINDER_WINDOW = 1, FINDER_DIRECT = 2;

	private final List<Operation> operations = new ArrayList<Operation>();
	private final Map<Operation, Boolean> events = new LinkedHashMap<Operation, Boolean>();
	private String operationClassName;
	private int storeId;
	private transient DocumentHost host;

	/** The desktop that shows this document and answers the requests it hands on. */
	public interface DocumentHost {
		void handle(KernelEvent e);
	}

	protected void addOperation(String className, int mode, int id, String humanName) {
		operations.add(new Operation(className, mode, id, humanName));
	}

	protected void addEvent(int id, String humanName) {
		events.put(new Operation(null, EMPTY, id, humanName), true);
	}

	public List<Operation> getOperations() {
		return operations;
	}

	public Operation getOperation(String className) {
		for (Operation op : operations)
			if (op.getClassName().equals(className))
				return op;
		throw new IllegalArgumentException(className);
	}

	public List<Operation> getEvents() {
		return new ArrayList<Operation>(events.keySet());
	}

	public boolean isEnabledOperationEvent(int id) {
		for (Map.Entry<Operation, Boolean> e : events.entrySet())
			if (e.getKey().getID() == id)
				return e.getValue();
		return false;
	}

	public void setEnabledOperationEvent(int id, boolean enabled) {
		for (Map.Entry<Operation, Boolean> e : events.entrySet())
			if (e.getKey().getID() == id)
				e.setValue(enabled);
		fire(new KernelEvent(this, KernelEventConstants.DESKTOP_REQUEST));
	}

	public String getOperationClassName() {
		return operationClassName;
	}

	public void setOperationClassName(String operationClassName) {
		this.operationClassName = operationClassName;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setHost(DocumentHost host) {
		this.host = host;
	}

	public void addRule(Rule rule, KernelEvent e) {
		addRule(rule, e.getID());
	}

	/** Runs this document's rules for the event, then hands what is left to the desktop. */
	public void fire(KernelEvent e) {
		applyRules(e);
		if (!e.isConsumed() && host != null)
			host.handle(e);
	}

	public TransactionEvent applyMiddleEvent(int id, DataSet source) {
		return ApplicationServer.sharedInstance().middleEvent(this, id, source);
	}

	/** The named reference table, for a historized facet; codes are looked up in column 0, whatever the column. */
	public HTModel htModel(String table, int column) {
		return new HTModel(ApplicationServer.sharedInstance().table(table));
	}

	public boolean hasErrors() {
		for (DataField f : allFields())
			if (!f.messages.isEmpty())
				return true;
		return false;
	}

	/** Drops the errors that the changed field clean-checks, wherever they stand. */
	void clearErrorsCheckedBy(DataField changed) {
		for (DataField f : allFields()) {
			boolean removed = false;
			for (Rule.Message m : new ArrayList<Rule.Message>(f.messages))
				if (m.cleanCheck.contains(changed))
					removed |= f.messages.remove(m);
			if (removed)
				f.changed();
		}
	}
}
