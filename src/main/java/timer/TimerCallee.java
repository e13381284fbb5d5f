/*
 * Callback contract for timed wake-ups: target time, handler, repeat flag.
 */
package timer;

public interface TimerCallee
{

	public abstract void wakeUp(long now);

	public abstract long getWakenTime();


	public abstract boolean isMultipleWaken();

}
