/*
 * Opens each of the five document classes in New and checks the page count given beside it. It
 * also checks that no page is empty, that LNG was filled and that the window is showing.
 */
package un.asyprd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.core.Document;

/**
 * Each document opened in New from the desktop's menu: its window with all its pages, and the
 * rules its controller registers having run.
 */
class OpenDocumentsTest extends DesktopTest {

	/**
	 * Each CSV row pairs a document class with its page count. The two-page documents are
	 * Authorization, whose second page lists commodities, and Daybook, whose second form holds the
	 * shift pages.
	 */
	@ParameterizedTest
	@CsvSource({ "un.asyprd.authorization.D_Authorization, 2", "un.asyprd.linetransaction.D_LineTransaction, 1",
			"un.asyprd.daybook.D_Daybook, 2", "un.asyprd.seriallinenbr.D_SerialLineNbr, 1",
			"un.asyprd.summarydeclaration.D_SummaryDeclaration, 1" })
	void newOpensWindowWithAllPagesAndRunsControllerRules(String documentClass, int pages) throws Exception {
		KVisualDocument vd = onEdt(() -> desktop.open(documentClass, "New"));
		Document doc = vd.getDocument();
		assertEquals(pages, vd.getPages().size());
		for (KVisualPage page : vd.getPages())
			assertTrue(page.getComponentCount() > 0);
		// LNG matching the window locale's language shows that the document's R_SetLocale rule ran
		// when it opened.
		assertEquals(vd.getLocale().getLanguage(), doc.de("LNG").getContent());
		assertTrue(desktop.getWindow(doc).frame.isVisible());
	}
}
