/*
 * Runs SplashActivity until it finishes and opens MainActivity. It then reads the last frame its
 * DrawView drew, through ShadowHostSurfaceView.
 */
package com.zendanex.flipfont.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.zendanex.flipfont.engine.view.ShadowHostSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {
	@Test
	public void traceCompletesThenGalleryOpensAndSplashFinishes() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Up to 150 rounds of 100 ms, about 15 s, idling the main looper while the trace plays.
		for (int i = 0; i < 150 && !splash.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		Bitmap frame = ((ShadowHostSurfaceView) Shadow.extract(splash.findViewById(
				splash.getResources().getIdentifier("dv", "id", splash.getPackageName())))).getFrame();
		// the background layer fills the corner; the traced inner circle's right edge is drawn white
		assertEquals(Color.rgb(0x1A, 0x2A, 0x6C), frame.getPixel(2, frame.getHeight() - 2) | 0xFF000000);
		// The point is (400, 576), since 1280 / 3 truncates to 426. A red channel above 0xE0 is
		// taken as the white stroke.
		assertTrue(Color.red(frame.getPixel(60 + 340, 1280 / 3 + 150)) > 0xE0);
	}
}
