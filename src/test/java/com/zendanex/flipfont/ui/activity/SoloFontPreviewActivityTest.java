/*
 * Drives SoloFontPreviewActivity's two apply buttons, its title taps and its menu key. The Solo
 * launcher package is faked in Robolectric's package and activity managers. start() sets the
 * installed version and the running state before the activity is created. The helpers find views
 * and strings by resource name, check that the shown dialog is activity.dialog, and read what was
 * broadcast or started.
 */
package com.zendanex.flipfont.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zendanex.flipfont.util.SoloLauncherUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoloFontPreviewActivityTest {
	private static final String SOLO = "home.solo.launcher.free";
	private final Application app = RuntimeEnvironment.getApplication();
	private SoloFontPreviewActivity activity;

	/** installs Solo at that version (none for 0), running or not, and starts the screen */
	private void start(int soloVersion, boolean running) {
		// Version 0 leaves the package uninstalled, which gives the not-installed branch.
		if (soloVersion > 0) {
			PackageInfo info = new PackageInfo();
			info.packageName = SOLO;
			info.versionCode = soloVersion;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		if (running) {
			// Registers one running process named after Solo whose package list includes Solo
			// along with another package.
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
					new ActivityManager.RunningAppProcessInfo(SOLO, 1, new String[] {"other.app", SOLO})));
		}
		activity = Robolectric.buildActivity(SoloFontPreviewActivity.class).setup().get();
	}

	private int res(String type, String name) {
		// getIdentifier returns 0 for a name it does not know.
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	private void click(String id) {
		activity.findViewById(res("id", id)).performClick();
	}

	/** the shown dialog's message, after checking it is the activity's dialog */
	private String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Identity check: the dialog must be the one held in the activity's dialog field, not some
		// other dialog that was shown.
		assertEquals(dialog, activity.dialog);
		return ((TextView) dialog.findViewById(res("id", "tv_dialog_message"))).getText().toString();
	}

	private void clickDialog(String button) {
		activity.dialog.findViewById(res("id", button)).performClick();
		// Every dialog button must dismiss the dialog, whatever else it does.
		assertFalse(activity.dialog.isShowing());
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void applyForSoloSendsTheFontFileToRunningSolo() throws Exception {
		start(SoloLauncherUtils.MIN_VERSION_CODE, true);
		click("rl_apply_for_solo");

		// The shadow application records broadcasts; exactly one is expected.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(SOLO + ".APPLY_FONT", sent.get(0).getAction());
		// The extra carries a file path, and that file's bytes must equal the bundled
		// HandWriting.ttf asset.
		File font = new File(sent.get(0).getStringExtra(SOLO + ".extra.FONT_FILE"));
		InputStream asset = app.getAssets().open("fonts/HandWriting.ttf");
		byte[] expected = new byte[asset.available()];
		asset.read(expected);
		assertArrayEquals(expected, Files.readAllBytes(font.toPath()));
		assertEquals(app.getString(res("string", "ready_to_start_solo")), ShadowToast.getTextOfLatestToast());
		// A running Solo that is new enough needs no dialog, only the toast.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noSoloDialogOpensTheStorePage() {
		start(0, true);
		click("rl_apply_for_solo");
		assertEquals(app.getString(res("string", "no_solo")), dialogMessage());
		clickDialog("btn_dialog_right");
		// The right button opens Solo's store page, and nothing is broadcast.
		assertEquals("market://details?id=" + SOLO, started().getDataString());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void oldSoloDialogOpensTheStorePage() {
		// One below MIN_VERSION_CODE is the newest version still treated as too old.
		start(SoloLauncherUtils.MIN_VERSION_CODE - 1, true);
		click("rl_apply_for_solo");
		assertEquals(app.getString(res("string", "update_solo")), dialogMessage());
		clickDialog("btn_dialog_right");
		assertEquals("market://details?id=" + SOLO, started().getDataString());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void stoppedSoloDialogStartsSoloOrJustCloses() throws Exception {
		start(SoloLauncherUtils.MIN_VERSION_CODE, false);
		// The filter makes Solo's Launcher activity resolvable as its MAIN/LAUNCHER entry, which
		// the right button must start.
		ComponentName home = new ComponentName(SOLO, SOLO + ".Launcher");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);

		click("rl_apply_for_solo");
		assertEquals(app.getString(res("string", "run_solo")), dialogMessage());
		// The left button only closes the dialog; no activity is started.
		clickDialog("btn_dialog_left");
		assertNull(started());

		click("rl_apply_for_solo");
		clickDialog("btn_dialog_right");
		assertEquals(home, started().getComponent());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void phoneButtonOpensFontSettings() {
		start(0, false);
		click("rl_apply_for_phone");
		// The phone button opens the display settings screen.
		assertEquals(Settings.ACTION_DISPLAY_SETTINGS, started().getAction());
	}

	/** quick taps: the activity reads the real clock, and these come well within 500 ms of each other */
	private void tapTitle(int times) {
		for (int i = 0; i < times; i++) {
			click("tv_title");
		}
	}

	@Test
	public void twelfthQuickTitleTapShowsFontCountAndSlowTapResets() throws Exception {
		start(0, false);
		// Eleven quick taps show nothing; the twelfth shows "FontNumber:" followed by the count, 1
		// here.
		tapTitle(11);
		assertNull(ShadowDialog.getLatestDialog());
		tapTitle(1);
		assertEquals("FontNumber:1", dialogMessage());
		clickDialog("btn_dialog_right");

		// 600 ms is longer than the 500 ms gap, so the count starts over. After eleven more taps
		// only the first dialog has been shown, and the twelfth adds a second.
		Thread.sleep(600);
		tapTitle(11);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		tapTitle(1);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void menuKeyShowsResponsibilityDialog() {
		start(0, false);
		// The key event goes straight to onKeyDown rather than through dispatch.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(app.getString(res("string", "responsibility")), dialogMessage());
		// Showing the dialog also logs the click_responsibility analytics event.
		assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream()
				.anyMatch(log -> log.msg.equals("event:click_responsibility")));
		clickDialog("btn_dialog_left");
	}
}
