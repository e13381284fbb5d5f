package timer;

import java.util.Vector;

import jet.log.JRLogger;

public class Timer extends Thread
{
	private static JRLogger logger = (JRLogger) JRLogger.getLogger(Timer.class.getName());
	Vector callees = new Vector();
	private boolean destroyed = false;
	boolean enabled = true;

	public Timer(boolean flag)
	{
		// The thread starts in the constructor, so it is already running when the constructor
		// returns.
		setPriority(MAX_PRIORITY);
		setDaemon(flag);
		start();
	}

	public synchronized void destroy()
	{
		callees.removeAllElements();
		destroyed = true;
		// Wakes the run loop so it sees the flag and exits instead of waiting on.
		notify();
	}

	public synchronized void removeCallee(TimerCallee timercallee)
	{
		for(int i = callees.size() - 1; i >= 0; i--)
			if(timercallee == ((CalleeNode)callees.elementAt(i)).callee)
				callees.removeElementAt(i);

		// Wakes the run loop so it recomputes its wait from the new head of the queue.
		notify();
	}

	public synchronized void addCallee(TimerCallee timercallee)
	{
		// keep the queue ordered by wake time
		CalleeNode calleenode = new CalleeNode(this, timercallee);
		int i = callees.size();
		int j;
		for(j = 0; j < i; j++)
			if(((CalleeNode)callees.elementAt(j)).time > calleenode.time)
			{
				callees.insertElementAt(calleenode, j);
				break;
			}

		if(j == i)
			callees.addElement(calleenode);
		notify();
	}

	public void run()
	{
		while (!destroyed)
		{
			Object obj = null;
			long l1 = System.currentTimeMillis();
			synchronized(this)
			{
				try
				{
					if(callees.size() > 0)
					{
						CalleeNode calleenode = (CalleeNode)callees.elementAt(0);
						if(calleenode.time <= l1)
						{
							callees.removeElementAt(0);
							calleenode.wake(l1);
						} else
						{
							// Positive here, since the head's time is later than l1.
							wait(calleenode.time - l1);
						}
					} else
					{
						wait();
					}
				}
				catch(InterruptedException interruptedexception)
				{
					if(logger.isErrorEnabled())
						logger.error("",interruptedexception);
				}
			}
			Thread.yield();
		}
	}

	 public void setThreadEnable(boolean bEnable)
    {
    	this.enabled = bEnable;

    }
}
