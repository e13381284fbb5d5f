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
			int ai[] = new int[data.length / 2];
			System.arraycopy(data, 0, ai, 0, count);
			data = ai;
		}
		return data[--count];
	}

	public void setValue(int i, int j)
	{
		data[i] = j;
	}

	public IntStack()
	{
		this(4);
	}

	public IntStack(int i)
	{
		data = new int[i];
	}

	public int peek()
	{
		// On an empty stack this throws an index exception, so check isEmpty first.
		return data[count - 1];
	}

	public int peek(int i)
	{
		return data[i];
	}

	public int size()
	{
		return count;
	}

	public int indexOf(int i)
	{
		// Scans from the top, so the highest matching index is returned.
		for(int j = count; --j >= 0;)
			if(data[j] == i)
				return j;

		return -1;
	}

	public void push(int i)
	{
		if(data.length == count)
		{
			int ai[] = new int[count == 0 ? 1 : count + count];
			System.arraycopy(data, 0, ai, 0, count);
			data = ai;
		}
		data[count++] = i;
	}

	public boolean equals(IntStack intstack)
	{
		boolean flag = true;
		// Only the used slots are compared, so capacity doesn't matter.
		if(count == intstack.count)
		{
			for(int i = 0; i < count; i++)
				if(data[i] != intstack.data[i])
					return false;

		} else
		{
			flag = false;
		}
		return flag;
	}

	public void copy(IntStack intstack)
	{
		// The existing array is kept when it is large enough. Slots past count are left as they
		// were.
		if(data.length < intstack.data.length)
			data = new int[intstack.data.length];
		count = intstack.count;
		System.arraycopy(intstack.data, 0, data, 0, intstack.count);
	}

	public void clear()
	{
		count = 0;
	}

	public boolean isEmpty()
	{
		return count == 0 ? true : false;
	}
}
