// Stand-in for the application server that answers this module's documents: it runs in the
// desktop's process, keeps the stored documents in memory and reads its reference tables from
// the CSV files under stubs/src/main/resources/tables. Every answer is computed from those.
package so.kernel.server;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.rules.DocumentRead_Item;

public class ApplicationServer {
	public static final String OPEN = "Open", CLOSED = "Closed";

	private static final ApplicationServer INSTANCE = new ApplicationServer();

	private final Map<String, String[]> headers = new HashMap<String, String[]>();
	private final Map<String, List<String[]>> tables = new HashMap<String, List<String[]>>();
	private final List<Document> stored = new ArrayList<Document>();
	private final Set<Integer> registered = new HashSet<Integer>();
	private int lastId;

	public static ApplicationServer sharedInstance() {
		return INSTANCE;
	}

	/** The server's clock. */
	public Date now() {
		return new Date();
	}

	// ---------------------------------------------------------------- reference tables

	/** The rows of a reference table, its header left out; none when it is not shipped. */
	public synchronized List<String[]> table(String name) {
		if (!tables.containsKey(name)) {
			List<String[]> rows = new ArrayList<String[]>();
			InputStream in = getClass().getResourceAsStream("/tables/" + name + ".csv");
			String[] header = new String[0];
			if (in != null)
				try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
					header = r.readLine().split(";", -1);
					for (String line = r.readLine(); line != null; line = r.readLine())
						if (!line.trim().isEmpty())
							rows.add(line.split(";", -1));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			headers.put(name, header);
			tables.put(name, rows);
		}
		return tables.get(name);
	}

	/** The rows of the table valid on the date whose named columns hold the values (null: any). */
	public List<String[]> find(String name, Date date, String[] columns, Object[] values) {
		List<String[]> rows = table(name);
		List<String> header = Arrays.asList(headers.get(name));
		List<String[]> found = new ArrayList<String[]>();
		rows: for (String[] row : rows) {
			for (int i = 0; i < columns.length; i++)
				if (values[i] != null && !row[header.indexOf(columns[i])].equals(values[i].toString().trim()))
					continue rows;
			if (date == null || within(date, parse(row[1]), parse(row[2])))
				found.add(row);
		}
		return found;
	}

	/** A table date, dd/MM/yyyy. */
	static Date parse(String day) {
		try {
			return day.isEmpty() ? null : new SimpleDateFormat("dd/MM/yyyy").parse(day);
		} catch (ParseException e) {
			throw new IllegalArgumentException(day);
		}
	}

	private String[] row(String table, Date date, Object code) {
		table(table);
		List<String[]> rows = find(table, date, new String[] { headers.get(table)[0] }, new Object[] { code });
		return rows.isEmpty() ? null : rows.get(0);
	}

	// ---------------------------------------------------------------- stored documents

	public synchronized List<Document> stored(String className) {
		List<Document> list = new ArrayList<Document>();
		for (Document d : stored)
			if (d.getClass().getName().equals(className))
				list.add(copy(d));
		return list;
	}

	public synchronized boolean isRegistered(Document doc) {
		return registered.contains(doc.getStoreId());
	}

	private List<Document> stored(String simpleName, DataSet keys) {
		List<Document> list = new ArrayList<Document>();
		for (Document d : stored)
			if (d.getClass().getSimpleName().equals(simpleName) && same(d, keys, "CUO", "COD")
					&& (keys.ds("AUT") == null || same(d, keys, "AUT", "REF")))
				list.add(d);
		return list;
	}

	private static boolean same(DataSet d, DataSet keys, String seg, String field) {
		return d.ds(seg).de(field).getString("").trim().equals(keys.ds(seg).de(field).getString("").trim());
	}

	@SuppressWarnings("unchecked")
	static <T extends Serializable> T copy(T o) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(o);
			return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static DataSet readItem(Document found, boolean valid) {
		DataSet result = new DataSet();
		result.setContent(found == null ? new DocumentRead_Item(DocumentRead_Item.NOT_FOUND, null)
				: new DocumentRead_Item(valid ? DocumentRead_Item.FOUND : DocumentRead_Item.NOT_FOUND, copy(found)));
		return result;
	}

	// ---------------------------------------------------------------- middle events

	public synchronized TransactionEvent middleEvent(Document doc, int id, DataSet source) {
		try {
			return new TransactionEvent(answer(doc.getClass().getSimpleName(), id, source), null);
		} catch (RuntimeException e) {
			return new TransactionEvent(null, e);
		}
	}

	private DataSet answer(String document, int id, DataSet source) {
		DataSet result = new DataSet();
		switch (document + " " + id) {
		case "D_Authorization 1025": {
			String[] cmp = row("UN_CMP_TAB", (Date) source.de("DAT").getContent(), source.de("COD").getContent());
			if (cmp != null)
				result.add("NAM").de("NAM").tryToSetContent(cmp[3]);
			return result;
		}
		case "D_Authorization 1026": {
			String[] dec = row("UN_DEC_TAB", now(), source.de("COD").getContent());
			result.setContent(new DocumentRead_Item(dec == null ? DocumentRead_Item.NOT_FOUND : DocumentRead_Item.FOUND,
					dec == null ? null : new DataSet().add("NAM")));
			if (dec != null)
				((DocumentRead_Item) result.getContent()).getDataSet().de("NAM").tryToSetContent(dec[3]);
			return result;
		}
		case "D_Authorization 1027": {
			String[] acc = row("UN_ACC_TAB", null, source.ds("ACC").de("COD").getContent());
			result.add("VLD", "TYP");
			result.de("VLD").tryToSetContent(acc == null ? "0" : "1");
			if (acc != null) {
				result.de("TYP").tryToSetContent(acc[4]);
				DataSet normal = result.seg("normal").seg("ACC");
				normal.seg("DAT").add("BEG", "END");
				normal.ds("DAT").de("BEG").tryToSetContent(parse(acc[1]));
				normal.ds("DAT").de("END").tryToSetContent(parse(acc[2]));
				DataSet own = normal.seg("OWN").add("CMP", "DEC", "NAM");
				own.de("NAM").tryToSetContent(acc[3]);
				own.de("CMP").tryToSetContent(acc[6]);
				own.de("DEC").tryToSetContent(acc[7]);
			}
			return result;
		}
		case "D_Authorization 1028":
		case "D_Authorization 1029": {
			String[] acc = row("UN_ACC_TAB", null, source.ds("ACC").de("COD").getContent());
			if (acc != null)
				result.setContent(new DocumentRead_Item("1".equals(acc[5]) ? DocumentRead_Item.NOT_FOUND : DocumentRead_Item.FOUND,
						source));
			return result;
		}
		case "D_Authorization 1034":
		case "D_SerialLineNbr 2084": {
			List<Document> found = stored(document, source);
			return readItem(found.isEmpty() ? null : found.get(0), true);
		}
		case "D_LineTransaction 1025": {
			List<Document> found = stored("D_Authorization", source);
			Document aut = found.isEmpty() ? null : found.get(0);
			return readItem(aut, aut != null && within(now(), (Date) aut.ds("DAT").de("BEG").getContent(),
					(Date) aut.ds("DAT").de("END").getContent()));
		}
		case "D_LineTransaction 1027": {
			List<String[]> rows = find("UN_TAR_TAB", (Date) source.de("DAT").getContent(), new String[] { "HS6_COD", "TAR_PR1", "TAR_PR2" },
					new Object[] { source.de("HS6_COD").getContent(), source.de("TAR_PR1").getContent(), source.de("TAR_PR2").getContent() });
			if (!rows.isEmpty()) {
				List<String> header = Arrays.asList(headers.get("UN_TAR_TAB"));
				for (String c : new String[] { "DSC", "UM1", "UM2", "UM3" })
					result.add(c).de(c).tryToSetContent(rows.get(0)[header.indexOf(c)]);
			}
			return result;
		}
		case "D_LineTransaction 1028": {
			Document latest = null;
			for (Document d : stored("D_SummaryDeclaration", source))
				if (latest == null || ((Date) d.de("TIM").getContent()).after((Date) latest.de("TIM").getContent()))
					latest = d;
			result.add("VLD").de("VLD").tryToSetContent(latest == null ? "0" : "1");
			if (latest != null)
				result.seg("normal").add("DAT").de("DAT").tryToSetContent(latest.de("DAT").getContent());
			return result;
		}
		case "D_Daybook 2044": {
			int count = 0;
			for (Document d : stored("D_LineTransaction", source))
				if (d.de("SFT").getInt(0) == source.ds("NBR").de("SFT").getInt(0))
					count++;
			result.add("NBR").de("NBR").tryToSetContent(count);
			return result;
		}
		default:
			throw new IllegalArgumentException("No middle event " + id + " for " + document);
		}
	}

	/** Whether the date falls from the first day to the end of the last; a missing day is open. */
	private static boolean within(Date date, Date from, Date to) {
		return (from == null || !date.before(from)) && (to == null || date.getTime() < to.getTime() + 24L * 60 * 60 * 1000);
	}

	// ---------------------------------------------------------------- final actions

	/** Does the final action; a refusal is thrown with the message for the user. */
	public synchronized CommitedServerEvent finalAction(Document doc, Operation action) {
		String document = doc.getClass().getSimpleName();
		Document copy = copy(doc);
		Document old = null;
		for (Document d : stored)
			if (doc.getStoreId() != 0 && d.getStoreId() == doc.getStoreId())
				old = d;
		switch (document + " " + action.getID()) {
		case "D_LineTransaction 257": {
			List<Document> serials = stored("D_SerialLineNbr", doc);
			if (serials.isEmpty())
				throw new IllegalStateException("There is no serial line numbering for this customs office and authorization");
			Document daybook = openDaybook(doc);
			if (daybook == null)
				throw new IllegalStateException("There is no open daybook at this customs office");
			DataSet ser = serials.get(0).ds("SER");
			int line = ser.de("CUR").getString("").trim().isEmpty() ? ser.de("INI").getInt(1) : ser.de("CUR").getInt(0) + 1;
			ser.de("CUR").tryToSetContent(String.valueOf(line));
			copy.de("LIN").tryToSetContent(String.valueOf(line));
			KNumberedSubDataSet shifts = (KNumberedSubDataSet) daybook.ds("ITM");
			copy.de("SFT").tryToSetContent(shifts.at(shifts.countDocuments()).de("RNK").getContent().toString());
			stamp(copy);
			return store(copy);
		}
		case "D_SummaryDeclaration 257":
			stamp(copy);
			return store(copy);
		case "D_Daybook 257": {
			copy.ds("DYB").de("STA").tryToSetContent(OPEN);
			copy.ds("DYB").de("DOO").tryToSetContent(now());
			KNumberedSubDataSet shifts = (KNumberedSubDataSet) copy.ds("ITM");
			if (shifts.countDocuments() == 0)
				shifts.addNext();
			while (shifts.countDocuments() > 1)
				shifts.delete(shifts.at(shifts.countDocuments()));
			shift(shifts.at(1), true);
			copy.ds("NBR").de("SFT").tryToSetContent(-1);
			return daybook(store(copy));
		}
		case "D_Daybook 258": {
			copy.ds("DYB").de("STA").tryToSetContent(CLOSED);
			copy.ds("DYB").de("DOC").tryToSetContent(now());
			KNumberedSubDataSet shifts = (KNumberedSubDataSet) copy.ds("ITM");
			shift(shifts.at(shifts.countDocuments()), false);
			return daybook(replace(old, copy));
		}
		case "D_Daybook 259": {
			KNumberedSubDataSet shifts = (KNumberedSubDataSet) copy.ds("ITM");
			if (shifts.countDocuments() < 2)
				throw new IllegalStateException("Add a shift before closing the current one");
			shift(shifts.at(shifts.countDocuments() - 1), false);
			shift(shifts.at(shifts.countDocuments()), true);
			copy.ds("NBR").de("SFT").tryToSetContent(shifts.countDocuments() - 1);
			return daybook(replace(old, copy));
		}
		case "D_Daybook 260": {
			copy = copy(old);
			KNumberedSubDataSet shifts = (KNumberedSubDataSet) copy.ds("ITM");
			shifts.delete(shifts.at(shifts.countDocuments()));
			DataSet reopened = shifts.at(shifts.countDocuments()).ds("SFT");
			reopened.de("STA").tryToSetContent(OPEN);
			reopened.de("DOC").tryToSetContent(null);
			reopened.de("TOC").tryToSetContent(null);
			copy.ds("NBR").de("SFT").tryToSetContent(-1);
			return daybook(replace(old, copy));
		}
		case "D_Authorization 258":
			return replace(old, copy);
		case "D_Authorization 261":
			registered.add(old.getStoreId());
			return new CommitedServerEvent(copy(old));
		case "D_Authorization 262":
		case "D_LineTransaction 260":
		case "D_SerialLineNbr 259":
			stored.remove(old);
			return new CommitedServerEvent(copy(old));
		case "D_Authorization 257":
		case "D_SerialLineNbr 257":
			return store(copy);
		default:
			throw new IllegalArgumentException("No final action " + action.getID() + " for " + document);
		}
	}

	private Document openDaybook(DataSet keys) {
		for (Document d : stored)
			if (d.getClass().getSimpleName().equals("D_Daybook") && same(d, keys, "CUO", "COD")
					&& OPEN.equals(d.ds("DYB").de("STA").getContent()))
				return d;
		return null;
	}

	private void stamp(Document copy) {
		Date now = now();
		copy.de("DAT").tryToSetContent(now);
		copy.de("TIM").tryToSetContent(now);
	}

	/** Opens or closes a shift now. */
	private void shift(DataSet shift, boolean open) {
		DataSet sft = shift.ds("SFT");
		Date now = now();
		sft.de("STA").tryToSetContent(open ? OPEN : CLOSED);
		sft.de(open ? "DOO" : "DOC").tryToSetContent(now);
		sft.de(open ? "TOO" : "TOC").tryToSetContent(now);
	}

	private CommitedServerEvent store(Document copy) {
		copy.setStoreId(++lastId);
		stored.add(copy);
		return new CommitedServerEvent(copy(copy));
	}

	private CommitedServerEvent replace(Document old, Document copy) {
		if (old == null)
			throw new IllegalStateException("The document is no longer stored");
		stored.set(stored.indexOf(old), copy);
		return new CommitedServerEvent(copy(copy));
	}

	/** A daybook answer holds the stored daybook under RES. */
	private static CommitedServerEvent daybook(CommitedServerEvent answer) {
		DataSet result = new DataSet();
		result.add("RES", answer.getDataSet());
		return new CommitedServerEvent(result);
	}
}
