/*
 * Checks the commodity code typed into TAR.COD (with TAR.PRE when that field is enabled) and sets
 * up the three unit and quantity groups under TAR. The rule first sends the code to the server as
 * a six-character part and a two-character part, together with the WDE date. From the answer it
 * fills or blanks each group's unit, and it locks or unlocks each group's quantity field. If the
 * lookup fails, clearAll and disableAll reset all three groups. When CUO.COD and AUT.REF are
 * filled, the rule then reads the authorization and checks the entered code against its list of
 * allowed codes, so the authorization check only runs after a successful lookup.
 */
package un.asyprd.linetransaction.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyprd.linetransaction.C_LineTransaction;
import un.asyprd.linetransaction.D_LineTransaction;

public class R_ChkTar extends Rule implements C_LineTransaction {

    public
    void apply(KernelEvent e) {
        // The rule is fired by a field event, and the document is reached through that field.
        DataField d = e.getDataField();

        D_LineTransaction doc = (D_LineTransaction) d.getDocument();

        if (doc == null)
            return;


        // While the code is blank the rule returns quietly, so the check only runs once a code has
        // been entered.
        if ((doc.ds("TAR").de("COD").getContent() == null) ||
            (doc.ds("TAR").de("COD").getContentString().trim().equals("")) ) {
            return;
        }

        // PRE must be filled only while it is enabled; a disabled PRE is ignored here and is sent
        // as null further down.
        if (doc.ds("TAR").de("PRE").isEnabled()) {
            if ((doc.ds("TAR").de("PRE").getContent() == null) ||
                (doc.ds("TAR").de("PRE").getContentString().trim().equals("")) ) {
                return;
            }
        }

        DataSet source = new DataSet();
        source.add("HS6_COD");
        source.add("TAR_PR1");
        source.add("DAT");

        // The length is taken from the untrimmed string, so "010121" (6 characters) gets this
        // error; the substrings below need at least 8 characters.
        if (doc.ds("TAR").de("COD").getString("").length() < 8) {
            setError(doc.ds("TAR").de("COD"),
                     lng("Commodity code should be 8 digits long"),
                      doc.ds("TAR").de("COD"),
                      KernelEventConstants.DATA_VERIFY);

            return;
        }

        // For example, "01012100" gives HS6_COD "010121" and TAR_PR1 "00"; any characters after
        // the eighth are not sent.
        source.de("HS6_COD").tryToSetContent(doc.ds("TAR").de("COD").getContentString().substring(0, 6));
        source.de("TAR_PR1").tryToSetContent(doc.ds("TAR").de("COD").getContentString().substring(6, 8));

        source.add("TAR_PR2");
        if (doc.ds("TAR").de("PRE").isEnabled()) {
            source.de("TAR_PR2").copyFrom(doc.ds("TAR").de("PRE"));
        } else {
            source.de("TAR_PR2").tryToSetContent(null);
        }

        source.de("DAT").tryToSetContent(doc.de("WDE").getContent());

        // look up the tariff code on the server
        TransactionEvent te = doc.applyMiddleEvent(1027, source);
        // Success needs both no exception and a non-null result; otherwise the else branch at the
        // end reports a system error and resets the groups.
        if ((te.getException() == null) && (te.getResult() != null)) {
            // A result without a DSC field counts as an unknown tariff code: the error goes on COD
            // and PRE, and all three groups are blanked and disabled.
            if (te.getResult().de("DSC") == null) {
                setError(getList(new MessageDestination[] {
                             doc.ds("TAR").de("COD"),
                             doc.ds("TAR").de("PRE")
                         }),
                         lng("Tariff code incorrect"),
                         KernelEventConstants.DATA_VERIFY);
                clearAll(doc);
                disableAll(doc);

                return;
            }

            DataSet res = te.getResult();

            // first group
            if ( ! "".equals(res.de("UM1").getString("").trim()) ) {
                // Each of the three groups follows the same pattern. A non-blank unit from the
                // result (UM1 here) is written into the locked unit field, and the quantity field
                // becomes enabled and required. A blank unit clears both fields and disables them.
                doc.ds("TAR").ds("STA").de("UOM").setEnabled(false);

                doc.ds("TAR").ds("STA").de("NBR").setEnabled(true);
                // A blank quantity gets an error made of the field's human name plus "input
                // required". COD, PRE and the quantity field are passed together as the third
                // argument of setError.
                if (doc.ds("TAR").ds("STA").de("NBR").getString("").trim().equals("")) {
                    MessageDestination cleanCheck = getList(new MessageDestination[] {
                                doc.ds("TAR").de("COD"),
                                doc.ds("TAR").de("PRE"),
                                doc.ds("TAR").ds("STA").de("NBR")
                            });
                    setError(doc.ds("TAR").ds("STA").de("NBR"), doc.ds("TAR").ds("STA").de("NBR").getHumanName() + ", " + lng("input required"), cleanCheck, KernelEventConstants.DATA_VERIFY);
                }

                doc.ds("TAR").ds("STA").de("UOM").tryToSetContent(res.de("UM1").getString("").trim());
            } else {
                doc.ds("TAR").ds("STA").de("UOM").tryToSetContent("");
                doc.ds("TAR").ds("STA").de("NBR").tryToSetContent(null);
                doc.ds("TAR").ds("STA").de("UOM").setEnabled(false);

                // Clearing the messages and setting the status to UNKNOWN removes an "input
                // required" error left over from an earlier code that did have a unit.
                doc.ds("TAR").ds("STA").de("NBR").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                doc.ds("TAR").ds("STA").de("NBR").setErrorStatus(Data.UNKNOWN);

                doc.ds("TAR").ds("STA").de("NBR").setEnabled(false);
            }

            // second group
            if ( ! "".equals(res.de("UM2").getString("").trim()) ) {
                doc.ds("TAR").ds("SUP").ds("FST").de("COD").setEnabled(false);

                doc.ds("TAR").ds("SUP").ds("FST").de("NBR").setEnabled(true);
                if (doc.ds("TAR").ds("SUP").ds("FST").de("NBR").getString("").trim().equals("")) {
                    MessageDestination cleanCheck = getList(new MessageDestination[] {
                                doc.ds("TAR").de("COD"),
                                doc.ds("TAR").de("PRE"),
                                doc.ds("TAR").ds("SUP").ds("FST").de("NBR")
                            });
                    setError(doc.ds("TAR").ds("SUP").ds("FST").de("NBR"), doc.ds("TAR").ds("SUP").ds("FST").de("NBR").getHumanName() + ", " + lng("input required"), cleanCheck, KernelEventConstants.DATA_VERIFY);
                }

                doc.ds("TAR").ds("SUP").ds("FST").de("COD").tryToSetContent(res.de("UM2").getString("").trim());

            } else {
                doc.ds("TAR").ds("SUP").ds("FST").de("COD").tryToSetContent("");
                doc.ds("TAR").ds("SUP").ds("FST").de("NBR").tryToSetContent(null);
                doc.ds("TAR").ds("SUP").ds("FST").de("COD").setEnabled(false);

                doc.ds("TAR").ds("SUP").ds("FST").de("NBR").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                doc.ds("TAR").ds("SUP").ds("FST").de("NBR").setErrorStatus(Data.UNKNOWN);

                doc.ds("TAR").ds("SUP").ds("FST").de("NBR").setEnabled(false);
            }

            // third group
            if ( ! "".equals(res.de("UM3").getString("").trim()) ) {
                doc.ds("TAR").ds("SUP").ds("SND").de("COD").setEnabled(false);

                doc.ds("TAR").ds("SUP").ds("SND").de("NBR").setEnabled(true);
                if (doc.ds("TAR").ds("SUP").ds("SND").de("NBR").getString("").trim().equals("")) {
                    MessageDestination cleanCheck = getList(new MessageDestination[] {
                                doc.ds("TAR").de("COD"),
                                doc.ds("TAR").de("PRE"),
                                doc.ds("TAR").ds("SUP").ds("SND").de("NBR")
                            });
                    setError(doc.ds("TAR").ds("SUP").ds("SND").de("NBR"), doc.ds("TAR").ds("SUP").ds("SND").de("NBR").getHumanName() + ", " + lng("input required"), cleanCheck, KernelEventConstants.DATA_VERIFY);
                }

                doc.ds("TAR").ds("SUP").ds("SND").de("COD").tryToSetContent(res.de("UM3").getString("").trim());

            } else {
                doc.ds("TAR").ds("SUP").ds("SND").de("COD").tryToSetContent("");
                doc.ds("TAR").ds("SUP").ds("SND").de("NBR").tryToSetContent(null);
                doc.ds("TAR").ds("SUP").ds("SND").de("COD").setEnabled(false);

                doc.ds("TAR").ds("SUP").ds("SND").de("NBR").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                doc.ds("TAR").ds("SUP").ds("SND").de("NBR").setErrorStatus(Data.UNKNOWN);

                doc.ds("TAR").ds("SUP").ds("SND").de("NBR").setEnabled(false);
            }

        } else {
            // The server error is attached to the field that fired the rule, and the groups are
            // cleared and disabled as they are for an unknown code.
            setError(d, lng("System error: Server exception in rule R_ChkTar"), e);
            clearAll(doc);
            disableAll(doc);

            return;
        }

        // if CUO is empty, then return
        if (doc.ds("CUO").de("COD").getString("").trim().equals("")) {
            return;
        }

        // if AUT REF is empty, then return
        if (doc.ds("AUT").de("REF").getString("").trim().equals("")) {
            return;
        }

        // This second request holds the office code, the authorization reference and the
        // authorization's begin and end dates, each in its own segment.
        source = new DataSet();

        DataSet cuo = source.seg("CUO");
        cuo.add("COD");

        DataSet aut = source.seg("AUT");
        aut.add("REF");

        DataSet dat = source.seg("DAT");
        dat.add("BEG");
        dat.add("END");

        source.ds("CUO").de("COD").tryToSetContent(doc.ds("CUO").de("COD").getContent());
        source.ds("AUT").de("REF").tryToSetContent(doc.ds("AUT").de("REF").getContent());
        source.ds("DAT").de("BEG").tryToSetContent(doc.ds("AUT").ds("DAT").de("BEG").getContent());
        source.ds("DAT").de("END").tryToSetContent(doc.ds("AUT").ds("DAT").de("END").getContent());

        // read the authorization to check the commodity code against it
        te = doc.applyMiddleEvent(1025, source);
        // If there is an exception, or the result or its content is null, the rule ends without
        // any message, because this if has no else branch.
        if ((te.getException() == null) && (te.getResult() != null) && (te.getResult().getContent() != null)) {
            DataSet dest = te.getResult();

            DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
            // A NOT_FOUND item skips the check.
            if (item.getType() == DocumentRead_Item.NOT_FOUND) {
                return;
            }

            DataSet result = item.getDataSet();

            // Each row of the COM subset under "normal" holds one authorized code in its COD
            // field.
            SubDataSet sds = (SubDataSet) result.ds("normal").ds("COM");
            int nbrCodes = sds.countAll();
            DataSet subDoc;

            String authorizedComCod;
            // The entered code is the trimmed COD followed by the trimmed PRE, for example
            // "01012100" + "10" = "0101210010".
            String enteredComCod = doc.ds("TAR").de("COD").getString("").trim() + doc.ds("TAR").de("PRE").getString("").trim();

            // A row matches when its code equals the first 2, 4, 6 or 8 characters of the entered
            // code, or the whole code. For example, an authorized "0101" matches "0101210010" on
            // its first four characters. The first match ends the rule with no error.
            for (int i = 0; i < nbrCodes; i++) {
                subDoc = sds.getAllAt(i);
                authorizedComCod = subDoc.de("COD").getString("").trim();

                if (enteredComCod.substring(0, 2).equals(authorizedComCod)) {
                    return;
                }

                if (enteredComCod.substring(0, 4).equals(authorizedComCod)) {
                    return;
                }

                if (enteredComCod.substring(0, 6).equals(authorizedComCod)) {
                    return;
                }

                if (enteredComCod.substring(0, 8).equals(authorizedComCod)) {
                    return;
                }

                if (enteredComCod.equals(authorizedComCod)) {
                    return;
                }
            }

            // No row matched, which includes an empty COM list, so the error is reported on both
            // COD and PRE.
            MessageDestination md = getList(new MessageDestination[] {
                                     doc.ds("TAR").de("COD"),
                                     doc.ds("TAR").de("PRE")
                                 });
            MessageDestination cleanCheck = getList(new MessageDestination[] {
                            doc.ds("TAR").de("COD"),
                            doc.ds("TAR").de("PRE"),
                            doc.ds("CUO").de("COD"),
                            doc.ds("AUT").de("REF")
                        });
            setError(md, lng("Commodity code not authorized"), cleanCheck, KernelEventConstants.DATA_VERIFY);

            return;
        }


    }

    /**
     * Blanks each group's unit (set to "") and quantity (set to null) without changing whether the
     * fields are enabled; it is always called together with disableAll when the lookup fails.
     */
    public
    void clearAll(D_LineTransaction doc) {
        doc.ds("TAR").ds("STA").de("UOM").tryToSetContent("");
        doc.ds("TAR").ds("STA").de("NBR").tryToSetContent(null);
        doc.ds("TAR").ds("SUP").ds("FST").de("COD").tryToSetContent("");
        doc.ds("TAR").ds("SUP").ds("FST").de("NBR").tryToSetContent(null);
        doc.ds("TAR").ds("SUP").ds("SND").de("COD").tryToSetContent("");
        doc.ds("TAR").ds("SUP").ds("SND").de("NBR").tryToSetContent(null);
    }

    /**
     * Disables both fields of each group and clears the quantity fields' messages and error
     * status, so that no "input required" error stays on a field the user can no longer edit.
     */
    public
    void disableAll(D_LineTransaction doc) {
        doc.ds("TAR").ds("STA").de("UOM").setEnabled(false);
        doc.ds("TAR").ds("STA").de("NBR").setEnabled(false);
        doc.ds("TAR").ds("STA").de("NBR").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
        doc.ds("TAR").ds("STA").de("NBR").setErrorStatus(Data.UNKNOWN);

        doc.ds("TAR").ds("SUP").ds("FST").de("COD").setEnabled(false);
        doc.ds("TAR").ds("SUP").ds("FST").de("NBR").setEnabled(false);
        doc.ds("TAR").ds("SUP").ds("FST").de("NBR").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
        doc.ds("TAR").ds("SUP").ds("FST").de("NBR").setErrorStatus(Data.UNKNOWN);

        doc.ds("TAR").ds("SUP").ds("SND").de("COD").setEnabled(false);
        doc.ds("TAR").ds("SUP").ds("SND").de("NBR").setEnabled(false);
        doc.ds("TAR").ds("SUP").ds("SND").de("NBR").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
        doc.ds("TAR").ds("SUP").ds("SND").de("NBR").setErrorStatus(Data.UNKNOWN);
    }

    /**
     * Looks up the localized text in the "un.asyprd" bundle, with the English text passed as the
     * key.
     */
    private static
    String lng(String property) {
        return IntlObj.createMessage("un.asyprd", property);
    }
}
