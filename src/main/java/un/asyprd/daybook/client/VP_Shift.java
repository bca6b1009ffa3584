/*
 * Displays one shift inside the shift form on a 450 by 240 area. The shift number is not a field:
 * initVisualControls keeps the panel's TitledBorder so that initFacets can rewrite its title with
 * the RNK value. The other five fields bind status, dates and times to the SFT data set. The page
 * holds its attached data set in itm and writes it to the desktop stream before the superclass
 * state. loadDesktop must therefore read in the same order saveDesktop writes.
 */
package un.asyprd.daybook.client;

import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.border.TitledBorder;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataSet;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyprd.daybook.C_Daybook;

public class VP_Shift
    extends AWVisualTemplate implements C_Daybook
{
    private static final long serialVersionUID = 1L;

    private transient ElfField Fld_Shift_Status = elfFieldPool.getElfField();
    /**
     * Starts null and is set by initVisualControls; initFacets calls setTitle on it, so
     * initVisualControls must run first or a NullPointerException follows.
     */
    private transient TitledBorder Fld_Shift_Nbr=null;
    private transient ElfField Fld_Shift_Opening_Date = elfFieldPool.getElfField();
    private transient ElfField Fld_Shift_Closing_Date = elfFieldPool.getElfField();
    private transient ElfField Fld_Shift_Opening_Time = elfFieldPool.getElfField();
    private transient ElfField Fld_Shift_Closing_Time = elfFieldPool.getElfField();

    
    /**
     * Unlike the transient controls, this data set is carried across desktop save and load
     * explicitly.
     */
    private DataSet itm;           

    public VP_Shift() {
        super("asyprd", 450 , 240 );
        initVisualControlsI18n();
    }

    public void initVisualControls() {
        
        addTitleStripeAndFlag(0, 0, 450 , 25, lng("Shift Information") );

        // The cast assumes the created panel's border is a TitledBorder; its "{0}" placeholder
        // stays in the title until initFacets fills it.
        Fld_Shift_Nbr = (TitledBorder) getTitledBorder(10 , 60 , 440 , 180 , lng("Shift Number {0}")).getBorder();

        
        add(20 , 90 , 110 , 20 , lng("Status"));
        add(20 , 140 , 110 , 20 , lng("Opening Date"));
        add(20 , 190 , 110 , 20 , lng("Closing Date"));
        add(160 , 140 , 110 , 20 , lng("Time"));
        add(160 , 190 , 110 , 20 , lng("Time"));

        
        add(20 , 110 , 110 , 20 , Fld_Shift_Status , lng("Status of the Shift"));
        add(20 , 160 , 110 , 20 , Fld_Shift_Opening_Date , lng("Date of Opening Shift"));
        add(20 , 210 , 110 , 20 , Fld_Shift_Closing_Date , lng("Date of Closing Shift"));
        add(160 , 160 , 110 , 20 , Fld_Shift_Opening_Time , lng("Time of Opening Shift"));
        add(160 , 210 , 110 , 20 , Fld_Shift_Closing_Time , lng("Time of Closing Shift"));

    }

    public void initFacets() {       
        // MessageFormat replaces {0} with the RNK content, so content 3 gives "Shift Number 3"
        // before translation; a numeric value is formatted with the locale's grouping, so 1200
        // shows as 1,200 in an English locale.
        Fld_Shift_Nbr.setTitle(MessageFormat.format(lng("Shift Number {0}"),de("RNK").getContent()));
        addFacetText(Fld_Shift_Status, ds("SFT").de("STA"), "AN17");
        addFacetDate(Fld_Shift_Opening_Date, ds("SFT").de("DOO"), "Date");
        // Times are bound through addFacetDate as well, only with the "Time" format, to TOO here
        // and TOC below.
        addFacetDate(Fld_Shift_Opening_Time, ds("SFT").de("TOO"), "Time");
        addFacetDate(Fld_Shift_Closing_Date, ds("SFT").de("DOC"), "Date");
        addFacetDate(Fld_Shift_Closing_Time, ds("SFT").de("TOC"), "Time");
    }

    public void initRules() {
    }

    /**
     * The data set is stored as given, and getAttachedDataSet hands back this same reference.
     */
    public void attachDataSet(DataSet dset) {
        itm=dset;
    }

    public DataSet getAttachedDataSet() {
        return itm;
    }

    public void saveDesktop(DesktopOutputStream sos) throws IOException {
        // itm goes first, before the superclass state, and loadDesktop reads it back first to keep
        // the stream aligned.
        sos.writeObject(itm);
        super.saveDesktop(sos);
    }

    public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
        // Throws ClassCastException if the first object in the stream is not a DataSet.
        itm=(DataSet)sis.readObject();
        super.loadDesktop(sis);
    }
    
    private static String lng(String p) {
        return IntlObj.createMessage("un.asyprd",p);
    }
}
