package jet.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A table whose keys() enumerate the keys in the order they were first put.
 */
public class HashVector
{
	private Hashtable table = new Hashtable();
	private Vector order = new Vector();

	public Object put(Object key, Object value)
	{
		if (!table.containsKey(key))
			order.addElement(key);
		return table.put(key, value);
	}

	public Object get(Object key)
	{
		return table.get(key);
	}

	public Object remove(Object key)
	{
		order.removeElement(key);
		return table.remove(key);
	}

	public Enumeration keys()
	{
		return order.elements();
	}

	public int size()
	{
		return table.size();
	}
}
