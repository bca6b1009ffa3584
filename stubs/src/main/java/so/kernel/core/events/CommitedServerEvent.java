// Stand-in for the framework's committed server answer: written from how this module calls it.
package so.kernel.core.events;

import so.kernel.core.DataSet;

/**
 * The server's answer to a final action it committed.
 */
public class CommitedServerEvent {
	private final DataSet dataSet;

	public CommitedServerEvent(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	public DataSet getDataSet() {
		return dataSet;
	}
}
