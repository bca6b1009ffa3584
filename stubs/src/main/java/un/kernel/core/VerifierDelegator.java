// Stand-in for the framework's verifier lookup: written from how this module uses it.
package un.kernel.core;

import so.kernel.core.Document;

/**
 * Hands out the verifier of reference codes for a document.
 */
public class VerifierDelegator {
	public static ArefHTCompatible getVerifier(Document doc) {
		return new ArefHTCompatible();
	}
}
