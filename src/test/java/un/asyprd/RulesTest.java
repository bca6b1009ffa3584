/*
 * Drives documents through the desktop and checks what their rules leave on fields: contents
 * filled from lookups, enabled states and the exact list of messages. Each edit goes through set,
 * which runs the change on the event dispatch thread via onEdt, and each assertion reads the
 * fields after that call returns. Tests that need data on the server first store documents with
 * stored, usually under a fresh reference from newRef and an office code built from it. They then
 * open a new document with open and fill its keys in order.
 */
package un.asyprd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.server.ApplicationServer;
import un.asyprd.authorization.D_Authorization;
import un.asyprd.authorization.client.rules.R_ChkPaymentAcc;

/**
 * The checks that ask the application server, through the documents as the desktop opens them.
 */
class RulesTest extends DesktopTest {

	/**
	 * Opens a new document of the class at this index of DOCUMENTS in operation New and returns
	 * the document behind its window.
	 */
	Document open(int document) throws Exception {
		return onEdt(() -> desktop.open(DOCUMENTS[document], "New")).getDocument();
	}

	static void set(DataField f, Object value) throws Exception {
		onEdt(() -> f.tryToSetContent(value));
	}

	/** An authorization valid from ten days ago for a year, with these summary days and codes. */
	static Document authorization(String office, String ref, String days, String... commodities) {
		// The validity runs from daysFromNow(-10) to daysFromNow(365), so today lies inside it.
		// The origin, procedure extension and currency set here are the values the line
		// transaction test expects to see copied. Each commodity code becomes its own COM element;
		// with no codes, no element is added.
		return stored(DOCUMENTS[0], office, ref, a -> {
			a.ds("DAT").de("BEG").tryToSetContent(daysFromNow(-10));
			a.ds("DAT").de("END").tryToSetContent(daysFromNow(365));
			a.de("DAY").tryToSetContent(days);
			a.ds("CTY").ds("ORG").de("COD").tryToSetContent("CN");
			a.ds("CTY").ds("ORG").de("NAM").tryToSetContent("China");
			a.ds("CPC").de("EXT").tryToSetContent("4000");
			a.ds("CUR").de("COD").tryToSetContent("EUR");
			a.ds("CUR").de("NAM").tryToSetContent("Euro");
			SubDataSet com = (SubDataSet) a.ds("COM");
			for (String c : commodities) {
				DataSet d = com.createSubDocument();
				d.de("COD").tryToSetContent(c);
				com.add(d);
			}
		});
	}

	@Test
	void declarantCodeFillsItsNameOrSaysItIsIncorrect() throws Exception {
		// D001 resolves to a name, D999 gives one message on the code, and an empty code clears
		// both the name and the message.
		DataSet dec = open(0).ds("DEC");
		set(dec.de("COD"), "D001");
		assertEquals("Delta Customs Brokers", dec.de("NAM").getContent());
		set(dec.de("COD"), "D999");
		assertEquals(Collections.singletonList("Declarant code incorrect"), dec.de("COD").getMessages());
		set(dec.de("COD"), "");
		assertEquals("", dec.de("NAM").getContent());
		assertTrue(dec.de("COD").getMessages().isEmpty());
	}

	@Test
	void paymentAccountFillsItsHolderOrSaysWhyNot() throws Exception {
		Document doc = open(0);
		// Holder and declarant are filled before the account because the account messages compare
		// the account's codes with them.
		DataField acc = doc.ds("ACC").de("REF"), holder = doc.ds("AUT").ds("HOL").de("COD");
		set(holder, "C001");
		set(doc.ds("DEC").de("COD"), "D001");
		set(acc, "A100");
		assertEquals("Alpha Trading Ltd", doc.ds("ACC").de("HOL").getContent());
		assertTrue(acc.getMessages().isEmpty());
		// Each pair is an account reference and the only message expected for it once the
		// declarant is D002. The reference is passed as the assertion message, so a failure names
		// its case.
		String[][] cases = { { "A999", "Invalid payment account reference" }, { "A300", "This account is suspended" },
				{ "A200", "Account declarant code incompatible with declarant code" } };
		set(doc.ds("DEC").de("COD"), "D002");
		for (String[] c : cases) {
			set(acc, c[0]);
			assertEquals(Collections.singletonList(c[1]), acc.getMessages(), c[0]);
		}
		set(acc, "A100");
		set(holder, "C002");
		// Changing the holder alone puts the company message on the account field, and restoring
		// C001 removes it, so the account check also reacts to the holder.
		assertEquals(Collections.singletonList("Account company code incompatible with authorization holder code"), acc.getMessages());
		set(holder, "C001");
		assertTrue(acc.getMessages().isEmpty());
		set(acc, "");
		// Clearing the reference also clears the holder name that A100 filled.
		assertEquals("", doc.ds("ACC").de("HOL").getContent());

		// A document outside the desktop whose applyMiddleEvent answers every request with an
		// event carrying an IllegalStateException. The rule is added by hand for DATA_VERIFY and
		// meets a failed lookup: the reference then gets no message and the holder name stays
		// null.
		Document unanswered = new D_Authorization() {
			private static final long serialVersionUID = 1L;

			@Override
			public TransactionEvent applyMiddleEvent(int id, DataSet source) {
				return new TransactionEvent(null, new IllegalStateException("no server"));
			}
		};
		DataField ref = unanswered.ds("ACC").de("REF");
		ref.addRule(new R_ChkPaymentAcc(), KernelEventConstants.DATA_VERIFY);
		ref.tryToSetContent("A100");
		assertTrue(ref.getMessages().isEmpty());
		assertEquals(null, unanswered.ds("ACC").de("HOL").getContent());
	}

	@Test
	void authorizationReferenceAlreadyStoredAtTheOfficeIsNotUnique() throws Exception {
		// An authorization with this reference exists at CUO01 only. With the office CUO02 the
		// reference passes; switching the office to CUO01 then puts the same uniqueness message on
		// both keys.
		String ref = newRef();
		authorization("CUO01", ref, "30");
		Document doc = open(0);
		set(doc.ds("CUO").de("COD"), "CUO02");
		set(doc.ds("AUT").de("REF"), ref);
		assertTrue(doc.ds("AUT").de("REF").getMessages().isEmpty());
		set(doc.ds("CUO").de("COD"), "CUO01");
		String unique = "Authorization reference number is not unique at this Customs Office";
		assertEquals(Collections.singletonList(unique), doc.ds("CUO").de("COD").getMessages());
		assertEquals(Collections.singletonList(unique), doc.ds("AUT").de("REF").getMessages());
	}

	@Test
	void lineTransactionAuthorizationIsCheckedAndItsDefaultsCopied() throws Exception {
		String ref = newRef(), office = "O" + ref;
		Document doc = open(1);
		DataField autRef = doc.ds("AUT").de("REF");
		set(doc.ds("CUO").de("COD"), office);
		set(autRef, ref);
		assertEquals(Collections.singletonList("Invalid authorization reference"), autRef.getMessages());

		// A second authorization under ref + X whose validity ran from 400 days ago to yesterday;
		// it is refused with the same message as a reference never stored.
		stored(DOCUMENTS[0], office, ref + "X", a -> {
			a.ds("DAT").de("BEG").tryToSetContent(daysFromNow(-400));
			a.ds("DAT").de("END").tryToSetContent(daysFromNow(-1));
			a.de("DAY").tryToSetContent("30");
		});
		set(autRef, ref + "X");
		assertEquals(Collections.singletonList("Invalid authorization reference"), autRef.getMessages());

		// Once a current authorization is stored, the same reference passes and its origin name,
		// procedure extension and currency are copied into the line, the currency under INV.
		authorization(office, ref, "30");
		set(autRef, ref);
		assertTrue(autRef.getMessages().isEmpty());
		assertEquals("China", doc.ds("CTY").ds("ORG").de("NAM").getContent());
		assertEquals("4000", doc.ds("CPC").de("EXT").getContent());
		assertEquals("EUR", doc.ds("INV").ds("CUR").de("COD").getContent());
		// Dates are compared within 60000 ms, one minute, because this daysFromNow call and the
		// one that stored the start date run at different moments.
		assertEquals(daysFromNow(-10).getTime(), ((java.util.Date) doc.ds("AUT").ds("DAT").de("BEG").getContent()).getTime(), 60000);
	}

	@Test
	void summaryDeclarationIsOverdueAfterDayDaysWithoutOne() throws Exception {
		String ref = newRef(), office = "O" + ref;
		// The summary period is 5 days on an authorization that began 10 days ago, and no summary
		// declaration is stored yet, so the reference is reported overdue.
		authorization(office, ref, "5");
		Document doc = open(1);
		DataField autRef = doc.ds("AUT").de("REF");
		set(doc.ds("CUO").de("COD"), office);
		set(autRef, ref);
		assertEquals(Collections.singletonList("Periodical summary declaration is overdue"), autRef.getMessages());
		// Storing an empty document of DOCUMENTS[4] under the same office and reference is enough.
		// Clearing and setting the reference again makes its check run once more and find that
		// document.
		stored(DOCUMENTS[4], office, ref, s -> {
		});
		set(autRef, "");
		set(autRef, ref);
		assertTrue(autRef.getMessages().isEmpty());
	}

	@Test
	void tariffCodeIsCheckedAndItsUnitsRequired() throws Exception {
		String ref = newRef(), office = "O" + ref;
		// Only commodity 0101 is authorized. The codes are tried in order: 0101 is too short
		// (message on COD), 99999900 has 8 digits but is unknown (message on PRE), and 01012100
		// begins with 0101 and passes.
		authorization(office, ref, "30", "0101");
		Document doc = open(1);
		DataSet tar = doc.ds("TAR");
		set(doc.ds("CUO").de("COD"), office);
		set(doc.ds("AUT").de("REF"), ref);
		set(tar.de("PRE"), "00");
		set(tar.de("COD"), "0101");
		assertEquals(Collections.singletonList("Commodity code should be 8 digits long"), tar.de("COD").getMessages());
		set(tar.de("COD"), "99999900");
		assertEquals(Collections.singletonList("Tariff code incorrect"), tar.de("PRE").getMessages());
		set(tar.de("COD"), "01012100");
		assertTrue(tar.de("COD").getMessages().isEmpty());
		// The accepted code fills the statistical unit NMB and the first supplementary unit KGM.
		// It enables the statistical number, leaves the second supplementary number disabled, and
		// requires the statistical number until a value such as 3 is set.
		assertEquals("NMB", tar.ds("STA").de("UOM").getContent());
		assertEquals("KGM", tar.ds("SUP").ds("FST").de("COD").getContent());
		assertTrue(tar.ds("STA").de("NBR").isEnabled());
		assertFalse(tar.ds("SUP").ds("SND").de("NBR").isEnabled());
		assertEquals(Arrays.asList("Statistical Units, input required"), tar.ds("STA").de("NBR").getMessages());
		set(tar.ds("STA").de("NBR"), new java.math.BigDecimal(3));
		assertTrue(tar.ds("STA").de("NBR").getMessages().isEmpty());
		set(tar.de("COD"), "84713000");
		// 84713000 has a valid length but lies outside the authorized 0101, and setting it
		// disables the statistical number again.
		assertEquals(Collections.singletonList("Commodity code not authorized"), tar.de("COD").getMessages());
		assertFalse(tar.ds("STA").de("NBR").isEnabled());
	}

	@Test
	void undoCloseShiftIsRefusedWithoutAClosedShiftOrWithLinesInTheCurrentOne() throws Exception {
		String ref = newRef(), office = "O" + ref;
		// A daybook with no lines and no closed shift: opening it for Undo Close Shift shows an
		// error dialog, which is read and then dismissed.
		Document daybook = stored(DOCUMENTS[2], office, null, d -> {
		});
		later(() -> desktop.openStored(daybook, "Undo Close Shift"));
		assertTrue(dialogText().contains("ERROR: There is no shift that can be reopened"));
		press("OK");

		((KNumberedSubDataSet) daybook.ds("ITM")).addNext();
		ApplicationServer.sharedInstance().finalAction(daybook, daybook.getOperation("Close Shift"));
		authorization(office, ref, "30");
		stored(DOCUMENTS[3], office, ref, s -> s.ds("SER").de("INI").tryToSetContent("1"));
		stored(DOCUMENTS[1], office, ref, l -> {
		});
		// Reads the daybook back from the server by store id; its shift number SFT is 1 after the
		// close, and undoing the close is now refused because of the line transaction.
		Document closed = ApplicationServer.sharedInstance().stored(DOCUMENTS[2]).stream()
				.filter(d -> d.getStoreId() == daybook.getStoreId()).findFirst().get();
		assertEquals(1, closed.ds("NBR").de("SFT").getInt());
		later(() -> desktop.openStored(closed, "Undo Close Shift"));
		assertTrue(dialogText().contains("line transactions have been created in current shift"));
		press("OK");
	}

	@Test
	void secondSerialNumberingOfAnOfficeAndReferenceIsNotStored() throws Exception {
		String ref = newRef();
		// The first serial numbering for CUO01 and this reference is stored, and the stored count
		// is taken after it.
		stored(DOCUMENTS[3], "CUO01", ref, s -> s.ds("SER").de("INI").tryToSetContent("1"));
		int count = ApplicationServer.sharedInstance().stored(DOCUMENTS[3]).size();
		Document doc = open(3);
		set(doc.ds("CUO").de("COD"), "CUO01");
		set(doc.ds("AUT").de("REF"), ref);
		// The New action on a second document with the same keys returns false and leaves the key
		// message on AUT REF, and the stored count does not change.
		assertFalse(onEdt(() -> desktop.finalAction(doc, doc.getOperation("New"), null)));
		assertEquals(Collections.singletonList("Document keys (Customs office code and Authorization reference) are not unique"),
				doc.ds("AUT").de("REF").getMessages());
		assertEquals(count, ApplicationServer.sharedInstance().stored(DOCUMENTS[3]).size());
	}
}
