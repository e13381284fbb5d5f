/*
 * Keeps ints in order in an array that starts at 8 slots and doubles when full; count marks how
 * many slots are in use, and removal shifts later elements left.
 */
package jet.util;

/**
 * A growable list of ints.
 */
public class IntVector
{
	private int data[] = new int[8];
	private int count;

	public void addElement(int value)
	{
		if(count == data.length)
		{
			// Doubling keeps additions cheap: the 9th element grows the array from 8 to 16 slots.
			int grown[] = new int[count * 2];
			System.arraycopy(data, 0, grown, 0, count);
			data = grown;
		}
		data[count++] = value;
	}

	public int elementAt(int index)
	{
		// Checked against count, not the array length, so slots left over after a removal are
		// never returned.
		if(index >= count)
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
		return data[index];
	}

	private int indexOf(int value)
	{
		for(int i = 0; i < count; i++)
			if(data[i] == value)
				return i;
		return -1;
	}

	public boolean contains(int value)
	{
		return indexOf(value) >= 0;
	}

	/**
	 * Removes the first element equal to value; false when there is none.
	 */
	public boolean removeElement(int value)
	{
		int i = indexOf(value);
		if(i < 0)
			return false;
		System.arraycopy(data, i + 1, data, i, count - i - 1);
		count--;
		return true;
	}

	public void removeAllElements()
	{
		// The array keeps its size.
		count = 0;
	}

	public int size()
	{
		return count;
	}
}
