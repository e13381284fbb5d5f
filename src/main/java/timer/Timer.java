/*
 * Runs one high-priority thread that wakes registered callees at their scheduled times. addCallee
 * inserts each node into a vector kept sorted by time. The run loop waits until the head's time,
 * removes the head and calls its wake method while holding the timer's lock. Adding, removing and
 * destroying all call notify, so the loop checks the head again.
 */
package timer;

import java.util.Vector;

import jet.log.JRLogger;

public class Timer extends Thread
{
	private static JRLogger logger = JRLogger.getLogger(Timer.class.getName());
	Vector callees = new Vector();
	private boolean destroyed = false;
	boolean enabled = true;

	public Timer(boolean daemon)
	{
		setPriority(MAX_PRIORITY);
		setDaemon(daemon);
		start();
	}

	public synchronized void destroy()
	{
		callees.removeAllElements();
		destroyed = true;
		notify();
	}

	public synchronized void removeCallee(TimerCallee callee)
	{
		for(int i = callees.size() - 1; i >= 0; i--)
			if(callee == ((CalleeNode)callees.elementAt(i)).callee)
				callees.removeElementAt(i);

		notify();
	}

	public synchronized void addCallee(TimerCallee callee)
	{
		// keep the queue ordered by wake time
		CalleeNode node = new CalleeNode(this, callee);
		int i = callees.size();
		int j;
		for(j = 0; j < i; j++)
			if(((CalleeNode)callees.elementAt(j)).time > node.time)
			{
				callees.insertElementAt(node, j);
				break;
			}

		// j reaches the size only when no node is later, so equal times keep their insertion
		// order.
		if(j == i)
			callees.addElement(node);
		notify();
	}

	public void run()
	{
		while (!destroyed)
		{
			long now = System.currentTimeMillis();
			synchronized(this)
			{
				try
				{
					if(callees.size() > 0)
					{
						CalleeNode node = (CalleeNode)callees.elementAt(0);
						if(node.time <= now)
						{
							// The head is removed before its wake call, so it fires only once from
							// this slot.
							callees.removeElementAt(0);
							node.wake(now);
						} else
						{
							// Positive here, since the head's time is later than now.
							wait(node.time - now);
						}
					} else
					{
						// With the queue empty, this waits until addCallee, removeCallee or
						// destroy calls notify.
						wait();
					}
				}
				catch(InterruptedException e)
				{
					if(logger.isErrorEnabled())
						logger.error("",e);
				}
			}
			// Yielding outside the lock lets threads that add or remove callees take the monitor.
			Thread.yield();
		}
	}

	 public void setThreadEnable(boolean bEnable)
    {
    	this.enabled = bEnable;

    }
}
