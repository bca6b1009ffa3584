/*
 * Keeps the document's language in step with the client: it writes the language code of the view's
 * locale into the LNG element and then records that value as the element's original content.
 */
package un.asyprd.daybook.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.daybook.C_Daybook;
import un.asyprd.daybook.D_Daybook;
import un.asyprd.daybook.client.VD_Daybook;

public class R_ChkLanguage extends Rule implements C_Daybook{

	private VD_Daybook vd;
	private D_Daybook doc;
	
	public R_ChkLanguage(VD_Daybook vd , D_Daybook doc){
		
		this.vd = vd;
		
		this.doc = doc;
	}
	
	public void apply(KernelEvent e){
		
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
		
		doc.de("LNG").changeOriginalContent();
		
	}
	
}
