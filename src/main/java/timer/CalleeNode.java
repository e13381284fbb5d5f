package timer;

/**
 * A callee queued in a Timer with the time it is to be woken at.
 */
class CalleeNode
{
	long time;
	TimerCallee callee;
	private Timer timer;

	CalleeNode(Timer timer, TimerCallee callee)
	{
		this.timer = timer;
		this.callee = callee;
		this.time = callee.getWakenTime();
	}

	/**
	 * Wakes the callee; one that is woken more than once is queued again for its next wake time.
	 */
	void wake(long now)
	{
		callee.wakeUp(now);
		if(callee.isMultipleWaken())
			timer.addCallee(callee);
	}
}
