// Stand-in for the framework's event ids: written from how this module calls them.
package so.kernel.core;

/**
 * Ids of the events the framework raises; none clashes with an id a document declares.
 */
public interface KernelEventConstants {
	int DATA_VERIFY = 90001;
	int DOCUMENT_INIT = 90002;
	int GUI_DOCUMENT_INIT = 90003;
	int DOCUMENT_VERIFY = 90004;
	int FINAL_ACTION_REQUESTED = 90005;
	int OPERATION_DONE = 90006;
	int GUI_PAGE_GAIN_FOCUS = 90007;
	/** Requests a document hands on to the desktop: close, start, mail. */
	int DESKTOP_REQUEST = 90008;
	int IMPOSSIBLE_EVENT = 90099;
}
