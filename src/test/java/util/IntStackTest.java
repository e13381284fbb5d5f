/*
 * Checks IntStack's growth past its first capacity, its search, copy and equality.
 */
package util;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntStackTest
{
	@Test
	public void pushPopPeekSearchAndCopy()
	{
		IntStack stack = new IntStack(2);
		// Pushes 1, 2, 0, 1, 2; indexOf(1) is expected to give 3, the higher of its two positions
		// counted from the bottom.
		for (int i = 1; i <= 5; i++)
			stack.push(i % 3);
		assertEquals(5, stack.size());
		assertEquals(2, stack.peek());
		assertEquals(3, stack.indexOf(1));
		assertEquals(-1, stack.indexOf(7));

		IntStack copy = new IntStack();
		copy.copy(stack);
		assertTrue(copy.equals(stack));
		// Changing the bottom value of the copy alone breaks equality.
		copy.setValue(0, 9);
		assertFalse(copy.equals(stack));

		assertEquals(2, stack.pop());
		assertEquals(1, stack.pop());
		assertEquals(0, stack.pop());
		assertEquals(2, stack.pop());
		assertEquals(1, stack.pop());
		assertTrue(stack.isEmpty());
		assertFalse(stack.equals(copy));
	}

	@Test
	public void aStackMadeEmptyGrowsOnPush()
	{
		IntStack stack = new IntStack(0);
		stack.push(5);
		stack.push(6);
		assertEquals(6, stack.pop());
		assertEquals(5, stack.pop());
	}
}
