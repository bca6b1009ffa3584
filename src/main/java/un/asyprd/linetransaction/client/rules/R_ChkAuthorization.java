/*
 * Checks an entered authorization reference for a new line transaction and, when it is valid,
 * copies the authorization's data into the document. apply stops unless the operation is "New" and
 * both CUO.COD and AUT.REF are non-blank, then sends those two keys to middle event 1025 to fetch
 * the authorization. A NOT_FOUND result marks both key fields with an error. Otherwise it copies
 * the authorization dates, tests a summary-declaration deadline through middle event 1028 with the
 * same keys, and fills in the document's non-blank defaults. Any exception or empty result ends
 * the rule without an error.
 */
package un.asyprd.linetransaction.client.rules;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyprd.linetransaction.C_LineTransaction;
import un.asyprd.linetransaction.D_LineTransaction;
import un.asyprd.sharedUtils.ServerDate;

public class R_ChkAuthorization extends Rule implements C_LineTransaction
{
	@SuppressWarnings("deprecation")
	@Override
	public void apply(KernelEvent e)
	{
		DataSet result = null;
		DataField d = e.getDataField();
		D_LineTransaction doc = (D_LineTransaction) d.getDocument();
		if(doc == null)
			return;
		if(!doc.getOperationClassName().equals("New"))
			return;
		if(doc.ds("CUO").de("COD").getString("").trim().equals(""))
			return;
		if(doc.ds("AUT").de("REF").getString("").trim().equals(""))
			return;
		// The request carries only the two key elements, copied from the document, and the same
		// source set is reused for the second lookup.
		DataSet source = new DataSet();
		DataSet cuo = source.seg("CUO");
		cuo.add("COD");
		DataSet aut = source.seg("AUT");
		aut.add("REF");
		source.ds("CUO").de("COD").tryToSetContent(doc.ds("CUO").de("COD").getContent());
		source.ds("AUT").de("REF").tryToSetContent(doc.ds("AUT").de("REF").getContent());
		TransactionEvent te = doc.applyMiddleEvent(1025, source);
		if(te.getException() != null)
			return;
		if(te.getResult() == null)
			return;
		if(te.getResult().getContent() == null)
			return;
		DataSet dest = te.getResult();
		DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
		// NOT_FOUND marks a lookup that found no valid authorization; the error is attached to both
		// key fields.
		if(item.getType() == DocumentRead_Item.NOT_FOUND)
		{
			MessageDestination md = getList(new MessageDestination[] { doc.ds("CUO").de("COD"), doc.ds("AUT").de("REF") });
			setError(md, lng("Invalid authorization reference"), KernelEventConstants.DATA_VERIFY);
			return;
		}
		else
			result = item.getDataSet();
		
		// The begin and end dates are copied into AUT.DAT before the deadline check; the check
		// reads BEG from the authorization result, not from the document.
		doc.ds("AUT").ds("DAT").de("BEG").copyFrom(result.ds("normal").ds("DAT").de("BEG"));
		doc.ds("AUT").ds("DAT").de("END").copyFrom(result.ds("normal").ds("DAT").de("END"));

		Date currentDate = null;
		// Formatting the server date as dd/MM/yyyy and parsing it back drops the time of day, so
		// currentTime is midnight of that date in the default time zone. A parse failure ends the
		// rule with no error set and no defaults copied.
		DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		ServerDate s_date = new ServerDate();
		s_date.initServerDate(doc, e);
		String currentDateString = dateFormatter.format(s_date);
		try
		{
			currentDate = dateFormatter.parse(currentDateString);
		}
		catch(Exception e1)
		{
			return;
		}

		long currentTime = currentDate.getTime();
		int maxDays = Integer.parseInt(result.ds("normal").de("DAY").getString("").trim());
		System.out.println("Max days = " + maxDays);
		// a summary declaration is overdue when the reference date is not later than (maxDays + 1) days ago
		long overdueTime = currentTime - ((maxDays + 1L)*24L*60L*60L*1000L);
		// Example: with maxDays 30, the offset is 31 × 86,400,000 = 2,678,400,000 ms, so
		// overdueDate is midnight 31 days before today. The 1L keeps the product in long
		// arithmetic; in int it would overflow once maxDays + 1 reaches 25.
		Date overdueDate = new Date(overdueTime);
		
		te = doc.applyMiddleEvent(1028, source);
		DataSet ds_summaryDeclaration = te.getResult();
		if(te.getException() != null || ds_summaryDeclaration == null)
			return;
		// When VLD is "0", the authorization's begin date is tested against the deadline;
		// otherwise the DAT returned by the second lookup is tested.
		if(ds_summaryDeclaration.de("VLD").getString("").trim().equals("0"))
		{
			Date autBeginDate = (Date) result.ds("normal").ds("DAT").de("BEG").getContent();
			if(!autBeginDate.after(overdueDate))
			{
				MessageDestination md = getList(new MessageDestination[] { doc.ds("CUO").de("COD"), doc.ds("AUT").de("REF") });
				setError(md, lng("Periodical summary declaration is overdue"), KernelEventConstants.DATA_VERIFY);
			}
		}
		else
		{
			Date latestSummaryDeclDate = (Date) ds_summaryDeclaration.ds("normal").de("DAT").getContent();
			if(!latestSummaryDeclDate.after(overdueDate))
			{
				MessageDestination md = getList(new MessageDestination[] { doc.ds("CUO").de("COD"), doc.ds("AUT").de("REF") });
				setError(md, lng("Periodical summary declaration is overdue"), KernelEventConstants.DATA_VERIFY);
			}
		}

		// An overdue error does not stop the rule, so these defaults are still copied. Each value
		// is written only when it is non-blank, so an empty authorization value leaves the
		// document unchanged. Country, preference, quota and currency copy their name along with
		// the code, and the currency goes into INV.CUR.
		if(!result.ds("normal").ds("CTY").ds("ORG").de("COD").getString("").trim().equals(""))
		{
			doc.ds("CTY").ds("ORG").de("COD").tryToSetContent(result.ds("normal").ds("CTY").ds("ORG").de("COD").getString("").trim());
			doc.ds("CTY").ds("ORG").de("NAM").tryToSetContent(result.ds("normal").ds("CTY").ds("ORG").de("NAM").getString("").trim());
		}
		if(!result.ds("normal").ds("CPC").de("NAT").getString("").trim().equals(""))
			doc.ds("CPC").de("NAT").tryToSetContent(result.ds("normal").ds("CPC").de("NAT").getString("").trim());
		if(!result.ds("normal").ds("CPC").de("EXT").getString("").trim().equals(""))
			doc.ds("CPC").de("EXT").tryToSetContent(result.ds("normal").ds("CPC").de("EXT").getString("").trim());
		if(!result.ds("normal").ds("PRF").de("COD").getString("").trim().equals(""))
		{
			doc.ds("PRF").de("COD").tryToSetContent(result.ds("normal").ds("PRF").de("COD").getString("").trim());
			doc.ds("PRF").de("NAM").tryToSetContent(result.ds("normal").ds("PRF").de("NAM").getString("").trim());
		}
		if(!result.ds("normal").ds("QUO").de("COD").getString("").trim().equals(""))
		{
			doc.ds("QUO").de("COD").tryToSetContent(result.ds("normal").ds("QUO").de("COD").getString("").trim());
			doc.ds("QUO").de("NAM").tryToSetContent(result.ds("normal").ds("QUO").de("NAM").getString("").trim());
		}
		if(!result.ds("normal").ds("CUR").de("COD").getString("").trim().equals(""))
		{
			doc.ds("INV").ds("CUR").de("COD").tryToSetContent(result.ds("normal").ds("CUR").de("COD").getString("").trim());
			doc.ds("INV").ds("CUR").de("NAM").tryToSetContent(result.ds("normal").ds("CUR").de("NAM").getString("").trim());
		}
	}
	
	private static String lng(String s)
	{
		return IntlObj.createMessage("un.asyprd", s);
	}
}
