// Stand-in for the framework's desktop load stream: written from how this module calls it.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * The stream the desktop's saved windows are read from on start.
 */
public class DesktopInputStream extends ObjectInputStream {
	public DesktopInputStream(InputStream in) throws IOException {
		super(in);
	}
}
