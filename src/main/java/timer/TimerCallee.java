package timer;

public interface TimerCallee
{

	public abstract void wakeUp(long l);

	public abstract long getWakenTime();


	public abstract boolean isMultipleWaken();

}
