/*
 * Drives the document pages through their Swing components. Text fields are found by position and
 * buttons by text, and then the test checks the document fields, the rules' results and what the
 * pages show. Dialogs raised by an action are answered from the test thread with the helpers of
 * DesktopTest, and actions that open a modal dialog are clicked through later.
 */
package un.asyprd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;
import un.asyprd.authorization.client.VP_Commodity;

/**
 * Pages that bind: what is typed reaches the document and its rules, what the rules set shows.
 */
class PagesTest extends DesktopTest {

	/** The page's component at the point where the page lays it out. */
	static JTextComponent field(KVisualPage page, int x, int y) {
		// Matches the exact x and y of the layout, so moving a field on its page breaks the
		// lookup. Returns null when no text component sits at that point.
		for (Component c : page.getComponents())
			if (c instanceof JTextComponent && c.getX() == x && c.getY() == y)
				return (JTextComponent) c;
		return null;
	}

	/** Types the text into the field and presses Enter. */
	static void enter(JTextComponent field, String text) throws Exception {
		onEdt(() -> {
			// Setting the text and posting the action event acts like Enter, which makes the page
			// push the text into the document. The cast requires a JTextField.
			field.setText(text);
			((javax.swing.JTextField) field).postActionEvent();
			return null;
		});
	}

	/**
	 * Finds the button by its exact text anywhere in the document window's content pane, or null.
	 */
	JButton button(Document doc, String text) {
		return find(desktop.getWindow(doc).frame.getContentPane(), JButton.class, text);
	}

	@Test
	void officeCodeTypedFillsItsNameAndNameStaysReadOnly() throws Exception {
		// On the line transaction's first page the office code field lies at 20,80 and its name at
		// 100,80.
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[1], "New"));
		KVisualPage page = vd.getPages().get(0);
		enter(field(page, 20, 80), "CUO02");
		assertEquals("CUO02", vd.getDocument().ds("CUO").de("COD").getContent());
		// A known code fills the name, and the name field stays disabled; an unknown code such as
		// XX empties it.
		assertEquals("Airport Customs Office", field(page, 100, 80).getText());
		assertFalse(field(page, 100, 80).isEnabled());
		enter(field(page, 20, 80), "XX");
		assertEquals("", field(page, 100, 80).getText());
	}

	@Test
	void dateIsTypedAsDayMonthYearAndAnUntouchedDateKeepsItsTime() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[0], "New"));
		JTextComponent from = field(vd.getPages().get(0), 575, 160);
		DataField beg = vd.getDocument().ds("DAT").de("BEG");
		// Dates are typed as dd/MM/yyyy. An impossible date such as 31/02/2026 is refused, and the
		// field shows the last good date again.
		enter(from, "31/01/2026");
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("31/01/2026"), beg.getContent());
		enter(from, "31/02/2026");
		assertEquals("31/01/2026", from.getText());
		// BEG is then set to a date with a time of day. Entering the text shown unchanged must not
		// replace it with midnight, so BEG still equals now.
		Date now = new Date();
		onEdt(() -> beg.tryToSetContent(now));
		enter(from, from.getText());
		assertEquals(now, beg.getContent());
	}

	@Test
	void companyCodeTypedShowsItsNameOrAnError() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[0], "New"));
		KVisualPage page = vd.getPages().get(0);
		// On the authorization's first page the company code lies at 20,200 and its name at
		// 130,200.
		JTextComponent code = field(page, 20, 200), name = field(page, 130, 200);
		enter(code, "C001");
		assertEquals("Alpha Trading Ltd", name.getText());
		assertFalse(vd.getDocument().ds("AUT").ds("HOL").de("NAM").isEnabled());
		// An unknown code puts the error text in the code field's tool tip. Blanking the code
		// clears both the name and the tool tip.
		enter(code, "C777");
		assertEquals("Company code incorrect", code.getToolTipText());
		enter(code, "");
		assertEquals("", name.getText());
		assertEquals(null, code.getToolTipText());
	}

	@Test
	void exportAndImportFlagsAreSetByClickingThem() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[0], "New"));
		String[][] flags = { { "EXP", "Valid for Export" }, { "IMP", "Valid for Import" } };
		// Each check box must be enabled, and a click must store 1 in EXP or IMP.
		for (String[] f : flags) {
			AbstractButton button = find(vd.getPages().get(0), AbstractButton.class, f[1]);
			assertTrue(button.isEnabled(), f[1]);
			onEdt(() -> {
				button.doClick();
				return null;
			});
			assertEquals("1", vd.getDocument().de(f[0]).getContent(), f[1]);
		}
	}

	@Test
	void commodityButtonsAreEnabledOnlyOnTheCommoditiesPage() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[0], "New"));
		Document doc = vd.getDocument();
		// The commodity buttons are enabled only while form 1, the commodity list, is selected;
		// they are disabled on form 0.
		assertFalse(button(doc, "Add commodity").isEnabled());
		onEdt(() -> {
			vd.setSelectedForm(1);
			return null;
		});
		assertTrue(button(doc, "Add commodity").isEnabled());
		assertTrue(button(doc, "Delete commodity").isEnabled());
		onEdt(() -> {
			vd.setSelectedForm(0);
			return null;
		});
		assertFalse(button(doc, "Delete commodity").isEnabled());
	}

	@Test
	void addCommodityRefusesEachWrongCodeAndAddsAGoodOne() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[0], "New"));
		Document doc = vd.getDocument();
		SubDataSet com = (SubDataSet) doc.ds("COM");
		onEdt(() -> {
			vd.setSelectedForm(1);
			return null;
		});
		// Add commodity opens a modal input dialog. Each refused code shows an error dialog, and
		// its OK returns to the input dialog for the next try.
		later(() -> button(doc, "Add commodity").doClick());
		// The refusals are a blank code, a length other than 2, 4, 6, 8 or 10 digits, and a code
		// of a valid length that is not known.
		String[][] refusals = { { "", "Commodity code cannot be blank" },
				{ "123", "Commodity code must be 2, 4, 6, 8 or 10 digits" }, { "99", "Invalid commodity code" } };
		for (String[] r : refusals) {
			type(r[0]);
			press("OK");
			assertTrue(dialogText().contains(r[1]), r[1]);
			press("OK");
		}
		// 0101 is accepted, adds the single COM row and shows in the first table row.
		type("0101");
		press("OK");
		noDialog();
		assertEquals(1, com.countAll());
		assertEquals("0101", com.getAllAt(0).de("COD").getContent());
		JTable table = ((VP_Commodity) vd.getPages().get(1)).getTable();
		assertEquals("0101", table.getValueAt(0, 0));

		// With 0101 listed, 010121 is refused with the duplication message. Cancel then closes the
		// input and leaves one row.
		later(() -> button(doc, "Add commodity").doClick());
		type("010121");
		press("OK");
		assertTrue(dialogText().contains("Commodity code not allowed due to duplication"));
		press("OK");
		press("Cancel");
		noDialog();
		assertEquals(1, com.countAll());
	}

	@Test
	void deleteCommodityRemovesTheSelectedRowAfterConfirmation() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[0], "New"));
		Document doc = vd.getDocument();
		SubDataSet com = (SubDataSet) doc.ds("COM");
		// Two rows are put straight into COM, bypassing the input dialog, so deletion can be tried
		// on them.
		for (String code : new String[] { "01", "8471" }) {
			so.kernel.core.DataSet c = com.createSubDocument();
			c.de("COD").tryToSetContent(code);
			com.add(c);
		}
		JTable table = ((VP_Commodity) vd.getPages().get(1)).getTable();
		onEdt(() -> {
			vd.setSelectedForm(1);
			return null;
		});
		// With no row selected, delete only reports that. After row 1, which holds 8471, is
		// selected, Cancel keeps both rows and OK removes it, leaving 01 in row 0.
		later(() -> button(doc, "Delete commodity").doClick());
		assertTrue(dialogText().contains("No commodity code selected"));
		press("OK");
		onEdt(() -> {
			table.setRowSelectionInterval(1, 1);
			return null;
		});
		later(() -> button(doc, "Delete commodity").doClick());
		press("Cancel");
		assertEquals(2, com.countAll());
		later(() -> button(doc, "Delete commodity").doClick());
		press("OK");
		noDialog();
		assertEquals(1, com.countAll());
		assertEquals("01", table.getValueAt(0, 0));
	}

	@Test
	void addShiftShowsANumberedPageAndRemoveLastShiftTakesItAway() throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(DOCUMENTS[2], "New"));
		Document doc = vd.getDocument();
		// Adding a shift gives form 1 a second page whose titled border reads Shift Number 2.
		onEdt(() -> {
			button(doc, "Add shift").doClick();
			return null;
		});
		List<KVisualPage> shifts = vd.getForms().get(1).getPages();
		assertEquals(2, shifts.size());
		String title = null;
		for (Component c : shifts.get(1).getComponents())
			if (((javax.swing.JComponent) c).getBorder() instanceof TitledBorder)
				title = ((TitledBorder) ((javax.swing.JComponent) c).getBorder()).getTitle();
		assertEquals("Shift Number 2", title);
		// Two removals still leave one shift page and one ITM row, so the first shift stays.
		onEdt(() -> {
			button(doc, "Remove last shift").doClick();
			button(doc, "Remove last shift").doClick();
			return null;
		});
		assertEquals(1, vd.getForms().get(1).getPages().size());
		assertEquals(1, ((SubDataSet) doc.ds("ITM")).countAll());
	}
}
