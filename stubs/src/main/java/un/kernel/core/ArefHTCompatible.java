// Stand-in for the framework's reference table verifier: written from how this module uses it.
package un.kernel.core;

import java.util.Date;

import so.kernel.server.ApplicationServer;

/**
 * Tells whether a code is known: a row of the named table matches and is valid on the date.
 */
public class ArefHTCompatible {
	public boolean contains(String table, Date date, String column, Object value) {
		return contains(table, date, new String[] { column }, new Object[] { value });
	}

	public boolean contains(String table, Date date, String[] columns, Object[] values) {
		return !ApplicationServer.sharedInstance().find(table, date, columns, values).isEmpty();
	}
}
