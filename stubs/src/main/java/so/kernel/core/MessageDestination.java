// Stand-in for the framework's message destination: written from how this module calls it.
package so.kernel.core;

import java.util.List;

/**
 * One field or a list of fields that a rule's message is put on.
 */
public interface MessageDestination {
	List<DataField> getFields();
}
