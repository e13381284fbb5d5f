package jet.util;

import java.util.Hashtable;

/**
 * A Hashtable whose keys are ints.
 */
public class IntKeyHashtable extends Hashtable {
	public Object get(int key) {
		return get(Integer.valueOf(key));
	}

	public Object put(int key, Object value) {
		return put(Integer.valueOf(key), value);
	}

	public Object remove(int key) {
		return remove(Integer.valueOf(key));
	}
}
