package un.asyprd.authorization.client;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.client.facets.VisualFacetJTableSDS;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyprd.authorization.C_Authorization;
import un.asyprd.authorization.D_Authorization;

/**
 * The page for the commodity details of the Authorization.
 *
 */
public class VP_Commodity extends AWVisualTemplate implements C_Authorization {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created in initVisualControls; getTable returns null before that call.
	 */
	private JTable table;
	
	/**
	 * Creation of the object. It sets the dimensions of the template.
	 */
	public VP_Commodity()
	{
		// The 450 x 400 canvas holds the title stripe and the 430 x 340 scroll pane at (10,60).
		super("asyprd", 450,400);

		/*
		 * Internationalize the form.
		 */
		initVisualControlsI18n();
	}

	public JTable getTable() {
		return table;
	}

	/**
	 * Initialize the visual controls of the page.
	 */
	public void initVisualControls()
	{
		addTitleStripeAndFlag(0,0,450,25,lng("Authorized Commodity Codes"));
		table = new JTable();
		JScrollPane sp = new JScrollPane(table);
		add(10,60,430,340,sp);
	}

	/**
	 * Create and define some facets that will hold
	 * the commodity code details.
	 */
	public void initFacets()
	{
		// The facets are bound to the concrete D_Authorization; getDocument() must return that
		// type.
		D_Authorization doc = (D_Authorization) getDocument();
		String[] columnNames = {lng("Commodity code")};
		Object[] dataNames = {"normal.COD"};
		// A temporary field wraps the COM data set so the table facet can show each element's
		// "normal.COD" as a row.
		DataField d = new DataField("TMP", doc.ds("COM"));
		// Single selection, so at most one commodity row is selected at a time.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addVisualFacet(new VisualFacetJTableSDS(
			d, table, columnNames, dataNames, null, false, true));
		// Column tuning must follow addVisualFacet, since the facet creates the columns; column 0
		// exists because one column name is given.
		TableColumnModel tableColumnModel = table.getColumnModel();
		tableColumnModel.setColumnMargin(10);
		TableColumn tableColumn = tableColumnModel.getColumn(0);
		tableColumn.setPreferredWidth(250);
		table.setOpaque(false);
	    }

		/**
		 * Public, unlike the private helpers on the other pages; it uses the same "un.asyprd"
		 * bundle.
		 */
		public static String lng (String property)
		{
		   return IntlObj.createMessage ("un.asyprd",property);
		}
	}
