package jet.connect.jdbms;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import jet.connect.DbValue;
import jet.util.RAFile;

/**
 * An open table file (header: see JDbTableDesc). Each record follows the header as its length
 * and its bytes (see JDbRecordModel). Records are read a page at a time, changed in memory and
 * written by commit(). A page holds at most recordsPerPage records, and at most largestPageSize
 * pages stay in memory apart from pages with changes not yet committed; -1 means no limit.
 */
public class JDbConnection {
	private String tableName;
	private RAFile file;
	private JDbRecordModel model;
	private int recordsPerPage;
	private int largestPageSize;
	private int count; // records, inserted ones included
	private int committed; // records in the file
	private long[] pos = new long[16]; // where each record of the file starts
	private int[] len = new int[16];
	private long end; // end of the records in the file
	private LinkedHashMap<Integer, ArrayList<byte[]>> pages = new LinkedHashMap<Integer, ArrayList<byte[]>>(16, 0.75f, true);
	private BitSet dirty = new BitSet(); // records changed since the last commit

	/**
	 * Opens the table with the columns and page settings of its header.
	 */
	public static JDbConnection connect(File dir, String table) throws SQLException {
		return new JDbConnection(dir, table, null, -1, -1, true);
	}

	/**
	 * Opens the table with the columns of its header.
	 */
	public static JDbConnection connect(File dir, String table, int recordsPerPage, int largestPageSize) throws SQLException {
		return new JDbConnection(dir, table, null, recordsPerPage, largestPageSize, false);
	}

	/**
	 * Opens the table with the given record layout, whether or not its header describes columns.
	 */
	public static JDbConnection connect(File dir, String table, JDbRecordModel model, int recordsPerPage,
			int largestPageSize) throws SQLException {
		return new JDbConnection(dir, table, model, recordsPerPage, largestPageSize, false);
	}

	private JDbConnection(File dir, String table, JDbRecordModel model, int recordsPerPage, int largestPageSize,
			boolean pagesFromHeader) throws SQLException {
		this.tableName = table;
		this.model = model;
		this.recordsPerPage = recordsPerPage;
		this.largestPageSize = largestPageSize;
		File f = new File(dir, table);
		if (!f.exists())
			throw new SQLException("No such table: " + f);
		try {
			file = new RAFile(f, "rw");
			int dataOffset = file.readInt();
			committed = count = file.readInt();
			if (dataOffset > 8) {
				JDbColDesc[] colDescs = new JDbColDesc[file.readInt()];
				JDbTableDesc parser = new JDbTableDesc(table, 1);
				for (int i = 0; i < colDescs.length; i++) {
					byte[] desc = new byte[file.readInt()];
					file.readFully(desc);
					colDescs[i] = parser.append(new String(desc));
				}
				if (this.model == null)
					this.model = new JDbRecordModel(colDescs, 0);
				if (pagesFromHeader && file.getFilePointer() < dataOffset) {
					this.recordsPerPage = file.readInt();
					this.largestPageSize = file.readInt();
				}
			}
			if (this.model == null)
				throw new SQLException("The table " + table + " describes no columns.");
			this.model.newValues(); // fails on a column type that has no value class
			readPositions(f, dataOffset);
		}
		catch (IOException e) {
			disconnect();
			throw error(e);
		}
		catch (SQLException e) {
			disconnect();
			throw e;
		}
	}

	private void readPositions(File f, int dataOffset) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
		try {
			in.skipBytes(dataOffset);
			end = dataOffset;
			for (int i = 0; i < committed; i++) {
				place(i, end, in.readInt());
				in.skipBytes(len[i]);
				end += 4 + len[i];
			}
		}
		finally {
			in.close();
		}
	}

	private void place(int i, long at, int length) {
		if (i >= pos.length) {
			pos = Arrays.copyOf(pos, i * 2);
			len = Arrays.copyOf(len, i * 2);
		}
		pos[i] = at;
		len[i] = length;
	}

	private SQLException error(IOException e) {
		return new SQLException("Cannot use the table(" + tableName + "): " + e.getMessage(), e);
	}

	public JDbResultSet select(JDbWhere where) {
		return new JDbResultSet(this, where);
	}

	private int perPage() {
		return recordsPerPage > 0 ? recordsPerPage : Integer.MAX_VALUE;
	}

	private ArrayList<byte[]> page(int p) throws IOException {
		ArrayList<byte[]> page = pages.get(p);
		if (page != null)
			return page;
		page = new ArrayList<byte[]>();
		int first = p * perPage();
		int n = Math.min(committed - first, perPage());
		if (n > 0) {
			byte[] buf = new byte[(int) (pos[first + n - 1] + 4 + len[first + n - 1] - pos[first])];
			file.seek(pos[first]);
			file.readFully(buf);
			for (int i = first; i < first + n; i++) {
				int at = (int) (pos[i] + 4 - pos[first]);
				page.add(Arrays.copyOfRange(buf, at, at + len[i]));
			}
		}
		pages.put(p, page);
		// Drops the least recently used pages that hold no uncommitted change.
		Iterator<Integer> it = pages.keySet().iterator();
		for (int over = pages.size() - largestPageSize; largestPageSize != -1 && over > 0 && it.hasNext();) {
			int q = it.next();
			int changed = dirty.nextSetBit(q * perPage());
			if (q != p && (changed < 0 || changed / perPage() != q)) {
				it.remove();
				over--;
			}
		}
		return page;
	}

	private byte[] record(int i) throws IOException {
		return page(i / perPage()).get(i % perPage());
	}

	int getRecordCount() {
		return count;
	}

	DbValue[] read(int i) throws SQLException {
		try {
			return model.read(record(i));
		}
		catch (IOException e) {
			throw error(e);
		}
	}

	void write(int i, DbValue[] values) throws SQLException {
		try {
			page(i / perPage()).set(i % perPage(), model.write(values));
			dirty.set(i);
		}
		catch (IOException e) {
			throw error(e);
		}
	}

	/**
	 * Adds a record of the given values at the end and returns its cursor.
	 */
	int insert(DbValue[] values) throws SQLException {
		try {
			page(count / perPage()).add(model.write(values));
			dirty.set(count);
			return count++;
		}
		catch (IOException e) {
			throw error(e);
		}
	}

	JDbRecordModel getModel() {
		return model;
	}

	/**
	 * Writes the changed and inserted records. A changed record of the same length is written in
	 * its place; from the first one whose length changed, the records are written anew.
	 */
	public synchronized void commit() throws SQLException {
		try {
			int first = committed;
			for (int i = dirty.nextSetBit(0); i >= 0 && i < committed; i = dirty.nextSetBit(i + 1)) {
				byte[] record = record(i);
				if (record.length != len[i]) {
					first = i;
					break;
				}
				file.seek(pos[i] + 4);
				file.write(record);
			}
			ByteArrayOutputStream tail = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(tail);
			int[] lengths = new int[count - first];
			for (int i = first; i < count; i++) {
				byte[] record = record(i);
				lengths[i - first] = record.length;
				out.writeInt(record.length);
				out.write(record);
			}
			long at = first < committed ? pos[first] : end;
			file.seek(at);
			file.write(tail.toByteArray());
			end = at + tail.size();
			file.setLength(end);
			for (int i = first; i < count; i++) {
				place(i, at, lengths[i - first]);
				at += 4 + lengths[i - first];
			}
			file.seek(4);
			file.writeInt(count);
			committed = count;
			dirty.clear();
		}
		catch (IOException e) {
			throw error(e);
		}
	}

	public synchronized void disconnect() throws SQLException {
		pages.clear();
		try {
			if (file != null)
				file.close();
		}
		catch (IOException e) {
			throw error(e);
		}
	}
}
