package admin;

import java.util.concurrent.TimeUnit;

/**
 * Waits for a player's process, no longer than its time limit.
 */
public class ProcessWatcher {
	Process proc;

	public ProcessWatcher(Process p) {
		proc = p;
	}

	/**
	 * Returns when the process ends or after ms milliseconds, whichever comes first.
	 */
	public void waitForTimeLimit(long ms) throws InterruptedException {
		proc.waitFor(ms, TimeUnit.MILLISECONDS);
	}
}
