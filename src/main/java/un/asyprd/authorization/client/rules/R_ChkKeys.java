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
 * Checks, for new authorizations, that the reference number is not already
 * used at the same Customs Office.
 */
@SuppressWarnings("serial")
public class R_ChkKeys extends Rule implements C_Authorization 
{
	/**
	 * Only runs for the New operation and only when both the office code and the reference are
	 * filled, so partial keys never reach the server.
	 */
	public void apply(KernelEvent event) 
	{
		DataField d = event.getDataField();
		
		D_Authorization doc= (D_Authorization) d.getDocument();
		if (doc == null) return;
		
		if (doc.getOperationClassName().equals("New"))
		{
			if (doc.ds("CUO").de("COD").getString("").trim().equals("")) return;			
			if (doc.ds("AUT").de("REF").getString("").trim().equals("")) return;						
			
			DataSet ds = new DataSet();
			DataSet seg1 = ds.seg("CUO");
			seg1.add("COD");
			DataSet seg2 = ds.seg("AUT");
			seg2.add("REF");
			
			//valor do campo
			ds.ds("CUO").de("COD").tryToSetContent(doc.ds("CUO").de("COD").getContent());
			ds.ds("AUT").de("REF").tryToSetContent(doc.ds("AUT").de("REF").getContent());
			// Any data set read back for the office code and reference pair means the pair is
			// already stored.
			TransactionEvent te = doc.applyMiddleEvent(1034, ds);
			DataSet dest = te.getResult();
			if(dest == null) return;
			DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
			if(item ==null) return;
			DataSet ds2 = item.getDataSet();
			//se caso DataSet2 for Diferente de null é pq existe registro na tabela logo
			//os campos são setados  e dispara uma msg
			if(ds2 != null) 
			{
				
					// Both key fields get the error, so changing either one clears it.
					MessageDestination md = getList(new MessageDestination[]{doc.ds("CUO").de("COD"),
						doc.ds("AUT").de("REF")});
					setError(md, lng("Authorization reference number is not unique at this Customs Office") ,KernelEventConstants.DATA_VERIFY);
				
				// Consuming the event stops later rules from acting on a duplicate key.
				event.consume();
				return;		
			}
		
					
		}
	}
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd",   property);
	}	
}
