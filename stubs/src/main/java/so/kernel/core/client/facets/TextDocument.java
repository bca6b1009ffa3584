// Stand-in for the framework's formatted text document: written from how this module uses it.
package so.kernel.core.client.facets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import un.kernel.core.client.format.TextPatternFormatter;

/**
 * A text that takes only what its pattern allows.
 */
public class TextDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	private final TextPatternFormatter format;

	public TextDocument(TextPatternFormatter format) {
		this.format = format;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		String text = getText(0, getLength());
		if (str != null && format.accepts(text.substring(0, offs) + str + text.substring(offs)))
			super.insertString(offs, str, a);
	}
}
