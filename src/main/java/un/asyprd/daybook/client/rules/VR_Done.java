/*
 * Copies the shift opening and closing dates and times that the server sends back into the local
 * daybook after a finished operation. The final action's ID decides which daybook and shift fields
 * are updated. Shift entries are looked up on the document and on the server result separately.
 */
package un.asyprd.daybook.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;

import un.asyprd.daybook.C_Daybook;
import un.asyprd.daybook.DS_Shift;
import un.asyprd.daybook.D_Daybook;

public class VR_Done extends Rule implements C_Daybook {

	private transient D_Daybook doc;

	public VR_Done(D_Daybook doc) {
		this.doc = doc;
	}

	// copies the opening/closing dates and times returned by the server into the document
	public void apply(KernelEvent e){
		OperationDoneEvent event = (OperationDoneEvent) e;
		// The server's values sit under the RES segment of the returned data set.
		DataSet set = event.getServerEvent().getDataSet();
		DataSet result = set.ds("RES");

		// Action 257 updates the daybook's DOO and the first shift's DOO and TOO.
		if (event.getFinalAction().getID() == 257) {
			doc.ds("DYB").de("DOO").tryToSetContent(
					result.ds("DYB").de("DOO").getContent());
			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet) doc.ds("ITM");
			KNumberedSubDataSet res_shift_sds = (KNumberedSubDataSet) result
					.ds("ITM");
			// Positions in the numbered list start at 1, so at(1) is the first shift.
			DS_Shift shift1 = (DS_Shift) shift_sds.at(1);
			DS_Shift res_shift1 = (DS_Shift) res_shift_sds.at(1);
			shift1.ds("SFT").de("DOO").tryToSetContent(
					res_shift1.ds("SFT").de("DOO").getContent());
			shift1.ds("SFT").de("TOO").tryToSetContent(
					res_shift1.ds("SFT").de("TOO").getContent());
		} else if (event.getFinalAction().getID() == 258) {
			doc.ds("DYB").de("DOC").tryToSetContent(
					result.ds("DYB").de("DOC").getContent());
			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet) doc.ds("ITM");
			KNumberedSubDataSet res_shift_sds = (KNumberedSubDataSet) result
					.ds("ITM");
			// The last shift is at countDocuments(); with 3 shifts this is at(3). The document and
			// the result each use their own count.
			DS_Shift shift_last = (DS_Shift) shift_sds.at(shift_sds
					.countDocuments());
			DS_Shift res_shift_last = (DS_Shift) res_shift_sds.at(res_shift_sds
					.countDocuments());
			shift_last.ds("SFT").de("DOC").tryToSetContent(
					res_shift_last.ds("SFT").de("DOC").getContent());
			shift_last.ds("SFT").de("TOC").tryToSetContent(
					res_shift_last.ds("SFT").de("TOC").getContent());
		} else if (event.getFinalAction().getID() == 259) {
			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet) doc.ds("ITM");
			KNumberedSubDataSet res_shift_sds = (KNumberedSubDataSet) result
					.ds("ITM");
			DS_Shift shift_pen = (DS_Shift) shift_sds.at(shift_sds
					.countDocuments() - 1);
			DS_Shift res_shift_pen = (DS_Shift) res_shift_sds
					.at(res_shift_sds.countDocuments() - 1);
			shift_pen.ds("SFT").de("DOC").tryToSetContent(
					res_shift_pen.ds("SFT").de("DOC").getContent());
			shift_pen.ds("SFT").de("TOC").tryToSetContent(
					res_shift_pen.ds("SFT").de("TOC").getContent());
			DS_Shift shift_last = (DS_Shift) shift_sds.at(shift_sds
					.countDocuments());
			DS_Shift res_shift_last = (DS_Shift) res_shift_sds.at(res_shift_sds
					.countDocuments());
			shift_last.ds("SFT").de("DOO").tryToSetContent(
					res_shift_last.ds("SFT").de("DOO").getContent());
			shift_last.ds("SFT").de("TOO").tryToSetContent(
					res_shift_last.ds("SFT").de("TOO").getContent());
		}
	}

}
