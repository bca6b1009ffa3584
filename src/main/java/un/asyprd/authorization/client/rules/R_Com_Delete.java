/*
 * Deletes the commodity row picked in the commodity page's table from the authorization's COM
 * sub-data set, after the user confirms. Nothing happens unless the event carries a
 * D_Authorization and the selected page of the selected form is a VP_Commodity. With no row
 * selected, the user is told so instead.
 */
package un.asyprd.authorization.client.rules;

import javax.swing.JTable;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;
import un.asyprd.authorization.client.VD_Authorization;
import un.asyprd.authorization.client.VP_Commodity;

/** Rule deleting the commodity code selected in the commodity page
 */
@SuppressWarnings("serial")
public class R_Com_Delete extends Rule implements C_Authorization {
	private VD_Authorization vd;

	public R_Com_Delete(VD_Authorization vd) {
		this.vd = vd;
	}

	public void apply(KernelEvent e) {

		if (!(e.getData() instanceof D_Authorization))
			return;

		D_Authorization doc = (D_Authorization) e.getData();
		VisualForm vf = vd.getSelectedForm();
		KVisualPage vp = vf.getSelectedPage();

		if (!(vp instanceof VP_Commodity))
			return;
		VP_Commodity vp_commodity = (VP_Commodity) vp;
		JTable table = vp_commodity.getTable();
		// JTable returns -1 when no row is selected; the index is in view order, which getValueAt
		// also uses.
		int selectedRow = table.getSelectedRow();
		if (selectedRow != -1) {

			// Only OK deletes.
			int choice = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), lng("Please confirm the delete!"), "",
					KOptionPane.OK_CANCEL_OPTION, KOptionPane.PLAIN_MESSAGE);

			if (choice == KOptionPane.OK_OPTION) {
				// Column 0 must hold the commodity code as a String; it is the key used to find
				// the matching record by its normal.COD value.
				String value = (String) table.getValueAt(selectedRow,0);
				
				SubDataSet sds = (SubDataSet) doc.ds("COM");
				DataSet ds = sds.get(value, "normal.COD");
				sds.delete(ds);	
				
			}

		} else {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No commodity code selected"));
		}

	}
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd",   property);
	}
}
