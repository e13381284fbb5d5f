/*
 * Holds a logout registration's creation time, which pruning uses, and a flag set when its block
 * is consumed.
 */
package jet.server.jrrmisvr.http;

class LogoutReg {
	private long timestamp = System.currentTimeMillis();
	private boolean loggedOut = false;
	
	/**
	 * @return Returns the timestamp.
	 */
	long getTimestamp() {
		return timestamp;
	}
	
	void markLoggedOut(){
		this.loggedOut = true;
	}
	
	boolean isLoggedOut(){
		return this.loggedOut;
	}
}
