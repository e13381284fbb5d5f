package jet.server.db;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jet.server.log.ServiceLogger;

/**
 * Knows which table file holds each record id when the records are spread over the tables
 * prefix1suffix, prefix2suffix, ... of a directory, and which table takes new records: the last
 * one, until it has had tableSize records. A table's record count only grows, since a deleted
 * record keeps its place in the table file: the real record count less the available one is the
 * room deleted records take.
 * The index is the properties file prefix.index: "id.&lt;id&gt;" gives the table of an id and
 * "tables.&lt;table&gt;" a table's record count. Each change is appended to it at once (a later
 * entry overrides an earlier one, and an id with no table is removed); commitIndexFile writes the
 * file anew.
 */
public class TableIndexManager {
	private String prefix;
	private String suffix;
	private int tableSize;
	private File indexFile;
	private Properties index = new Properties();
	private Writer journal = null;
	private String appendTable = null;

	public TableIndexManager(String dir, String prefix, String suffix, int tableSize) throws IOException {
		this.prefix = prefix;
		this.suffix = suffix;
		this.tableSize = tableSize;
		new File(dir).mkdirs();
		indexFile = new File(dir, prefix + ".index");
		if (indexFile.exists()) {
			InputStream in = new FileInputStream(indexFile);
			try {
				index.load(in);
			}
			finally {
				in.close();
			}
		}
		index.values().removeIf(""::equals);
	}

	public synchronized void addIndex(String id, String table) throws IOException {
		String count = String.valueOf(count(table) + 1);
		log("id." + id, table);
		log("tables." + table, count);
	}

	public synchronized void deleteIndex(String id) throws IOException {
		if (index.containsKey("id." + id))
			log("id." + id, "");
	}

	// Ids and table names hold nothing that properties would escape.
	private void log(String key, String value) throws IOException {
		if (value.length() == 0)
			index.remove(key);
		else
			index.setProperty(key, value);
		if (journal == null)
			journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(indexFile, true), "ISO-8859-1"));
		journal.write(key + "=" + value + "\n");
		journal.flush();
	}

	public synchronized String getTableNameById(String id) {
		return index.getProperty("id." + id);
	}

	private int count(String table) {
		return Integer.parseInt(index.getProperty("tables." + table, "0"));
	}

	private int countKeys(String keyPrefix) {
		int n = 0;
		for (Iterator it = index.keySet().iterator(); it.hasNext();)
			if (((String) it.next()).startsWith(keyPrefix))
				n++;
		return n;
	}

	/**
	 * The tables that have had records, in their order.
	 */
	public synchronized Enumeration getAllTableNames() {
		Vector tables = new Vector();
		for (int i = 1; i <= countKeys("tables."); i++)
			tables.addElement(prefix + i + suffix);
		return tables.elements();
	}

	/**
	 * The table new records go to, which appendTableFull then asks about.
	 */
	public synchronized String getAppendTableName() {
		int last = Math.max(countKeys("tables."), 1);
		if (count(prefix + last + suffix) >= tableSize)
			last++;
		appendTable = prefix + last + suffix;
		return appendTable;
	}

	public synchronized boolean appendTableFull() {
		return count(appendTable) >= tableSize;
	}

	public synchronized int getRealRecordCount() {
		int n = 0;
		for (Enumeration tables = getAllTableNames(); tables.hasMoreElements();)
			n += count((String) tables.nextElement());
		return n;
	}

	public synchronized int getAvailableRecordCount() {
		return countKeys("id.");
	}

	public synchronized void commitIndexFile() throws IOException {
		close();
		OutputStream out = new FileOutputStream(indexFile);
		try {
			index.store(out, null);
		}
		finally {
			out.close();
		}
	}

	public synchronized void deleteAllIndexRecord() {
		close();
		index.clear();
		indexFile.delete();
	}

	public synchronized void close() {
		try {
			if (journal != null)
				journal.close();
		}
		catch (IOException e) {
			ServiceLogger.logError(e);
		}
		journal = null;
	}
}
