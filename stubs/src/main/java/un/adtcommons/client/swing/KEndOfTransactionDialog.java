// Stand-in for the framework's end-of-transaction dialog: written from how this module uses it.
package un.adtcommons.client.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog that says an operation is done, offers its choices and asks what to do with the
 * window: close it (1), close it and start a new one (4), or keep it (0).
 */
public class KEndOfTransactionDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public static final int KEEP = 0, CLOSE = 1, CLOSE_AND_NEW = 4;

	private final JPanel selections = new JPanel();
	private int option = KEEP;

	public KEndOfTransactionDialog(Component parent, String message) {
		this(parent, message, new JLabel());
	}

	public KEndOfTransactionDialog(Component parent, String message, JLabel info) {
		super(parent instanceof Frame ? (Frame) parent : null, true);
		setTitle(message);
		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel(message), BorderLayout.NORTH);
		top.add(info, BorderLayout.CENTER);
		top.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		selections.setLayout(new BoxLayout(selections, BoxLayout.Y_AXIS));
		top.add(selections, BorderLayout.SOUTH);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(button("Close", CLOSE));
		buttons.add(button("Close and new", CLOSE_AND_NEW));
		buttons.add(button("Keep open", KEEP));
		getContentPane().add(top, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	private JButton button(String text, final int value) {
		JButton b = new JButton(text);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				option = value;
				dispose();
			}
		});
		return b;
	}

	public void addSelectionComponent(Component c) {
		selections.add(c);
		pack();
	}

	public int getOption() {
		return option;
	}
}
