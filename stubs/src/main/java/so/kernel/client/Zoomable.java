// Stand-in for the framework's zoomable marker: written from how this module uses it.
package so.kernel.client;

/**
 * Marks a window whose pages may be zoomed.
 */
public interface Zoomable {
}
