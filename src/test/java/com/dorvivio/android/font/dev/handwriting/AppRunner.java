/*
 * Runs as a Robolectric test method. It builds the start intent from system properties, launches
 * the activity, and then advances the main looper in 50 ms steps, switching to any activity the
 * current one starts inside the app package. At the end it renders the last activity to a PNG.
 * launch, screenshot and drawSurfaces serve these steps, and drawSurfaces takes surface contents
 * from ShadowHostSurfaceView because the normal draw pass of a SurfaceView does not paint them.
 */
package com.dorvivio.android.font.dev.handwriting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zendanex.flipfont.engine.view.ShadowHostSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: Robolectric hosts the app. It starts the launcher
 * activity, or -Dactivity=CLASS with -Dextras="key=value;list[]=a,b", lets it run for -Dseconds
 * (default 6), following the app to each screen it opens within the app, and writes the screen
 * (with its surfaces and open dialog) to -Dscreen (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// An empty activity property means the launch intent of the app's own package is used.
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name);
		// For example, extras "mode=1;ids[]=a,b" put the string "1" under mode and the list [a, b]
		// under ids; a piece without '=' is skipped.
		for (String extra : System.getProperty("extras", "").split(";")) {
			// The limit of 2 keeps any further '=' signs inside the value.
			String[] kv = extra.split("=", 2);
			if (kv.length < 2) {
				continue;
			}
			if (kv[0].endsWith("[]")) {
				intent.putStringArrayListExtra(kv[0].substring(0, kv[0].length() - 2), new ArrayList<String>(Arrays.asList(kv[1].split(","))));
			} else {
				intent.putExtra(kv[0], kv[1]);
			}
		}
		Activity activity = launch(intent);
		// Long.getLong defaults to 6, so by default the loop runs for 6000 ms of wall time.
		long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 6);
		while (System.currentTimeMillis() < end) {
			// Advancing the looper clock by 50 ms runs posted and delayed tasks, and the real
			// sleep gives background threads time to progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Starts aimed at other packages, such as store links, are ignored, and so are
			// implicit intents that have no component.
			if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(context.getPackageName())) {
				System.out.println("AppRunner: opening " + next.getComponent().getClassName());
				activity = launch(next);
			}
		}
		File out = new File(System.getProperty("screen", "target/screen.png"));
		// getAbsoluteFile guarantees a parent even for a bare name such as screen.png, whose
		// relative parent would be null.
		out.getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(out);
		screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("AppRunner: " + activity.getClass().getName() + " written to " + out);
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The component's class must load on the test classpath and be an Activity; otherwise
		// Class.forName or asSubclass throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start, resume and visible, so the view tree is
		// laid out before polling begins.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Bitmap screenshot(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The decor size follows the configured qualifiers: 360x640 dp at xhdpi is 720x1280 px.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		root.draw(canvas);
		// Surfaces are painted after the normal pass, so their frames land on top of it.
		drawSurfaces(root, canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			canvas.save();
			// Centres the dialog; for a 720x1280 shot and a 600x400 dialog the shift is 60 and
			// 440.
			canvas.translate((shot.getWidth() - dialogView.getWidth()) / 2f, (shot.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
			canvas.restore();
		}
		return shot;
	}

	/**
	 * Walks the view tree depth-first and pastes each SurfaceView's last frame at its window
	 * position, skipping surfaces that have no frame yet.
	 */
	private static void drawSurfaces(View view, Canvas canvas) {
		if (view instanceof SurfaceView) {
			Bitmap frame = ((ShadowHostSurfaceView) Shadow.extract(view)).getFrame();
			if (frame != null) {
				// getLocationInWindow fills x and then y, in pixels from the window's top-left
				// corner.
				int[] at = new int[2];
				view.getLocationInWindow(at);
				canvas.drawBitmap(frame, at[0], at[1], null);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				drawSurfaces(((ViewGroup) view).getChildAt(i), canvas);
			}
		}
	}
}
