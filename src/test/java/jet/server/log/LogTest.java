/*
 * Checks how Log treats its output stream, its options and its static trace logs. At level zero,
 * print and println pass text through while flush and close leave the stream alone; above zero,
 * flushes reach the stream and replacing the stream closes the old one. The Stream subclass counts
 * flush and close calls and can make flush fail, which drives Log's error reporting.
 */
package jet.server.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LogTest
{
	/**
	 * Counts flush and close calls instead of acting on them; with failing set, flush throws so
	 * the IOException path in Log can be seen.
	 */
	static class Stream extends ByteArrayOutputStream
	{
		int flushes, closes;
		boolean failing;

		public void flush() throws IOException
		{
			flushes++;
			if (failing)
				throw new IOException("disk full");
		}

		public void close()
		{
			closes++;
		}
	}

	@Test
	public void printsAndFlushesOnlyAboveLevelZero() throws Exception
	{
		Stream out = new Stream();
		Log log = new Log(out);
		log.print("a");
		log.print(1);
		log.println(2L);
		log.println("b");
		// The expected text has nothing after the last "b" line, so printing null adds no
		// characters.
		log.print(null);
		assertEquals("a12" + Log.lineSeparator + "b" + Log.lineSeparator, out.toString());

		log.flush();
		log.close();
		// At level zero, neither flush nor close reaches the stream, so both counters stay at
		// zero.
		assertEquals(0, out.flushes + out.closes);

		log.setLevel(1);
		log.flush();
		// Between the level-1 flush and the stream swap, the old stream must see exactly one flush
		// and exactly one close.
		log.setOutputStream(new Stream());
		assertEquals(1, out.flushes);
		assertEquals(1, out.closes);
	}

	@Test
	public void optionsSplitAtSpaces()
	{
		Log log = new Log();
		// The doubled space yields no empty element: exactly two options are expected.
		log.setOptions("gmt  verbose");
		assertArrayEquals(new String[] { "gmt", "verbose" }, log.getOptions());
		log.setOptions(null);
		assertNull(log.getOptions());
	}

	@Test
	public void traceLogsKeepTheFirstRealOneAndReceiveErrors()
	{
		// These are static calls, so this assertion expects that nothing earlier in the same JVM
		// has set an event log; only the first real log is accepted and kept.
		assertTrue(Log.getEventLog() instanceof NullTraceLog);
		TraceLog first = message -> { };
		assertTrue(Log.setEventLog(first));
		assertFalse(Log.setEventLog(message -> { }));
		assertSame(first, Log.getEventLog());

		List<String> errors = new ArrayList<String>();
		Log.setErrorLog(errors::add);
		Stream out = new Stream();
		out.failing = true;
		Log log = new Log(out);
		// At level 2 the failing flush must not throw out of Log; instead a single message,
		// prefixed "Log.flush(): " and carrying the exception text, goes to the error log.
		log.setLevel(2);
		log.flush();
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).startsWith("Log.flush(): ") && errors.get(0).contains("disk full"));
	}
}
