/*
 * Writes the language of the view's locale into the document's LNG element, then calls
 * changeOriginalContent so the stored original matches that new value.
 */
package un.asyprd.linetransaction.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.linetransaction.C_LineTransaction;
import un.asyprd.linetransaction.D_LineTransaction;
import un.asyprd.linetransaction.client.VD_LineTransaction;

public class R_ChkLanguage extends Rule implements C_LineTransaction
{
	private VD_LineTransaction vd;
	private D_LineTransaction doc;

	public R_ChkLanguage(VD_LineTransaction vd, D_LineTransaction doc)
	{
		this.vd = vd;
		this.doc = doc;
	}
	
	@Override
	public void apply(KernelEvent e)
	{
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
		doc.de("LNG").changeOriginalContent();
	}
}
