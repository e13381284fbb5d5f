package jet.server.schedule;

import jet.server.log.ServiceLogger;

/**
 * Commits a Committer in its own thread a little (DELAY milliseconds) after notifyCommit, so
 * changes that follow one another closely go in one commit. stop() commits a change still
 * waiting, or one the thread has taken but not yet committed, and ends the thread; it may be
 * called from the commit itself.
 */
public class CommitRunner implements Runnable {
	private static final long DELAY = 500;

	private Committer committer;
	private boolean pending = false;
	private boolean taken = false;
	private boolean stopped = false;
	private Thread thread;

	public CommitRunner(Committer committer) {
		this.committer = committer;
		thread = new Thread(this, "CommitRunner");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void notifyCommit() {
		pending = true;
		notifyAll();
	}

	public void stop() {
		boolean flush;
		synchronized (this) {
			// A change the thread has taken is committed here when the thread is held up (say, waiting
			// for the committer's lock that the caller holds), unless the thread itself is stopping.
			flush = pending || taken && Thread.currentThread() != thread;
			pending = taken = false;
			stopped = true;
			notifyAll();
		}
		if (flush) {
			try {
				committer.commit();
			}
			catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
	}

	public void run() {
		try {
			// The commit runs outside this object's lock: the committer calls notifyCommit and
			// stop under its own.
			while (awaitChange()) {
				try {
					committer.commit();
				}
				catch (Exception e) {
					ServiceLogger.logError(e);
				}
			}
		}
		catch (InterruptedException e) {
		}
	}

	private synchronized boolean awaitChange() throws InterruptedException {
		taken = false;
		while (!pending && !stopped)
			wait();
		if (!stopped)
			wait(DELAY);
		taken = pending;
		pending = false;
		return !stopped;
	}
}
