package admin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Copies each line a player prints into the Output, from the moment it is created until the stream
 * ends or kill() is called.
 */
public class StreamWatcher extends Thread {
	BufferedReader in;
	Output out;
	volatile boolean killed = false;

	public StreamWatcher(InputStream is, Output o) {
		in = new BufferedReader(new InputStreamReader(is));
		out = o;
		setDaemon(true);
		start();
	}

	public void run() {
		try {
			String line;
			while (!killed && (line = in.readLine()) != null) {
				out.println(line);
			}
		} catch (IOException e) {
			// The stream closed with the process: nothing more to copy.
		}
	}

	/**
	 * Lets the watcher copy what is left for a moment, then stops it.
	 */
	public void kill() {
		try {
			join(500);
		} catch (InterruptedException e) {
			interrupt();
		}
		killed = true;
	}
}
