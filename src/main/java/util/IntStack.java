/*
 * A growable stack of ints backed by an array that doubles when full and halves when a pop leaves
 * less than half of it in use. Entries can also be read or overwritten by index from the bottom.
 */
package util;

public class IntStack
{
	int data[];
	int count;

	public int pop()
	{
		// shrink the backing array when less than half of it is in use
		if(data.length > count * 2 && count > 1)
		{
			// Example: length 8 with count 3 becomes 4 slots that still hold all 3 entries. Since
			// count must exceed 1, the array never shrinks below 2.
			int smaller[] = new int[data.length / 2];
			System.arraycopy(data, 0, smaller, 0, count);
			data = smaller;
		}
		return data[--count];
	}

	public void setValue(int index, int value)
	{
		data[index] = value;
	}

	public IntStack()
	{
		this(4);
	}

	public IntStack(int capacity)
	{
		data = new int[capacity];
	}

	public int peek()
	{
		return data[count - 1];
	}

	public int peek(int index)
	{
		return data[index];
	}

	public int size()
	{
		return count;
	}

	public int indexOf(int value)
	{
		for(int j = count; --j >= 0;)
			if(data[j] == value)
				return j;

		return -1;
	}

	public void push(int value)
	{
		if(data.length == count)
		{
			// A zero-capacity stack grows to 1 slot, then to 2, 4 and 8.
			int larger[] = new int[count == 0 ? 1 : count + count];
			System.arraycopy(data, 0, larger, 0, count);
			data = larger;
		}
		data[count++] = value;
	}

	/**
	 * This overloads Object.equals and compares only the live entries, so spare capacity does not
	 * affect the result.
	 */
	public boolean equals(IntStack other)
	{
		boolean equal = true;
		if(count == other.count)
		{
			for(int i = 0; i < count; i++)
				if(data[i] != other.data[i])
					return false;

		} else
		{
			equal = false;
		}
		return equal;
	}

	public void copy(IntStack other)
	{
		// The array is reallocated only when it is too small, so a larger existing array is
		// reused.
		if(data.length < other.data.length)
			data = new int[other.data.length];
		count = other.count;
		System.arraycopy(other.data, 0, data, 0, other.count);
	}

	public void clear()
	{
		// Only the count is reset, and the array keeps its capacity.
		count = 0;
	}

	public boolean isEmpty()
	{
		return count == 0;
	}
}
