package jet.server.db.core;

import java.util.HashMap;

import jet.server.api.db.Field;
import jet.server.api.db.Table;

/**
 * Keeps the last id of each table and key field in memory; the first id is 1.
 */
public class IDGeneratorImpl implements IDGenerator {
	private HashMap lastIDs = new HashMap();

	private static String key(Table table, Field keyField) {
		return table.getName().toUpperCase() + "." + keyField.getName().toUpperCase();
	}

	public synchronized int getID(Table table, Field keyField) {
		String key = key(table, keyField);
		Integer last = (Integer) lastIDs.get(key);
		int id = last == null ? 1 : last.intValue() + 1;
		lastIDs.put(key, new Integer(id));
		return id;
	}

	public synchronized void setID(Table table, Field keyField, int id) {
		lastIDs.put(key(table, keyField), new Integer(id));
	}
}
