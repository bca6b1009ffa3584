// Stand-in for the framework's desktop save stream: written from how this module calls it.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * The stream the desktop's open windows are saved to on exit.
 */
public class DesktopOutputStream extends ObjectOutputStream {
	public DesktopOutputStream(OutputStream out) throws IOException {
		super(out);
	}
}
