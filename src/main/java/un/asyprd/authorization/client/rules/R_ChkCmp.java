/*
 * Looks up a company code when its field changes and fills the name field NAM beside it in the
 * same data set. A blank code clears NAM; otherwise the code and the document's WDE date go to
 * server event 1025, and the reply either fills and locks NAM or marks the field with an error.
 */
package un.asyprd.authorization.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;

@SuppressWarnings("serial")
public class R_ChkCmp extends Rule implements C_Authorization {

    @Override
	@SuppressWarnings("deprecation")
	protected void apply(KernelEvent e) {	
        DataField d = e.getDataField();
        DataSet ds = d.getParent();
        // Disabled fields are skipped and keep whatever NAM already holds.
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
   	     // The code is read from the COD sibling in the parent set, not from the changed field
   	     // itself.
   	     source.de("COD").tryToSetContent(ds.de("COD").getContent());
   	     // DAT holds the date used for the company lookup
   	     source.add("DAT");
   	     source.de("DAT").tryToSetContent(doc.de("WDE").getContent());
   	             
   	     TransactionEvent te = doc.applyMiddleEvent(1025, source);
   	     if (te.getException() != null || te.getResult()==null)
   	     	setError(d, lng("System error: Server exception in rule un.broker.asysad.client.rules.R_ChkCmp"), e);
   	     else 
   	     {
   	    	 // A reply without NAM means the code is unknown: the name is cleared and the error is
   	    	 // set on the checked field.
   	    	 if(te.getResult().de("NAM")== null) {
   	    	 	ds.de("NAM").setString("");
   	    	 	setError(d, lng("Company code incorrect"));
   	    	 }
   	    	 else {
   	    		 DataSet result = te.getResult();	
   	    		 ds.de("NAM").tryToSetContent(result.de("NAM").getString(""));
   	    		 // After a match the name is recorded as the field's original content, and NAM is
   	    		 // disabled so the user cannot edit it.
   	    		 ds.de("NAM").changeOriginalContent();
   	    		 ds.de("NAM").setEnabled(false);
   	    	  }	 
   	     }
    }
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd", property);
	}     
}
