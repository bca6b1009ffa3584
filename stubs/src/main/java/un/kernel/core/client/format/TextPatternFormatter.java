// Stand-in for the framework's text pattern: written from how this module uses it.
package un.kernel.core.client.format;

/**
 * A pattern such as "N10": its letters give the kind of character (N, digits), its number the
 * most characters.
 */
public class TextPatternFormatter {
	private final boolean digits;
	private final int max;

	public TextPatternFormatter(String pattern) {
		String kind = pattern.replaceAll("[0-9]+$", "");
		digits = kind.equals("N");
		max = kind.length() < pattern.length() ? Integer.parseInt(pattern.substring(kind.length())) : Integer.MAX_VALUE;
	}

	public boolean accepts(String text) {
		return text.length() <= max && (!digits || text.matches("[0-9]*"));
	}
}
