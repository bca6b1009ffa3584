/*
 * Writes the language of the visual document's locale into the authorization's LNG field whenever
 * the rule fires, ignoring the event itself.
 */
package un.asyprd.authorization.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;
import un.asyprd.authorization.client.VD_Authorization;

@SuppressWarnings("serial")
public class R_ChkLanguage extends Rule implements C_Authorization {
        private VD_Authorization vd;
        private D_Authorization doc;

        public R_ChkLanguage(VD_Authorization vd, D_Authorization doc) {
               this.vd = vd;
               this.doc = doc;
        }

        public void apply(KernelEvent e) {
               doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
               // The language is stored as the field's original content as well as its current
               // one.
               doc.de("LNG").changeOriginalContent();
        }
}
