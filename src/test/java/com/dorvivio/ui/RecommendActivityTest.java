/*
 * A single end-to-end test. A local HTTP server serves an 8x8 red PNG, and the finish_recommend
 * online config points MainActivity at it. After the download, a double back opens
 * RecommendActivity, whose background, go button and close button are checked. The finally block
 * stops the server and clears the static MainActivity.modle so later tests start without a
 * recommendation.
 */
package com.dorvivio.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dorvivio.android.font.dev.handwriting.Constant;
import com.dorvivio.android.font.dev.handwriting.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Test
	public void onlineRecommendImageIsDownloadedAndShownAfterDoubleBack() throws Exception {
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the operating system pick a free port, which is read back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same PNG, with its exact length sent in the headers.
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			File file = new File(Constant.SD_PATH + "rec.png");
			file.getParentFile().mkdirs();
			// Deleting any earlier copy ensures the wait below sees only this run's download.
			file.delete();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/rec.png";
			// This activity is never started; it only supplies a context for writing the config
			// before the real start reads it.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
			// org.json accepts the single-quoted strings used in this value.
			main.getSharedPreferences("umeng_online_config", 0).edit()
					.putString("finish_recommend", "{'imageUrl':'" + url + "','packageName':'rec.app'}").commit();
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Waits at most 200 x 25 ms = 5 s for the file to reach the PNG's full length.
			for (int i = 0; i < 200 && file.length() < body.length; i++) {
				Thread.sleep(25);
			}
			// Idling runs the main-thread work queued when the download ended.
			shadowOf(Looper.getMainLooper()).idle();
			KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			main.dispatchKeyEvent(back);
			main.dispatchKeyEvent(back);
			assertTrue(main.isFinishing());
			RecommendActivity rec = Robolectric.buildActivity(RecommendActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			ImageView bg = rec.findViewById(rec.getResId("id", "iv_bg"));
			assertEquals(Color.RED, ((BitmapDrawable) bg.getBackground()).getBitmap().getPixel(0, 0));
			rec.findViewById(rec.getResId("id", "ib_go")).performClick();
			assertEquals("market://details?id=rec.app", shadowOf(rec).getNextStartedActivity().getDataString());
			rec.findViewById(rec.getResId("id", "ib_close")).performClick();
			assertTrue(rec.isFinishing());
		} finally {
			server.stop(0);
			MainActivity.modle = null;
		}
	}
}
