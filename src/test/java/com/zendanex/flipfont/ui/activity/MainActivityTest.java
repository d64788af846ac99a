/*
 * Runs MainActivity end to end against the content server child process, and checks the failure
 * events when no server runs. The helpers read AnalyticsTracker log lines, poll the main looper,
 * flatten view text, and write files into a temporary folder whose paths match the request paths.
 */
package com.zendanex.flipfont.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;


import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One message per line; tests search the result with contains, or count matches with split.
	 */
	static String events() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsTracker")) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Works like ContentServerProcess.waitFor, but fails the test if done is still false after
	 * about 10 s.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	/**
	 * Walks the views depth-first. Each TextView adds its text and a bar, so an empty text shows
	 * as a bar alone, as in the trailing "||" expected below.
	 */
	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}

	static void put(File dir, String path, byte[] body) throws Exception {
		File file = new File(dir, path);
		// Folders such as font/ or app/ do not exist yet in a fresh temporary folder.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
	}

	@Test
	public void galleryShowsServedPreviewsAndAdsOnBothPagesAndLeaveImageOnLeaving() throws Exception {
		File dir = Files.createTempDirectory("content").toFile();
		put(dir, "font/preview_list", "[{\"main_content\":\"Text one\",\"click_track_url\":\"http://127.0.0.1/one\"},{\"main_content\":\"Text two\"}]".getBytes());
		put(dir, "font/preview_ads", "[{\"title\":\"Ad one\",\"content\":\"c1\",\"url\":\"u1\"},{\"title\":\"Ad two\"}]".getBytes());
		// The leave content points at port 18765, the same fixed port the server starts on, so the
		// image request reaches this server.
		put(dir, "app/leave", "{\"ad_url\":\"http://127.0.0.1:18765/app/leave.png\",\"ad_download_url\":\"http://127.0.0.1/get\"}".getBytes());
		// The app's own icon is served, so the leave image decodes as a real PNG.
		put(dir, "app/leave.png", Files.readAllBytes(new File("src/main/res/drawable/icon.png").toPath()));
		Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/server/ContentServer.java", dir.getPath(), "18765").redirectErrorStream(true).start();
		try {
			// Waits for the server's first output line so the activity's requests do not race the
			// server start.
			assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().contains("listening"));
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The leave image is fetched only after the leave content arrives; waits for it to be
			// shown, for about 10 s at most.
			await(() -> activity.leaveImage.getVisibility() == View.VISIBLE);
			assertEquals(2, activity.viewPager.getAdapter().getCount());
			AdapterView<?> grid = (AdapterView<?>) activity.viewPager.getViewForPosition(0).findViewById(
					activity.getResources().getIdentifier("gv", "id", activity.getPackageName()));
			AdapterView<?> list = (AdapterView<?>) activity.viewPager.getViewForPosition(1).findViewById(
					activity.getResources().getIdentifier("aelv", "id", activity.getPackageName()));
			// Texts in view order: HandWriting, the served preview "Text one", then both ads. "Ad
			// two" has no content, so its second TextView adds only a bar.
			assertEquals("HandWriting|Text one|Ad one|c1|Ad two||", texts(list));
			list.performItemClick(list.getChildAt(0), 0, 0);
			// Clicking the served preview opens its click_track_url.
			assertEquals("http://127.0.0.1/one", shadowOf(activity).getNextStartedActivity().getDataString());
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			// The first gallery cell opens a store page.
			assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
			activity.onBackPressed();
			AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
			// Once the leave image has loaded, the leave dialog shows and the exit ad view stays
			// hidden.
			assertTrue(leave.isShowing() && activity.exitAdView.getVisibility() == View.GONE);
			leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
		} finally {
			// destroy() then waitFor(), so port 18765 is free before another test starts a server.
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	public void serverDownLogsEachFailure() throws Exception {
		// No server is started here, so every request fails.
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> events().contains("load_leave_app_content_failed"));
		// Both list requests log the reason RETURN_NULL in that case.
		assertTrue(events().contains("event:load_font_preview_list_failed {reason=RETURN_NULL}"));
		assertTrue(events().contains("event:load_font_preview_ad_list_failed {reason=RETURN_NULL}"));
	}
}
