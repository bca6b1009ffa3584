/*
 * Asks the user for a new commodity code and adds it to the authorization's COM sub-data set. The
 * dialog repeats until the code is non-blank, has 2, 4, 6, 8 or 10 digits, exists in the tariff
 * tables as of the document's WDE date, and does not overlap a code already listed. Each retry
 * first shows why the previous entry was refused. Cancelling at any prompt returns without
 * changing the document.
 */
package un.asyprd.authorization.client.rules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.client.facets.TextDocument;
import so.swing.KOptionPane;

import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.DS_Commodity;
import un.asyprd.authorization.D_Authorization;
import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;
import un.kernel.core.client.format.TextPatternFormatter;

@SuppressWarnings("serial")
public class R_Com_New extends Rule implements C_Authorization
{
	public void apply(KernelEvent e) 
	{
		if (!(e.getData() instanceof D_Authorization)) return;
		D_Authorization doc = (D_Authorization) e.getData();
		
		JTextField textField = new JTextField(15);
		// The field's text is held to the formatter's pattern through its document.
		TextPatternFormatter format = new TextPatternFormatter("N10");
		textField.setDocument(new TextDocument(format));
		GridBagLayout gridbag = new GridBagLayout();
		JPanel addPanel = new JPanel(gridbag);
		GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(10,10,10,10);
        c.anchor = GridBagConstraints.WEST;
        c.gridx=1;
        c.gridy=0;
        gridbag.setConstraints(textField, c) ;
        c.gridx=0;
        c.gridy=0;
        JLabel label = new JLabel(lng("Commodity code"), SwingConstants.LEFT);
        gridbag.setConstraints(label, c) ;
        addPanel.add(label);
        addPanel.add(textField);
        // These start values make the loop condition true, so the dialog is shown at least once.
        int chosenOption = KOptionPane.OK_OPTION;
        String comCod = "";
        int length = 0;
        boolean validCode = false;
        boolean allowed = true;
        boolean firstPrompt = true;
        // The verifier and the WDE date are fetched once and reused for every attempt.
        ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);
        Date wde = (Date) doc.de("WDE").getContent();
        // prompt until a valid, non-overlapping code is entered or the dialog is cancelled
        while(chosenOption==KOptionPane.OK_OPTION && (comCod.equals("") || 
					(length!=2 && length!=4 && length!=6 && length!=8 && length!=10) || 
					(!validCode) || !allowed)) 
        {
        	// Messages follow the loop condition's order, so a blank code is reported before a bad
        	// length. Since allowed only turns false for a code found in the tables, an unknown
        	// code falls through to the last message.
        	if (!firstPrompt){
        		if(comCod.equals("")) {
        			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Commodity code cannot be blank"));
        		} 
        		else if(!((length==2)||(length==4)||(length==6)||(length==8)||(length==10))) {
        			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Commodity code must be 2, 4, 6, 8 or 10 digits"));
        		} 
        		else if(!allowed) {
        			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Commodity code not allowed due to duplication"));
        		} 
        	   	else {
        	   		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Invalid commodity code"));
        	   	}
			}
           	firstPrompt = false;
            chosenOption = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), addPanel, lng("Add commodity code"), KOptionPane.OK_CANCEL_OPTION);
            if(chosenOption!=KOptionPane.OK_OPTION) {
            	return;
            }
           	comCod = textField.getText().trim();
           	length = comCod.length();
        	// Both flags are reset so that results from the previous entry do not carry over.
        	allowed = true;
           	validCode = false;
        	switch(length) {
        	case 2: validCode = verifier.contains("UN_HS2_TAB", wde, "HS2_COD", comCod);
        	        break;
        	case 4: validCode = verifier.contains("UN_HS4_TAB", wde, "HS4_COD", comCod);
        			break;
        	case 6: validCode = verifier.contains("UN_HS6_TAB", wde, "HS6_COD", comCod);
        			break;
        	// An 8-digit code is split into the HS6 part and the first tariff extension, for
        	// example 01012100 into 010121 and 00.
        	case 8: String hs6_cod = comCod.substring(0, 6);
        			String tar_pr1 = comCod.substring(6, 8);
        			validCode = verifier.contains("UN_TAR_TAB", wde, new String[] {"HS6_COD", "TAR_PR1"}, new Object[] {hs6_cod, tar_pr1});
        			break;
        	// A 10-digit code adds a second extension: 0101210010 gives 010121, 00 and 10.
        	case 10: hs6_cod = comCod.substring(0, 6);
        	 		 tar_pr1 = comCod.substring(6, 8);
        	 		 String tar_pr2 = comCod.substring(8, 10);
        			 validCode = verifier.contains("UN_TAR_TAB", wde, new String[] {"HS6_COD", "TAR_PR1", "TAR_PR2"}, new Object[] {hs6_cod, tar_pr1, tar_pr2});
        			 break;
        	// Other lengths leave validCode false, and the next pass reports the length.
        	default:
        	}	
        	// The overlap test runs only for codes found in the tables. A code is refused if it is
        	// a prefix of an existing one or has one as its prefix, so with 0101 listed, 010121,
        	// 01 and 0101 itself are all refused.
        	if (length==2 || length==4 || length==6 || length==8) {
        		if (validCode) {
                    SubDataSet sds = (SubDataSet) doc.ds("COM");
                    for (int j=0; j< sds.countAll(); j++) {                	
                       	DataSet subDoc = sds.getAllAt(j);
               			if (comCod.length()>=subDoc.de("COD").getString("").trim().length()) {
               				if (comCod.startsWith(subDoc.de("COD").getString("").trim())) {
               					allowed = false;
               					break;
               				}                			
               			}
               			else {
               				if (subDoc.de("COD").getString("").trim().startsWith(comCod)) {
               					allowed = false;
               					break;
               				}
               			}
                    }
        		}        				
        	}    		
        	else if (length==10 && validCode) {	
               SubDataSet sds = (SubDataSet) doc.ds("COM");
               for (int j=0; j< sds.countAll(); j++) {                	
               	   DataSet subDoc = sds.getAllAt(j);
               	   if (comCod.length()>=subDoc.de("COD").getString("").trim().length()) {
               	   	   if (comCod.startsWith(subDoc.de("COD").getString("").trim())) {
               	   		   allowed = false;
               	   		   break;
               	   	   }
                }
               	else {
               	   if (subDoc.de("COD").getString("").trim().startsWith(comCod)) {
               		   allowed = false;
               		   break;
               	   }
               	}
              }
		    }
       	}
        // The loop ends here only with an accepted code, since cancelling returns earlier.
        SubDataSet sds = (SubDataSet) doc.ds("COM");
        DS_Commodity sd = (DS_Commodity) sds.createSubDocument();
	    sd.de("COD").tryToSetContent(comCod);
	    // A record with the same keys is looked up first, so an existing one is kept and no second
	    // copy is added.
	    DataSet ds = sds.get(sd.getKeys());
	    if (ds!=null) {
	    	sd = (DS_Commodity) ds;
	    }
	    else {
	    	sds.add(sd);  
	    }                
	}
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyprd",   property);
	}	
}
