// Stand-in for the framework's window of a document: written from how this module uses it.
package un.adtcommons.client.visual;

/**
 * The window of one of this module's documents.
 */
public abstract class KVisualDocument extends so.kernel.client.KVisualDocument {
	private static final long serialVersionUID = 1L;
}
