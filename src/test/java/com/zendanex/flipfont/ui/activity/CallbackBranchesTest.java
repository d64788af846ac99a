/*
 * Feeds SearchFontCallback and ExitAdCallback hand-made responses on a MainActivity that was built
 * but never created. Only the fields each test assigns are set. Results are checked on activity
 * fields, on an AdView that counts loads, and on the analytics log lines returned by
 * MainActivityTest.events().
 */
package com.zendanex.flipfont.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zendanex.flipfont.adapter.FontPreviewAdapter;
import com.zendanex.flipfont.model.FontPreview;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The callbacks on a MainActivity that sent no request of its own. */
@RunWith(RobolectricTestRunner.class)
public class CallbackBranchesTest {
	/**
	 * get() without setup() skips onCreate, so no requests are sent and all fields start unset.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();

	@Test
	public void previewTextsAreReusedRoundRobinAndAnEmptyListChangesNothing() {
		activity.fontPreviews = new ArrayList<FontPreview>();
		for (int i = 0; i < 3; i++) {
			activity.fontPreviews.add(new FontPreview("", "f" + i, "f" + i));
		}
		activity.fontPreviewAdapter = new FontPreviewAdapter(activity, activity);
		SearchFontCallback callback = new SearchFontCallback(activity);
		// Two served items are spread over three previews: f0 gets A/a, f1 gets B/b, and f2 wraps
		// back to A/a, giving "AaBbAa".
		callback.onSuccess("list", "[{\"main_content\":\"A\",\"click_track_url\":\"a\"},{\"main_content\":\"B\",\"click_track_url\":\"b\"}]");
		callback.onSuccess("list", "[]");
		String copied = "";
		for (FontPreview preview : activity.fontPreviews) {
			copied += preview.getDesc() + preview.getUrl();
		}
		assertEquals("AaBbAa", copied);
		// split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
		// the matches. Only one success is expected although onSuccess ran twice.
		assertEquals(1, MainActivityTest.events().split("load_font_preview_list_success", -1).length - 1);
	}

	@Test
	public void unusableLeaveContentOrAFailedLoadFallsBackToTheExitAd() {
		final int[] adLoads = new int[1];
		activity.context = activity;
		activity.leaveImage = new ImageView(activity);
		activity.leaveImage.setVisibility(View.GONE);
		// The overridden loadAd only counts calls, so no real ad request is made.
		activity.exitAdView = new AdView(activity) {
			@Override public void loadAd(AdRequest request) {
				adLoads[0]++;
			}
		};
		ExitAdCallback callback = new ExitAdCallback(activity);
		callback.onSuccess("leave", "not json");
		callback.onSuccess("leave", "{\"ad_url\":\"http://127.0.0.1/x.png\"}");
		callback.onSuccess("leave", "{\"ad_url\":\"\",\"ad_download_url\":\"http://127.0.0.1/get\"}");
		callback.onLoadingFailed(null, null, null);
		callback.onFailure("leave", -1);
		// Five callbacks give five loads: unparsable text, an ad_url without ad_download_url, an
		// empty ad_url, a failed image load and a failed request each load the exit ad once.
		assertEquals(5, adLoads[0]);
		assertEquals(View.GONE, activity.leaveImage.getVisibility());
		// All three onSuccess calls log a success, including the one with unparsable content.
		assertEquals(3, MainActivityTest.events().split("load_leave_app_content_success", -1).length - 1);
	}
}
