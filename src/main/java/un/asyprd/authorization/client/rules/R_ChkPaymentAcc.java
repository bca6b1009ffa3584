/*
 * Validates the payment account reference ACC.REF and fills the account holder ACC.HOL. Server
 * event 1027 returns the account's validity, type, date range and owner. The same request set,
 * extended with that date range, then goes to event 1028 for type C accounts or to 1029 for the
 * rest. After that the owner's company and declarant codes are compared with the authorization
 * holder and declarant, and the owner's name is copied into HOL only if neither pair conflicts.
 * Each refusal sets an error on ACC.REF.
 */
package un.asyprd.authorization.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;

/**
 * 
 * Rule to check the payment account reference and set the account holder
 */

@SuppressWarnings("serial")
public class R_ChkPaymentAcc extends Rule implements C_Authorization 
{

	public void apply(KernelEvent event) 
	{
			DataField d = event.getDataField();
			D_Authorization doc= (D_Authorization) d.getDocument();
			if (doc == null) return;
			// A blank reference needs no lookup; the holder is cleared so no name from an earlier
			// reference stays.
			if(doc.ds("ACC").de("REF").getString("").trim().equals(""))
			{
			// Account Holder nome do Importador/Exportador
		        doc.ds("ACC").de("HOL").setString("");
				return;		
			}
			
			DataSet ds = new DataSet();
			//transaction para pegar dados da Account
	     	DataSet acc = ds.seg("ACC");
	        acc.add("COD");
	        //valor do campo referencia
	        ds.ds("ACC").de("COD").tryToSetContent(doc.ds("ACC").de("REF").getContent());
	        TransactionEvent te = doc.applyMiddleEvent(1027, ds);
	        DataSet result = te.getResult();
	        // A failed first call ends the rule silently, as a failed second call does below.
	        if (te.getException() != null || result == null)
	        	return;
	        
	        //VLD == 0 conta invalida
	        if ((result.de("VLD").getString("").trim()).equals("0"))
			{
					doc.ds("ACC").de("HOL").setString("");
					setError(doc.ds("ACC").de("REF"), lng("Invalid payment account reference"),KernelEventConstants.DATA_VERIFY);	
					return ;
			}
	        
	        //recupera dados de data vindos do campo acc antes de mandar para transaçao
	        DataField begDate = result.ds("normal").ds("ACC").ds("DAT").de("BEG");
	        DataField endDate = result.ds("normal").ds("ACC").ds("DAT").de("END");
	        //colocar data para transaction
            DataSet dat = ds.ds("ACC").seg("DAT");
	        dat.add("BEG");
	        dat.add("END");
			ds.ds("ACC").ds("DAT").de("BEG").copyFrom(begDate);
			ds.ds("ACC").ds("DAT").de("END").copyFrom(endDate);
	        if ((result.de("TYP").getString("").trim()).equals("C"))
	        {
	        	te = doc.applyMiddleEvent(1028, ds);	        		
			}
			else 
			{
				te = doc.applyMiddleEvent(1029, ds);
			}
	        if (te.getException() != null || te.getResult() == null || te.getResult().getContent()==null)
	          return;
	        else 
	        {
	    		DataSet dest = te.getResult();
	        	DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
        		// NOT_FOUND from the second call means the account is suspended.
        		if (item.getType() == DocumentRead_Item.NOT_FOUND)
        		{
        			   setError(doc.ds("ACC").de("REF"), lng("This account is suspended"),KernelEventConstants.DATA_VERIFY);	
        			   return;   
        		}

				    //======== setar HOLDER
        			String accCmpCod = result.ds("normal").ds("ACC").ds("OWN").de("CMP").getString("").trim();
        			String accDecCod = result.ds("normal").ds("ACC").ds("OWN").de("DEC").getString("").trim();
        			
        			// A mismatch needs both codes non-blank: an account company of A1 against a
        			// holder of B2 fails, while a blank holder code passes. The list of both
        			// fields is passed along with the error.
        			if ((!accCmpCod.equals(""))&&
        					(!doc.ds("AUT").ds("HOL").de("COD").getString("").trim().equals(""))&&
        					(!doc.ds("AUT").ds("HOL").de("COD").getString("").trim().equals(accCmpCod)))
        			{		
        				MessageDestination cleanCheck = getList(new MessageDestination [] {doc.ds("ACC").de("REF"),doc.ds("AUT").ds("HOL").de("COD")});
    					setError(doc.ds("ACC").de("REF"), lng("Account company code incompatible with authorization holder code"), cleanCheck ,KernelEventConstants.DATA_VERIFY);
        				return;
        			}
        			// The declarant check follows the same rule, against the document's DEC.COD.
        			if ((!accDecCod.equals(""))&&
        					(!doc.ds("DEC").de("COD").getString("").trim().equals(""))&&
        					(!doc.ds("DEC").de("COD").getString("").trim().equals(accDecCod)))
        			{		
        				MessageDestination cleanCheck = getList(new MessageDestination [] {doc.ds("ACC").de("REF"),doc.ds("DEC").de("COD")});
        				setError(doc.ds("ACC").de("REF"), lng("Account declarant code incompatible with declarant code"), cleanCheck ,KernelEventConstants.DATA_VERIFY);
        				return;
        			}
        			
        			// Reached only when every check passed; the holder gets the owner name from
        			// the first reply.
        			doc.ds("ACC").de("HOL").tryToSetContent(result.ds("normal").ds("ACC").ds("OWN").de("NAM").getContent());
	        }
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd",   property);
	}
}
