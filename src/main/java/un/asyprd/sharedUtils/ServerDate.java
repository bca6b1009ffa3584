package un.asyprd.sharedUtils;

import java.util.Date;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.server.ApplicationServer;

/**
 * The date and time of the application server, which the checks of dates go by.
 */
public class ServerDate extends Date {
	private static final long serialVersionUID = 1L;

	/** Sets this date to the server's current date and time. */
	public void initServerDate(Document doc, KernelEvent e) {
		// The whole value is replaced by the server clock's time, so every client checks dates
		// against one clock.
		setTime(ApplicationServer.sharedInstance().now().getTime());
	}
}
