// Stand-in for the framework's entry field: written from how this module uses it.
package so.kernel.client.elf;

import javax.swing.JTextField;

/**
 * A one-line entry field of a page.
 */
public class ElfField extends JTextField {
	private static final long serialVersionUID = 1L;
}
