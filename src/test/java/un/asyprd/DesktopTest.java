package un.asyprd;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import so.kernel.client.DesktopMain;
import so.kernel.core.Document;
import so.kernel.server.ApplicationServer;

/**
 * Opens documents through the desktop stand-in, as a user does, and answers its dialogs.
 */
public abstract class DesktopTest {
	/**
	 * Order matters: tests pick by index, 0 authorization, 1 line transaction, 2 daybook, 3 serial
	 * numbering, 4 summary declaration.
	 */
	protected static final String[] DOCUMENTS = { "un.asyprd.authorization.D_Authorization",
			"un.asyprd.linetransaction.D_LineTransaction", "un.asyprd.daybook.D_Daybook",
			"un.asyprd.seriallinenbr.D_SerialLineNbr", "un.asyprd.summarydeclaration.D_SummaryDeclaration" };

	/** A reference no other test uses, so stored documents of one test do not meet another's. */
	private static int refs;

	protected DesktopMain desktop;
	protected File home;

	@BeforeEach
	void startDesktop() throws Exception {
		// Each test gets its own directory, because print, outbox and desktop.ser are counted or
		// checked in it.
		home = Files.createTempDirectory("desktop").toFile();
		// Set before the desktop starts, so the desktop already sees this test's directory.
		System.setProperty("asyprd.desktop", home.getPath());
		// Swing objects are built on the event thread.
		desktop = onEdt(() -> new DesktopMain(DOCUMENTS));
	}

	@AfterEach
	void closeDialogs() throws Exception {
		// Every window goes, so a dialog left over cannot be found by the next test's dialog().
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** A document of the class, filled, stored on the server as its New operation does. */
	protected static Document stored(String documentClass, String office, String ref, Consumer<Document> fill) {
		// No window is opened; the document is filled and stored directly.
		Document doc = DesktopMain.newDocument(documentClass);
		doc.ds("CUO").de("COD").tryToSetContent(office);
		// Documents without an AUT segment, such as the daybook, ignore ref.
		if (doc.ds("AUT") != null)
			doc.ds("AUT").de("REF").tryToSetContent(ref);
		fill.accept(doc);
		// Runs the server's final action for New, which the Store button also runs.
		ApplicationServer.sharedInstance().finalAction(doc, doc.getOperation("New"));
		// The document read back from the server carries the store id that later finds use.
		return last(documentClass);
	}

	/** The document of the class stored last on the server, or null. */
	protected static Document last(String documentClass) {
		List<Document> all = ApplicationServer.sharedInstance().stored(documentClass);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	protected static Date daysFromNow(int days) {
		// 24L makes the product a long: with int, 30 days is 2,592,000,000 ms, which is above
		// Integer.MAX_VALUE.
		return new Date(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000);
	}

	/**
	 * synchronized keeps two threads from getting the same counter value.
	 */
	protected static synchronized String newRef() {
		// A clock part, then the counter: 4211 and call 3 give "REF42113".
		return "REF" + System.nanoTime() % 100000 + (++refs);
	}

	protected static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		// invokeAndWait blocks until the task ends, and throws an Error if called from the event
		// thread itself.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/** Runs the action on the event thread without waiting, for actions that show a modal dialog. */
	protected static void later(Runnable r) {
		// invokeAndWait would block here until the modal dialog closed, so the test could never
		// answer it.
		SwingUtilities.invokeLater(r);
	}

	/** The dialog showing now, or null. */
	private static JDialog shownDialog() throws Exception {
		return onEdt(() -> {
			// Hidden and disposed dialogs stay in getWindows, so only showing ones count.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			return null;
		});
	}

	/** The visible dialog, waited for. */
	protected static JDialog dialog() throws Exception {
		// Polls up to 200 times 50 ms, about 10 seconds.
		for (int i = 0; i < 200; i++) {
			JDialog found = shownDialog();
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		// fail throws; the return only satisfies the compiler.
		fail("no dialog shown");
		return null;
	}

	/** Waits until no dialog shows. */
	protected static void noDialog() throws Exception {
		// Same limit of about 10 seconds.
		for (int i = 0; i < 200; i++) {
			if (shownDialog() == null)
				return;
			Thread.sleep(50);
		}
		fail("a dialog stays shown");
	}

	/** The text the shown dialog says, its buttons left out. */
	protected static String dialogText() throws Exception {
		JDialog d = dialog();
		// The title is added so a message can be matched in either the labels or the title.
		return onEdt(() -> text(d.getContentPane()) + " " + d.getTitle());
	}

	private static String text(Component c) {
		StringBuilder s = new StringBuilder();
		if (c instanceof javax.swing.JLabel)
			s.append(((javax.swing.JLabel) c).getText()).append(' ');
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				s.append(text(child));
		return s.toString();
	}

	/** Types the text into the shown dialog's text field. */
	protected static void type(String text) throws Exception {
		JDialog d = dialog();
		onEdt(() -> {
			// The first text component in depth-first order; in a dialog with two fields, the
			// first one gets the text.
			JTextComponent field = find(d, JTextComponent.class, null);
			assertNotNull(field, "no text field in the dialog");
			field.setText(text);
			// postActionEvent fires the field's action as Enter does, so the dialog takes the
			// value.
			if (field instanceof javax.swing.JTextField)
				((javax.swing.JTextField) field).postActionEvent();
			return null;
		});
	}

	/** Presses the shown dialog's button of that text, then waits for that dialog to go. */
	protected static void press(String button) throws Exception {
		JDialog d = dialog();
		onEdt(() -> {
			AbstractButton b = find(d, AbstractButton.class, button);
			// The failure message lists the dialog's labels, to show which dialog was up instead.
			assertNotNull(b, "no button " + button + " in " + text(d.getContentPane()));
			b.doClick();
			return null;
		});
		// Waits about 10 seconds at most, and does not fail if the dialog is still showing.
		for (int i = 0; i < 200 && onEdt(d::isShowing); i++)
			Thread.sleep(50);
	}

	/** Selects the shown dialog's check box of that text. */
	protected static void check(String box) throws Exception {
		JDialog d = dialog();
		onEdt(() -> {
			// A missing box fails with NullPointerException.
			find(d, AbstractButton.class, box).setSelected(true);
			return null;
		});
	}

	/** Presses the button of that text in the document's window, without waiting. */
	protected void click(Document doc, String button) {
		// Not waited for, since the button may open a modal dialog; doc must have a window.
		later(() -> find(desktop.getWindow(doc).frame.getContentPane(), AbstractButton.class, button).doClick());
	}

	protected static <T extends Component> T find(Container root, Class<T> type, String text) {
		// Depth-first: a child's descendants are searched before its next sibling.
		for (Component c : root.getComponents()) {
			// With text null, the first component of the type matches; otherwise only a button
			// whose text equals it.
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
