// Stand-in for the framework's multi-column table models: written from how this module uses it.
package un.adtcommons.client.visual;

import so.kernel.core.Document;
import so.kernel.core.HTModel;

/**
 * Hands out the model of a reference table for a field that fills several fields.
 */
public class DHMMapManager {
	public static HTModel getModel(Document doc, String table, int column) {
		return doc.htModel(table, column);
	}
}
