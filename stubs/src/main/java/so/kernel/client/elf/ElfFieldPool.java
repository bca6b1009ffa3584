// Stand-in for the framework's pool of entry fields: written from how this module uses it.
package so.kernel.client.elf;

/**
 * Hands out the entry fields of the pages.
 */
public class ElfFieldPool {
	public ElfField getElfField() {
		return new ElfField();
	}
}
