/*
 * Starts the content server as a separate JVM running stubs/server/ContentServer.java, serving a
 * folder on a port. Also offers bounded polling waits that keep the Robolectric main looper moving
 * while background threads finish. drainAsyncTasks is built on waitFor.
 */
package com.zendanex.flipfont.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Test support: the stand-in server (stubs/server) as a child process, and bounded waits. */
public final class ContentServerProcess {
	public static Process start(File folder, int port) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ContentServer.java",
				folder.getPath(), String.valueOf(port)).redirectErrorStream(true).start();
		// Blocks until the server prints its first line. Because stderr is merged in, a startup
		// error becomes the assertion message rather than a later connection failure.
		String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		assertTrue(line, line != null && line.startsWith("ContentServer listening"));
		return p;
	}

	/** runs the main looper until done holds, for 10 s at most (AsyncTasks work on real threads). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms. On timeout it returns quietly, so callers must assert the condition
		// themselves.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** waits until the AsyncTasks queued so far (serial executor) have run. */
	public static void drainAsyncTasks() throws InterruptedException {
		AtomicBoolean done = new AtomicBoolean();
		// The serial executor runs tasks in queue order, so this marker runs only after every task
		// queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
	}
}
