// Stand-in for the framework's data element: written from how this module calls it.
package so.kernel.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named element of a document: content, enabled state, error messages and the rules
 * registered on it. Rules and listeners are not written with the data.
 */
public abstract class Data implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Error status of an element that carries no error. */
	public static final int UNKNOWN = 0;

	String name;
	DataSet parent;
	Object content;
	private boolean enabled = true;
	private String humanName;
	final List<Rule.Message> messages = new ArrayList<Rule.Message>();
	private transient Map<Integer, List<Rule>> rules;
	private transient List<Runnable> listeners;

	public DataSet getParent() {
		return parent;
	}

	/** The document this element belongs to, or null when it stands outside one. */
	public Document getDocument() {
		Data d = this;
		while (d.parent != null)
			d = d.parent;
		return d instanceof Document ? (Document) d : null;
	}

	public Object getContent() {
		return content;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		changed();
	}

	public String getHumanName() {
		return humanName != null ? humanName : name;
	}

	public void setHumanName(String humanName) {
		this.humanName = humanName;
	}

	public void addRule(Rule rule, int eventId) {
		if (rules == null)
			rules = new HashMap<Integer, List<Rule>>();
		List<Rule> list = rules.get(eventId);
		if (list == null)
			rules.put(eventId, list = new ArrayList<Rule>());
		list.add(rule);
	}

	/** Runs the rules registered here for the event, in their order, until one consumes it. */
	void applyRules(KernelEvent e) {
		List<Rule> list = rules == null ? null : rules.get(e.getID());
		if (list == null)
			return;
		for (Rule r : new ArrayList<Rule>(list)) {
			if (e.isConsumed())
				return;
			r.apply(e);
		}
	}

	public List<String> getMessages() {
		List<String> texts = new ArrayList<String>();
		for (Rule.Message m : messages)
			texts.add(m.text);
		return texts;
	}

	/** Drops every message of this element. */
	public void clearMessages(int eventId) {
		messages.clear();
		changed();
	}

	public void setErrorStatus(int status) {
		if (status == UNKNOWN)
			clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
	}

	/** Tells the views bound to this element that it changed. */
	public void addListener(Runnable listener) {
		if (listeners == null)
			listeners = new ArrayList<Runnable>();
		listeners.add(listener);
	}

	void changed() {
		if (listeners != null)
			for (Runnable l : new ArrayList<Runnable>(listeners))
				l.run();
	}
}
