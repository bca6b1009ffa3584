// Stand-in for the framework's option pane: the dialogs of JOptionPane.
package so.swing;

import javax.swing.JOptionPane;

/**
 * The framework's option pane; its dialogs are JOptionPane's.
 */
public class KOptionPane extends JOptionPane {
	private static final long serialVersionUID = 1L;
}
