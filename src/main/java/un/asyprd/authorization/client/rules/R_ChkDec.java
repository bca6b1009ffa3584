/*
 * Checks a declarant code the same way: a blank field clears the sibling NAM, otherwise the
 * field's value goes to server event 1026 and the returned DocumentRead_Item either supplies the
 * declarant name or flags the code as incorrect.
 */
package un.asyprd.authorization.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;

@SuppressWarnings("serial")
public class R_ChkDec extends Rule implements C_Authorization{
	
	@Override
	protected void apply(KernelEvent e) {
		DataField d = e.getDataField();
		DataSet ds = d.getParent();
		 if (!d.isEnabled())
	        	return;
		D_Authorization doc = (D_Authorization) d.getDocument();
		if (doc == null) 
        	return;
		if(d.getContent() == null || d.getContentString().trim().equals(""))
		{
			ds.de("NAM").setString("");
			return;
		}
		DataSet source = new DataSet();
		source.add("COD");
		// The whole changed field is copied into the request's COD, rather than only its content
		// being set.
		source.de("COD").copyFrom(d);
		
		TransactionEvent te = doc.applyMiddleEvent(1026, source);
		// A reply with no content is treated as a server failure, since the cast below needs a
		// DocumentRead_Item.
		if (te.getException() != null || te.getResult()==null || te.getResult().getContent()==null)
			setError(d, lng("System error: Server exception in rule un.asyprd.authorization.client.rules.R_ChkDec"), e);
		else {		
			// NOT_FOUND marks an unknown declarant
			DataSet dest = te.getResult();
	        DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
	        if (item.getType() != DocumentRead_Item.NOT_FOUND) {
	        	DataSet res = item.getDataSet();
	        	// Only the name is taken from the found record; a missing NAM in it gives an empty
	        	// string.
	        	ds.de("NAM").tryToSetContent(res.de("NAM").getString(""));
	        }
	        else {
	        	ds.de("NAM").setString("");
	        	setError(d,  lng("Declarant code incorrect"));
	        }
		}
	}
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd",   property);
	} 
}
