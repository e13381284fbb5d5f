/*
 * Checks that Timer wakes callees in order of wake time and requeues repeating ones until removed.
 */
package timer;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class TimerTest
{
	/**
	 * Wakes at an absolute time; an interval of 0 makes it a one-off, otherwise each wake sets the
	 * next one interval after now.
	 */
	static class Callee implements TimerCallee
	{
		final String name;
		final List<String> log;
		long next;
		final long interval;

		Callee(String name, List<String> log, long delay, long interval)
		{
			this.name = name;
			this.log = log;
			this.next = System.currentTimeMillis() + delay;
			this.interval = interval;
		}

		public void wakeUp(long now)
		{
			log.add(name);
			next = now + interval;
		}

		public long getWakenTime()
		{
			return next;
		}

		public boolean isMultipleWaken()
		{
			return interval > 0;
		}
	}

	@Test
	public void wakesEarliestFirstAndEndsOnDestroy() throws Exception
	{
		Timer timer = new Timer(true);
		List<String> log = new Vector<String>();
		// Added first yet expected last, so wake time, not order of adding, decides; 700 ms leaves
		// margin past both delays.
		timer.addCallee(new Callee("late", log, 300, 0));
		timer.addCallee(new Callee("early", log, 100, 0));
		Thread.sleep(700);
		assertEquals(List.of("early", "late"), log);
		timer.destroy();
		timer.join(2000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void requeuesRepeatingCalleeUntilRemoved() throws Exception
	{
		Timer timer = new Timer(true);
		List<String> log = new Vector<String>();
		Callee repeating = new Callee("r", log, 0, 30);
		timer.addCallee(repeating);
		Thread.sleep(400);
		timer.removeCallee(repeating);
		int woken = log.size();
		// 400 ms at a 30 ms interval has room for about 13 wakes, so 3 is a loose lower bound.
		assertTrue("woken " + woken, woken >= 3);
		Thread.sleep(200);
		assertEquals(woken, log.size());
		timer.destroy();
	}
}
