/*
 * Lays out the daybook's general page on a 470 by 190 area with a title stripe, a bordered panel
 * of captions and five fields. The fields hold the customs office code and name, the daybook
 * status and its opening and closing dates. initVisualControls places every caption and field at
 * absolute coordinates. initFacets then binds each field to a data element: the office code and
 * name to the CUO data set, and status and dates to DYB. The code field alone uses a historized
 * facet backed by a UN_CUO_TAB model.
 */
package un.asyprd.daybook.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyprd.daybook.C_Daybook;
import un.asyprd.daybook.D_Daybook;

public class VP_Daybook
    extends AWVisualTemplate implements C_Daybook
{
    private static final long serialVersionUID = 1L;

    /**
     * Fields are taken from the shared pool and marked transient, so they are not serialized with
     * the page.
     */
    private transient ElfField Fcx_CustOffCod = elfFieldPool.getElfField();
    private transient ElfField Fld_CustOffNam = elfFieldPool.getElfField();
    private transient ElfField Fld_Daybook_Status = elfFieldPool.getElfField();
    private transient ElfField Fld_Daybook_Opening_Date = elfFieldPool.getElfField();
    private transient ElfField Fld_Daybook_Closing_Date = elfFieldPool.getElfField();

    public VP_Daybook() {
        super("asyprd", 470 , 190 );
        initVisualControlsI18n();
    }

    public void initVisualControls() {
         addTitleStripeAndFlag(0, 0, 470 , 25, lng("General Information") );

        // The border has an empty caption and only groups the content; it spans y 55 to 185,
        // enclosing captions and fields that sit between y 85 and 175.
        addTitledBorder(10 , 55 , 460 , 130 , "");

        
        // Each caption sits 20 pixels above its field in the same column, for example the Status
        // caption at y 135 over the status field at y 155.
        add(20 , 85 , 400 , 20 , lng("Custom Office"));
        add(20 , 135 , 120 , 20 , lng("Status"));
        add(200 , 135 , 140 , 20 , lng("Opening Date"));
        add(360 , 135 , 140 , 20 , lng("Closing Date"));

        
        add(20 , 105 , 60 , 20 , Fcx_CustOffCod , lng("Customs Office Code"));
        add(100 , 105 , 360 , 20 , Fld_CustOffNam , lng("Customs Office Name"));
        add(20 , 155 , 120 , 20 , Fld_Daybook_Status , lng("Status of the Daybook"));
        add(200 , 155 , 100 , 20 , Fld_Daybook_Opening_Date , lng("Date of Opening Daybook"));
        add(360 , 155 , 100 , 20 , Fld_Daybook_Closing_Date , lng("Date of Closing Daybook"));
        
    }

    public void initFacets() {       
        // getDocument must return a D_Daybook here, since htModel is called on it.
        D_Daybook doc=(D_Daybook)getDocument();
        
        // The office code is bound to CUO/COD with a historized facet whose model comes from
        // doc.htModel for UN_CUO_TAB with argument 0 and whose key is "CUO_CODNAM".
        addFacetHistorize(Fcx_CustOffCod ,ds("CUO").de("COD"),doc.htModel("UN_CUO_TAB",0) , "CUO_CODNAM");
        addFacetText(Fld_CustOffNam ,ds("CUO").de("NAM") ,"AN35");
        addFacetText(Fld_Daybook_Status, ds("DYB").de("STA"), "AN17");
        addFacetDate(Fld_Daybook_Opening_Date, ds("DYB").de("DOO"), "Date");
        addFacetDate(Fld_Daybook_Closing_Date, ds("DYB").de("DOC"), "Date");
    }

    /**
     * No page-level rules are registered.
     */
    public void initRules() {
    }
    
    private static String lng(String p) {
        return IntlObj.createMessage("un.asyprd",p);
    }
}
