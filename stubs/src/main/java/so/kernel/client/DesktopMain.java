// Stand-in for the desktop that hosts this module: it opens the documents named on its command
// line, runs their operations against the in-process server stand-in, and answers the requests
// their rules hand on (close, start, mail). Mail goes to an outbox folder, print to a print
// folder, both under the folder named by the system property asyprd.desktop.
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.kernel.server.ApplicationServer;
import so.swing.KOptionPane;

/**
 * Keeps one DocumentWindow per open document in the windows map: show fills it, while handle, the
 * frame-closed listener and save read or empty it. Opening runs in a fixed order. First prepare
 * sets the operation and host, has the DC_ controller register its rules, fires DOCUMENT_INIT and
 * stamps WDE. Then the VD_ window is attached, saved page state is loaded, pages are bound, window
 * rules are registered, GUI_DOCUMENT_INIT is fired and the shown page is announced. finalAction
 * returns false when verification or the prepare-to-send event is consumed, the document has
 * errors, or the server call throws; otherwise it fires OperationDoneEvent with the server's
 * answer.
 */
public class DesktopMain extends JFrame implements Document.DocumentHost {
	private static final long serialVersionUID = 1L;

	private static DesktopMain instance;

	private final JDesktopPane desktop = new JDesktopPane();
	private final Map<Document, DocumentWindow> windows = new LinkedHashMap<Document, DocumentWindow>();

	/** An open document window. */
	public static class DocumentWindow {
		public final JInternalFrame frame;
		public final KVisualDocument vd;
		public final Operation operation;
		final DataSet finderSelected;
		final Map<Integer, JButton> events = new LinkedHashMap<Integer, JButton>();

		DocumentWindow(KVisualDocument vd, Operation operation, DataSet finderSelected) {
			this.frame = new JInternalFrame(vd.getTitle() + " - " + operation.getClassName(), true, true, true, true);
			this.vd = vd;
			this.operation = operation;
			this.finderSelected = finderSelected;
		}
	}

	public static DesktopMain sharedInstance() {
		return instance;
	}

	/** A folder of the desktop's, made when missing. */
	public static File folder(String name) {
		File f = new File(System.getProperty("asyprd.desktop", System.getProperty("user.home") + "/.asyprd-desktop"), name);
		f.mkdirs();
		return f;
	}

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DesktopMain d = new DesktopMain(args);
				d.restore();
				d.setVisible(true);
			}
		});
	}

	/** A desktop with a menu of the named document classes. */
	public DesktopMain(String[] documentClasses) {
		super("Desktop");
		instance = this;
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				save();
				dispose();
				System.exit(0);
			}
		});
		JMenu documents = new JMenu("Documents");
		for (final String cls : documentClasses) {
			JMenu menu = new JMenu(newVisualDocument(cls).getTitle());
			for (final Operation op : newDocument(cls).getOperations())
				if (op.getMode() == Document.EMPTY)
					menu.add(item(op.getClassName(), new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							open(cls, op.getClassName());
						}
					}));
			menu.add(item("Find", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					finder(cls);
				}
			}));
			documents.add(menu);
		}
		JMenuBar bar = new JMenuBar();
		bar.add(documents);
		setJMenuBar(bar);
		setContentPane(desktop);
		setSize(1200, 900);
	}

	private static JMenuItem item(String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		return item;
	}

	// ---------------------------------------------------------------- opening documents

	public static Document newDocument(String className) {
		return (Document) create(className);
	}

	private static Object create(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The class of the package's client part: un.x.D_Name gives un.x.client.DC_Name. */
	private static String client(String documentClass, String prefix) {
		int dot = documentClass.lastIndexOf('.');
		return documentClass.substring(0, dot) + ".client." + prefix + documentClass.substring(dot + 3);
	}

	private static KVisualDocument newVisualDocument(String documentClass) {
		return (KVisualDocument) create(client(documentClass, "VD_"));
	}

	/** Opens the document in the operation: its controller's rules, DOCUMENT_INIT, WDE today. */
	private ClientDocument prepare(Document doc, String operation) {
		doc.setOperationClassName(operation);
		doc.setHost(this);
		ClientDocument dc = (ClientDocument) create(client(doc.getClass().getName(), "DC_"));
		dc.initRules(doc);
		doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_INIT));
		if (doc.de("WDE") != null)
			doc.de("WDE").tryToSetContent(new Date());
		return dc;
	}

	/** Opens a new document of the class in the operation, in a window. */
	public KVisualDocument open(String className, String operation) {
		return open(newDocument(className), operation, null, null);
	}

	/** Opens a stored document chosen in the finder in the operation, in a window. */
	public KVisualDocument openStored(Document stored, String operation) {
		return open(stored, operation, stored, null);
	}

	private KVisualDocument open(Document doc, String operation, DataSet finderSelected, DesktopInputStream saved) {
		ClientDocument dc = prepare(doc, operation);
		KVisualDocument vd = newVisualDocument(doc.getClass().getName());
		vd.attachDocument(doc);
		if (saved != null)
			try {
				for (KVisualPage p : vd.getPages())
					p.loadDesktop(saved);
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		vd.bindPages();
		dc.initRules(doc, vd);
		doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
		show(doc, new DocumentWindow(vd, doc.getOperation(operation), finderSelected));
		vd.pageShown();
		return vd;
	}

	private void show(final Document doc, final DocumentWindow w) {
		JPanel buttons = new JPanel();
		JButton action = new JButton(w.operation.getHumanName());
		action.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finalAction(doc, w.operation, w.finderSelected);
			}
		});
		buttons.add(action);
		for (final Operation ev : doc.getEvents()) {
			JButton b = new JButton(ev.getHumanName());
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doc.fire(new KernelEvent(doc, ev.getID()));
				}
			});
			buttons.add(b);
			w.events.put(ev.getID(), b);
		}
		w.frame.getContentPane().add(buttons, BorderLayout.NORTH);
		w.frame.getContentPane().add(w.vd, BorderLayout.CENTER);
		w.frame.pack();
		w.frame.setSize(Math.min(w.frame.getWidth(), 1100), Math.min(w.frame.getHeight(), 780));
		w.frame.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				windows.remove(doc);
			}
		});
		windows.put(doc, w);
		refresh(doc);
		desktop.add(w.frame);
		w.frame.setVisible(true);
	}

	public DocumentWindow getWindow(Document doc) {
		return windows.get(doc);
	}

	public List<DocumentWindow> getDocumentWindows() {
		return new ArrayList<DocumentWindow>(windows.values());
	}

	private void refresh(Document doc) {
		DocumentWindow w = windows.get(doc);
		if (w != null)
			for (Map.Entry<Integer, JButton> b : w.events.entrySet())
				b.getValue().setEnabled(doc.isEnabledOperationEvent(b.getKey()));
	}

	// ---------------------------------------------------------------- final actions and finder

	/**
	 * Verifies the document, asks its rules whether it may be sent, sends it to the server and
	 * tells the document the server's answer. Returns whether the server did the action.
	 */
	public boolean finalAction(Document doc, Operation action, DataSet finderSelected) {
		KernelEvent verify = new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY);
		doc.fire(verify);
		if (verify.isConsumed() || doc.hasErrors())
			return false;
		PrepareDocumentToSendEvent prepare = new PrepareDocumentToSendEvent(doc, action, finderSelected);
		doc.fire(prepare);
		if (prepare.isConsumed())
			return false;
		CommitedServerEvent answer;
		try {
			answer = ApplicationServer.sharedInstance().finalAction(doc, action);
		} catch (RuntimeException e) {
			KOptionPane.showMessageDialog(this, e.getMessage());
			return false;
		}
		doc.fire(new OperationDoneEvent(doc, action, answer));
		return true;
	}

	/** Runs an operation with no window on a stored document chosen in the finder. */
	public boolean direct(Document stored, String operation) {
		Document doc = newDocument(stored.getClass().getName());
		doc.setStoreId(stored.getStoreId());
		prepare(doc, operation);
		return finalAction(doc, doc.getOperation(operation), stored);
	}

	/** Lists the stored documents of the class with the operations the finder offers. */
	public void finder(final String className) {
		final JInternalFrame frame = new JInternalFrame("Find - " + newVisualDocument(className).getTitle(), true, true);
		final DefaultListModel<Document> found = new DefaultListModel<Document>();
		final JList<Document> list = new JList<Document>(found);
		list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public java.awt.Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected,
					boolean focus) {
				return super.getListCellRendererComponent(l, describe((Document) value), index, selected, focus);
			}
		});
		final Runnable reload = new Runnable() {
			public void run() {
				found.clear();
				for (Document d : ApplicationServer.sharedInstance().stored(className))
					found.addElement(d);
			}
		};
		reload.run();
		JPanel buttons = new JPanel();
		for (final Operation op : newDocument(className).getOperations())
			if (op.getMode() != Document.EMPTY) {
				JButton b = new JButton(op.getClassName());
				b.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Document d = list.getSelectedValue();
						if (d == null)
							return;
						if (op.getMode() == Document.FINDER_WINDOW)
							openStored(d, op.getClassName());
						else
							direct(d, op.getClassName());
						reload.run();
					}
				});
				buttons.add(b);
			}
		frame.getContentPane().add(buttons, BorderLayout.NORTH);
		frame.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		frame.setSize(new Dimension(600, 400));
		desktop.add(frame);
		frame.setVisible(true);
	}

	/** A line of the finder: the document's office, reference and other keys. */
	static String describe(Document d) {
		StringBuilder s = new StringBuilder(String.valueOf(d.getStoreId()));
		String[][] keys = { { "CUO", "COD" }, { "AUT", "REF" }, { "DYB", "STA" }, { null, "DAT" }, { null, "LIN" } };
		for (String[] k : keys) {
			DataSet ds = k[0] == null ? d : d.ds(k[0]);
			if (ds != null && ds.de(k[1]) != null)
				s.append(" | ").append(ds.de(k[1]).getString(""));
		}
		if (ApplicationServer.sharedInstance().isRegistered(d))
			s.append(" | Registered");
		return s.toString();
	}

	// ---------------------------------------------------------------- requests of the documents

	public void handle(KernelEvent e) {
		Document doc = (Document) e.getSource();
		if (e instanceof DoCloseEvent) {
			DocumentWindow w = windows.remove(doc);
			if (w != null)
				w.frame.dispose();
		} else if (e instanceof StartOperationEvent)
			open(((StartOperationEvent) e).getDocumentClassName(), ((StartOperationEvent) e).getOperationClassName());
		else if (e instanceof SendMailEvent)
			mail((SendMailEvent) e);
		else if (e.getID() == KernelEventConstants.DESKTOP_REQUEST)
			refresh(doc);
	}

	/** Writes the mail in the outbox folder, each attached document in a file beside it. */
	private void mail(SendMailEvent mail) {
		File outbox = folder("outbox");
		String name = "mail-" + System.currentTimeMillis();
		try (PrintWriter out = new PrintWriter(new File(outbox, name + ".txt"), "UTF-8")) {
			out.println("To: " + String.join(", ", mail.getTo()));
			out.println("Subject: " + mail.getSubject());
			for (int i = 0; i < mail.getAttachments().size(); i++) {
				String file = name + "-" + (i + 1) + ".ser";
				try (ObjectOutputStream att = new ObjectOutputStream(new FileOutputStream(new File(outbox, file)))) {
					att.writeObject(mail.getAttachments().get(i));
				}
				out.println("Attachment: " + file);
			}
			out.println();
			out.println(mail.getContent());
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	// ---------------------------------------------------------------- saved desktop

	/** Saves the open document windows: each one's document, then each page's own state. */
	public void save() {
		try (DesktopOutputStream out = new DesktopOutputStream(new FileOutputStream(new File(folder(""), "desktop.ser")))) {
			out.writeInt(windows.size());
			for (DocumentWindow w : windows.values()) {
				out.writeObject(w.operation.getClassName());
				out.writeObject(w.vd.getDocument());
				for (KVisualPage p : w.vd.getPages())
					p.saveDesktop(out);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reopens the windows saved on the last exit. */
	public void restore() {
		File saved = new File(folder(""), "desktop.ser");
		if (!saved.exists())
			return;
		try (DesktopInputStream in = new DesktopInputStream(new FileInputStream(saved))) {
			for (int n = in.readInt(); n > 0; n--) {
				String operation = (String) in.readObject();
				open((Document) in.readObject(), operation, null, in);
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		saved.delete();
	}
}
