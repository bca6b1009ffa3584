/*
 * Drives each operation through a document window or the finder, then checks the server's stored
 * documents, the windows left open and the files written under the temporary home. Each test takes
 * fresh references from newRef so its stored documents stay apart from other tests'. Actions that
 * raise a modal dialog are started with click or later, and the dialog is then read, checked and
 * answered from the test thread.
 */
package un.asyprd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.server.ApplicationServer;

/**
 * Operations as a user runs them: final actions with their end-of-transaction dialog, the finder's
 * actions, printing, mail and the saved desktop.
 */
class OperationsTest extends DesktopTest {

	/**
	 * Opens the document class at that index of DOCUMENTS in New. Index 0 is Authorization, 1 Line
	 * Transaction, 2 Daybook, 3 Serial Line Numbering and 4 Summary Declaration.
	 */
	Document open(int document) throws Exception {
		return onEdt(() -> desktop.open(DOCUMENTS[document], "New")).getDocument();
	}

	/**
	 * Sets the field on the event thread. A null seg means a field directly on the document, such
	 * as LIN or TIM.
	 */
	static void set(Document doc, String seg, String field, Object value) throws Exception {
		onEdt(() -> (seg == null ? doc : doc.ds(seg)).de(field).tryToSetContent(value));
	}

	/**
	 * Scans the stored documents of the class for that store id and returns null when none
	 * matches; the delete tests use the null to see a document gone.
	 */
	static Document find(String documentClass, int storeId) {
		for (Document d : ApplicationServer.sharedInstance().stored(documentClass))
			if (d.getStoreId() == storeId)
				return d;
		return null;
	}

	/**
	 * Counts the open document windows whose frame title equals the text exactly.
	 */
	int windows(String title) throws Exception {
		return onEdt(() -> (int) desktop.getDocumentWindows().stream().filter(w -> w.frame.getTitle().equals(title)).count());
	}

	@Test
	void storeAuthorizationThenPrintMailAndCloseAndNew() throws Exception {
		String ref = newRef();
		Document doc = open(0);
		set(doc, "CUO", "COD", "CUO01");
		set(doc, "AUT", "REF", ref);
		// Store runs the New operation. click does not wait, because the end-of-transaction dialog
		// that follows is modal and would block the test thread.
		click(doc, "Store");
		assertTrue(dialogText().contains("Store is done."));
		// Checking the condensed print and the mail option, typing a recipient and pressing Close
		// and new must store the document, write two files into print and one mail text into
		// outbox.
		check("Print Authorization, condensed");
		check("e-Mail to:");
		type("customs@example.org");
		press("Close and new");
		// Close and new disposes this window and leaves exactly one fresh window titled
		// Authorization - New.
		assertNull(desktop.getWindow(doc));
		assertEquals(1, windows("Authorization - New"));
		assertEquals(ref, last(DOCUMENTS[0]).ds("AUT").de("REF").getContent());
		assertEquals(2, new File(home, "print").list().length);
		// The mail is a .txt file in outbox. Its header lines give the typed recipient, the
		// subject and an attachment line.
		File[] mails = new File(home, "outbox").listFiles((d, n) -> n.endsWith(".txt"));
		String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(mail.startsWith("To: customs@example.org\nSubject: Subject\nAttachment: "), mail);
	}

	@Test
	void storeSerialNumberingAndSummaryDeclarationThenClose() throws Exception {
		String ref = newRef();
		Document serial = open(3);
		set(serial, "CUO", "COD", "CUO01");
		set(serial, "AUT", "REF", ref);
		set(serial, "SER", "INI", "1");
		// The numbering's end-of-transaction dialog is answered with Close and no option checked,
		// so it adds nothing to print.
		click(serial, "Store");
		press("Close");
		assertNull(desktop.getWindow(serial));
		assertEquals(ref, last(DOCUMENTS[3]).ds("AUT").de("REF").getContent());

		Document summary = open(4);
		set(summary, "CUO", "COD", "CUO01");
		set(summary, "AUT", "REF", ref);
		click(summary, "Store");
		// Only the condensed print is checked for the summary, so print holds one file at the end;
		// TIM is filled in by the store itself.
		check("Print document, condensed");
		press("Close");
		assertNull(desktop.getWindow(summary));
		assertNotNull(last(DOCUMENTS[4]).de("TIM").getContent());
		assertEquals(1, new File(home, "print").list().length);
	}

	@Test
	void lineTransactionTakesItsLineFromTheSerialNumberingAndItsShiftFromTheOpenDaybook() throws Exception {
		String ref = newRef(), office = "O" + ref;
		// Stores an authorization for this office and reference through RulesTest, so the line
		// transaction has one to refer to.
		RulesTest.authorization(office, ref, "30");
		Document doc = open(1);
		set(doc, "CUO", "COD", office);
		set(doc, "AUT", "REF", ref);
		// The first store is refused because this office and reference have no serial line
		// numbering. After one is stored, the next store is refused because no daybook is open.
		click(doc, "Store");
		assertTrue(dialogText().contains("There is no serial line numbering"));
		press("OK");
		// A numbering starting at 5 gives the first line the number 5. The second store takes 6,
		// which also becomes the numbering's CUR.
		stored(DOCUMENTS[3], office, ref, s -> s.ds("SER").de("INI").tryToSetContent("5"));
		click(doc, "Store");
		assertTrue(dialogText().contains("There is no open daybook"));
		press("OK");
		// An empty fill is enough here: a daybook stored through New counts as open and gives the
		// line shift 1.
		stored(DOCUMENTS[2], office, null, d -> {
		});
		click(doc, "Store");
		assertTrue(dialogText().contains("Store is done."));
		// Keep open leaves the window, so the same doc shows the line, shift and time that the
		// store set.
		press("Keep open");
		assertEquals("5", doc.de("LIN").getContent());
		assertEquals("1", doc.de("SFT").getContent());
		assertNotNull(doc.de("TIM").getContent());
		click(doc, "Store");
		press("Close");
		assertEquals("6", last(DOCUMENTS[1]).de("LIN").getContent());
		assertEquals("6", last(DOCUMENTS[3]).ds("SER").de("CUR").getContent());
	}

	@Test
	void daybookOpensClosesAShiftUndoesItAndCloses() throws Exception {
		String office = "O" + newRef();
		Document doc = open(2);
		set(doc, "CUO", "COD", office);
		// Open daybook is the New operation's button. The store fills the daybook's opening date
		// and the opening time of shift 1.
		click(doc, "Open daybook");
		press("Keep open");
		KNumberedSubDataSet shifts = (KNumberedSubDataSet) doc.ds("ITM");
		assertNotNull(doc.ds("DYB").de("DOO").getContent());
		assertNotNull(shifts.at(1).ds("SFT").de("TOO").getContent());
		int id = last(DOCUMENTS[2]).getStoreId();

		// Close Shift runs in a window opened on the stored daybook found by its id. A second
		// shift is added first, so closing leaves shift 1 with a closing time and shift 2 with an
		// opening time.
		Document shift = onEdt(() -> desktop.openStored(find(DOCUMENTS[2], id), "Close Shift")).getDocument();
		click(shift, "Add shift");
		click(shift, "Close Shift");
		press("Keep open");
		KNumberedSubDataSet two = (KNumberedSubDataSet) shift.ds("ITM");
		assertNotNull(two.at(1).ds("SFT").de("TOC").getContent());
		assertNotNull(two.at(2).ds("SFT").de("TOO").getContent());
		// NBR SFT is read from the server's stored copy, not from the window's document.
		assertEquals(1, find(DOCUMENTS[2], id).ds("NBR").de("SFT").getInt());

		// After Undo Close Shift the stored daybook has one shift again, back to OPEN; the shift
		// added before the close is gone.
		Document undo = onEdt(() -> desktop.openStored(find(DOCUMENTS[2], id), "Undo Close Shift")).getDocument();
		click(undo, "Undo Close Shift");
		press("Close");
		Document reopened = find(DOCUMENTS[2], id);
		assertEquals(1, ((KNumberedSubDataSet) reopened.ds("ITM")).countDocuments());
		assertEquals(ApplicationServer.OPEN, ((KNumberedSubDataSet) reopened.ds("ITM")).at(1).ds("SFT").de("STA").getContent());

		// Close Daybook fills the closing date in the window and sets the stored daybook's status
		// to CLOSED.
		Document close = onEdt(() -> desktop.openStored(find(DOCUMENTS[2], id), "Close Daybook")).getDocument();
		click(close, "Close Daybook");
		press("Keep open");
		assertNotNull(close.ds("DYB").de("DOC").getContent());
		assertEquals(ApplicationServer.CLOSED, find(DOCUMENTS[2], id).ds("DYB").de("STA").getContent());
	}

	@Test
	void authorizationIsModifiedRegisteredAndDeletedFromTheFinder() throws Exception {
		// stored goes straight to the server's New final action, so only Modify, Register and
		// Delete go through the desktop here.
		Document stored = stored(DOCUMENTS[0], "CUO01", newRef(), a -> {
		});
		int id = stored.getStoreId();
		Document modify = onEdt(() -> desktop.openStored(stored, "Modify")).getDocument();
		set(modify, "ISS", "NAM", "Director");
		click(modify, "Update");
		assertTrue(dialogText().contains("Update is done."));
		press("Close");
		assertEquals("Director", find(DOCUMENTS[0], id).ds("ISS").de("NAM").getContent());

		// Register and Delete are finder direct actions. They run through later because each one
		// shows a modal dialog.
		later(() -> desktop.direct(find(DOCUMENTS[0], id), "Register"));
		assertTrue(dialogText().contains("Direct register from Stored is done."));
		press("Close");
		assertTrue(ApplicationServer.sharedInstance().isRegistered(find(DOCUMENTS[0], id)));

		later(() -> desktop.direct(find(DOCUMENTS[0], id), "Delete"));
		// The delete confirmation names the office and reference. Cancel must keep the document,
		// and only OK removes it from the server's store.
		assertTrue(dialogText().contains("Do you want to delete authorization: CUO01, " + stored.ds("AUT").de("REF").getContent()));
		press("Cancel");
		noDialog();
		assertNotNull(find(DOCUMENTS[0], id));
		later(() -> desktop.direct(find(DOCUMENTS[0], id), "Delete"));
		press("OK");
		noDialog();
		assertNull(find(DOCUMENTS[0], id));
	}

	@Test
	void lineTransactionAndSerialNumberingAreDeletedOnlyWhenConfirmed() throws Exception {
		String ref = newRef(), office = "O" + ref;
		RulesTest.authorization(office, ref, "30");
		// A daybook and a numbering are stored before the line transaction, because storing a line
		// needs both, as the test above shows.
		stored(DOCUMENTS[2], office, null, d -> {
		});
		Document serial = stored(DOCUMENTS[3], office, ref, s -> s.ds("SER").de("INI").tryToSetContent("1"));
		Document line = stored(DOCUMENTS[1], office, ref, l -> {
		});
		// Each case pairs the class, used for the lookup by store id, with the text its delete
		// confirmation must contain. The two texts separate office and reference differently.
		String[][] cases = { { DOCUMENTS[1], "Do you want to delete LineTransaction: " + office + " : " + ref },
				{ DOCUMENTS[3], "Do you want to delete serial document: " + office + ", " + ref } };
		Document[] docs = { line, serial };
		for (int i = 0; i < 2; i++) {
			Document d = docs[i];
			later(() -> desktop.direct(d, "Delete"));
			assertTrue(dialogText().contains(cases[i][1]), cases[i][1]);
			press("Cancel");
			noDialog();
			assertNotNull(find(cases[i][0], d.getStoreId()));
			later(() -> desktop.direct(d, "Delete"));
			press("OK");
			noDialog();
			assertNull(find(cases[i][0], d.getStoreId()));
		}
	}

	@Test
	void daybookWindowIsReopenedWithItsShiftPagesOnTheNextStart() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[2], "New"));
		Document doc = vd.getDocument();
		set(doc, "CUO", "COD", "CUO01");
		// The shift is added and the desktop saved in one event-thread call, so the saved window
		// already has its second shift page.
		onEdt(() -> {
			find(desktop.getWindow(doc).frame.getContentPane(), javax.swing.JButton.class, "Add shift").doClick();
			desktop.save();
			return null;
		});
		// A second DesktopMain restores from the same home. It must reopen exactly one window with
		// the office code and a shift page whose RNK is 2.
		DesktopMain next = onEdt(() -> new DesktopMain(DOCUMENTS));
		onEdt(() -> {
			next.restore();
			return null;
		});
		List<DesktopMain.DocumentWindow> reopened = next.getDocumentWindows();
		assertEquals(1, reopened.size());
		KVisualDocument again = reopened.get(0).vd;
		assertEquals("CUO01", again.getDocument().ds("CUO").de("COD").getContent());
		assertEquals(2, again.getForms().get(1).getPages().size());
		DataSet second = again.getForms().get(1).getPages().get(1).getAttachedDataSet();
		assertEquals(2, second.de("RNK").getInt());
		// No desktop.ser file is left in home after the restore.
		assertFalse(new File(home, "desktop.ser").exists());
	}
}
