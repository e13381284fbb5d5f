package jet.server.log;

import java.io.IOException;
import java.io.OutputStream;

import jet.server.util.ErrorMessages;
import jet.server.util.TypeUtil;

/**
 * Base class for log services. A log service always have a single output
 * stream. Its level attribute controls flushing and closing of that stream.
 */
public class Log
{

	/**
	 * Used by println(); falls back to "\n" if the property is absent.
	 */
	protected final static String lineSeparator = System.getProperty(
			"line.separator", "\n");

	/**
	 * Sets the trace log for the logged event messages. If the trace log is
	 * already set to a non-trivial (a trace log other than NullTraceLog)
	 * value, then the previous value is preserved.
	 * 
	 * @return true if the given trace log was set to the class, otherwise
	 *         false (a non-trivial trace log is already set).
	 */

	public static synchronized boolean setEventLog(TraceLog logger)
	{
		// Only an empty slot or a NullTraceLog is replaced; once a real trace log is installed,
		// later calls return false and keep it.
		if (eventLog != null && !(eventLog instanceof NullTraceLog))
			return false;
		eventLog = logger;
		return true;
	}

	public static synchronized TraceLog getEventLog()
	{
		// Installs a NullTraceLog on first use so callers never get null; setEventLog can still
		// replace it later.
		if (eventLog == null)
			eventLog = new NullTraceLog();
		return eventLog;
	}

	public Log()
	{
	}

	/**
	 * Constructs an log service object that provides writting to the given
	 * output stream.
	 * 
	 * @param out
	 *            the output stream to be used for printing.
	 */
	public Log(OutputStream out)
	{
		setOutputStream(out);
	}

	public synchronized void setOutputStream(OutputStream out)
	{
		// The old stream is closed through close(), so at level 0 it is replaced without being
		// closed.
		if (this.out != null)
			close();
		this.out = out;
	}

	public OutputStream getOutputStream()
	{
		return this.out;
	}

	/**
	 * Specifies a space-separated list of options concerning this log.
	 */
	public synchronized void setOptions(String optionString)
	{
		if (optionString == null)
			options = null;

		options = TypeUtil.stringToArray(optionString, " ");
	}

	/**
	 * Returns options concerning this log.
	 */
	public synchronized String[] getOptions()
	{
		return options;
	}

	/**
	 * Sets the flag that selects GMT regardless of the localhost time zone.
	 * 
	 * @param useGMT
	 *            -- If true, GMT is to be used
	 */
	public synchronized void useGMT(boolean useGMT)
	{
		gmt = useGMT;
	}

	/**
	 * Returns the current setting of the gmt flag.
	 * 
	 * @see #useGMT(boolean)
	 */
	public boolean useGMT()
	{
		return gmt;
	}

	/**
	 * Sets the trace log for the error messages from the underlying API
	 * implementations. If the trace log is already set to a non-trivial (a
	 * trace log other than NullTraceLog) value, then the previous value is
	 * preserved.
	 * 
	 * @return true if the given trace log was set to the class, otherwise
	 *         false (a non-trivial trace log is already set).
	 */
	public static synchronized boolean setErrorLog(TraceLog logger)
	{
		// Same rule as setEventLog: a real error log, once set, is kept.
		if (errorLog != null && !(errorLog instanceof NullTraceLog))
			return false;
		errorLog = logger;
		return true;
	}

	/**
	 * Returns an assigned trace logger that provides implementation api error
	 * messages logging service.
	 * 
	 * @see jet.server.log.TraceLog
	 */
	public static synchronized TraceLog getErrorLog()
	{
		if (errorLog == null)
			errorLog = new NullTraceLog();
		return errorLog;
	}

	/**
	 * Flushes any buffered log messages to the persistent storage. If the log
	 * level equals zero (0), no operation occurs.
	 */
	public synchronized void flush()
	{
		// level starts at 0, so a new log never flushes or closes until setLevel gives it a
		// non-zero value.
		if (level == 0)
			return;
		try
		{
			out.flush();
		}
		catch (IOException ioe)
		{
			// IO failures are reported through ErrorMessages and not passed on to the caller.
			ErrorMessages.error("Log.flush(): ", ioe);
		}
	}

	/**
	 * Flushes any buffered log message to the persistent storage, then
	 * terminate the log service. If the log level equals zero (0), no
	 * operation occurs.
	 */
	public synchronized void close()
	{
		if (level == 0)
			return;
		try
		{
			out.close();
		}
		catch (IOException ioe)
		{
			ErrorMessages.error("Log.close(): ", ioe);
		}
	}

	/**
	 * Prints a String to the current log. A null string is ignored.
	 * 
	 * @param string
	 *            the string to print.
	 * @exception IOException
	 *                if an IO error occurs with this log
	 */
	public synchronized void print(String string) throws IOException
	{
		if (string == null)
			return;
		// getBytes() encodes with the platform default charset.
		out.write(string.getBytes());
	}

	/**
	 * Sets this log's level. At level 0 flushing and closing are skipped.
	 * 
	 * @param level
	 *            the log level desired.
	 */
	public synchronized void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * Returns the level of this log.
	 * 
	 * @see #setLevel(int)
	 */
	public synchronized int getLevel()
	{
		return level;
	}

	/**
	 * Prints an int to the current log.
	 * 
	 * @param i
	 *            the integer to print.
	 * @exception IOException
	 *                if an IO error occurs with this log
	 */
	public synchronized void print(int i) throws IOException
	{
		print(String.valueOf(i));
	}

	/**
	 * Prints a newline to the current log.
	 */
	public synchronized void println() throws IOException
	{
		print(lineSeparator);
	}

	/**
	 * Prints a long to the current log.
	 * 
	 * @param i
	 *            the long to print.
	 * @exception IOException
	 *                if an IO error occurs with this log
	 */
	public synchronized void print(long i) throws IOException
	{
		print(String.valueOf(i));
	}

	/**
	 * Prints a String to the current log, then adds a newline to it.
	 * 
	 * @param string
	 *            the string to print.
	 * @exception IOException
	 *                if an IO error occurs with this log
	 */
	public synchronized void println(String string) throws IOException
	{
		// The lock is held across both writes because synchronized methods are reentrant, so
		// another thread cannot write between the text and its newline.
		print(string);
		println();
	}

	/**
	 * Prints a integer to the current log, then adds a newline to it.
	 * 
	 * @param i
	 *            the integer to print.
	 * @exception IOException
	 *                if an IO error occurs with this log
	 */
	public synchronized void println(int i) throws IOException
	{
		print(i);
		println();
	}

	/**
	 * Prints a long to the current log, then adds a newline to it.
	 * 
	 * @param i
	 *            the long to print.
	 * @exception IOException
	 *                if an IO error occurs with this log
	 */
	public synchronized void println(long i) throws IOException
	{
		print(i);
		println();
	}

	private static TraceLog errorLog = null;
	private static TraceLog eventLog = null;

	private OutputStream out;
	/**
	 * Defaults to 0, the level at which flush and close do nothing.
	 */
	private int level;
	private String[] options;
	private boolean gmt;
}
