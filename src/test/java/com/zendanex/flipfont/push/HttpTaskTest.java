/*
 * Runs HttpTask first against a port with no listener and then against the content server on that
 * same port. Each time it checks which code the callback reports.
 */
package com.zendanex.flipfont.push;

import static org.junit.Assert.assertEquals;

import com.zendanex.flipfont.constant.HttpMethod;
import com.zendanex.flipfont.net.RequestCallback;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** the code onFailure is given; 200 when onSuccess is called instead. */
	private int failureCode(String url) throws Exception {
		// 0 means no callback has arrived; waitFor polls until one sets a value, and failureCode
		// returns 0 if none arrives within 10 s.
		int[] code = { 0 };
		new HttpTask(new RequestCallback() {
			public void onStart(String id) {
			}

			public void onSuccess(String id, String response) {
				code[0] = 200;
			}

			public void onFailure(String id, int responseCode) {
				code[0] = responseCode;
			}
		}, HttpMethod.GET, url, "a=1").execute();
		ContentServerProcess.waitFor(() -> code[0] != 0);
		return code[0];
	}

	@Test
	public void failureGivesMinusOneWithoutResponseElseTheCode() throws Exception {
		int port;
		// Binding port 0 and closing the socket gives a port that was free a moment ago, so the
		// first request finds nothing listening.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		String url = "http://127.0.0.1:" + port + "/list.json";
		assertEquals(-1, failureCode(url));
		// The server serves an empty temporary folder, so list.json is missing and a 404 is
		// expected.
		Process server = ContentServerProcess.start(tmp.getRoot(), port);
		try {
			assertEquals(404, failureCode(url));
		} finally {
			// Kills the server forcibly and waits, so the process is gone before the next test.
			server.destroyForcibly().waitFor();
		}
	}
}
