/*
 * Robolectric tests of the handwriting app's main screen: titles, the rate dialog, store and
 * settings links, style preview, the alternating textcutie button, back-to-exit, the once-only
 * Samsung dialog and list row recycling. Each test builds a fresh MainActivity through start(),
 * which stores it in a. The helpers view and next read from that activity, and title reads from
 * the latest alert dialog. Each call to next() consumes one started intent, so the assertions read
 * starts in the order they happened.
 */
package com.dorvivio.android.font.dev.handwriting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.adapter.ListViewAdapter;
import com.dorvivio.bean.ApplyModle;
import com.dorvivio.ui.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
	/**
	 * Set by start(); view and next always read from the most recently built activity.
	 */
	private MainActivity a;

	private MainActivity start() {
		return a = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private View view(String id) {
		// Ids are resolved by name through the activity's getResId, so a renamed layout id shows
		// up here as a null view.
		return a.findViewById(a.getResId("id", id));
	}

	private Intent next() {
		// Returns the oldest started intent not yet read, or null when none is left.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String title() {
		// Throws if no alert dialog has been shown since the last reset, because
		// getLatestAlertDialog then returns null.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void mainScreenShowsTitleListRateDialogAndOpensStoreAndSettings() {
		start();
		assertEquals("HandWriting Ready", ((TextView) view("tvTitle")).getText().toString());
		// The rate dialog opens on start without any user action.
		assertEquals("Rate HandWriting", title());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive click posted, so the store intent exists before next()
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=" + a.getPackageName(), next().getDataString());

		ListView list = (ListView) view("lv_other_fonts");
		assertEquals(3, list.getCount());
		assertEquals("Brush Font", ((TextView) list.getChildAt(1).findViewById(a.getResId("id", "tv_name"))).getText().toString());
		shadowOf(list).performItemClick(1);
		assertEquals("market://details?id=com.dorvivio.android.font.flipfont.develop.brush", next().getDataString());
		view("playStore").performClick();
		assertEquals("market://details?id=com.zendanex365.font", next().getDataString());
		// The padding spaces show that the activity trims the configured package before it builds
		// the market link.
		a.getSharedPreferences("umeng_online_config", 0).edit().putString(Constant.CHANGE_FONT_SIZE, " big.font ").commit();
		view("fontSize").performClick();
		assertEquals("market://details?id=big.font", next().getDataString());

		view("settings").performClick();
		assertEquals(Settings.ACTION_DISPLAY_SETTINGS, next().getAction());
		// Opening display settings also shows the toast_str toast.
		assertEquals(a.getString(a.getResId("string", "toast_str")), ShadowToast.getTextOfLatestToast());
		view("help").performClick();
		assertEquals("HandWriting help", title());
	}

	@Test
	public void stylePreviewListsBundledFontsAndOpensPreviewDialog() throws Exception {
		start();
		view("stylePreview").performClick();
		StylePreview preview = Robolectric.buildActivity(StylePreview.class, next()).setup().get();
		ListView list = preview.findViewById(preview.getResId("id", "listview"));
		assertEquals(preview.getAssets().list("fonts").length, list.getCount());
		TextView row = list.getChildAt(0).findViewById(preview.getResId("id", "previewTitle"));
		assertEquals("HandWriting", row.getText().toString());
		shadowOf(list).performItemClick(0);
		MyDailog dialog = (MyDailog) ShadowDialog.getLatestDialog();
		TextView title = dialog.findViewById(preview.getResId("id", "dialogTitle"));
		assertEquals("HandWriting", title.getText().toString());
		assertSame(row.getTypeface(), title.getTypeface());
		dialog.findViewById(preview.getResId("id", "dialogClose")).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void textcutieTapsAlternateAdAndApp() throws Exception {
		start();
		View textcutie = view("textcuite");
		textcutie.performClick();
		// Taps alternate: the first and third start nothing, and the second opens the store page
		// through the Play Store package.
		assertNull(next());
		textcutie.performClick();
		Intent store = next();
		assertEquals("market://details?id=com.csms.activities", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
		textcutie.performClick();
		assertNull(next());
		// installed: the app itself is launched
		ComponentName app = new ComponentName("com.csms.activities", "com.csms.activities.Main");
		// Registering a launcher activity makes the package look installed to the shadow package
		// manager, so the next opening tap launches the app instead of the store.
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(app, launcher);
		textcutie.performClick();
		assertEquals(app, next().getComponent());
	}

	@Test
	public void backOutsideTheWindowOnlyRemindsAgain() {
		start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// A true result means the back press was consumed and the activity stays open.
		assertTrue(a.dispatchKeyEvent(back));
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		// Backdating mExittime by 2100 ms puts the next press outside the window, so it shows a
		// second toast instead of exiting.
		ReflectionHelpers.setField(a, "mExittime", System.currentTimeMillis() - 2100);
		a.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(next());
		assertFalse(a.isFinishing());
		// A press right after that reminder falls inside the window and opens RecommendActivity.
		a.dispatchKeyEvent(back);
		assertEquals(RecommendActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void launchNumberOneShowsSamsungDialogOnceAndOnlyOnS4() {
		// launchNumber in commentSp drives the Samsung dialog: at 1 it shows and the counter moves
		// to 2, so the next start shows the rate dialog instead.
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("commentSp", 0);
		sp.edit().putInt("launchNumber", 1).commit();
		// The test expects the S4 dialog for this model string.
		ShadowBuild.setModel("GT-I9505");
		start();
		assertEquals("Galaxy S4 users", title());
		assertEquals(2, sp.getInt("launchNumber", 0));
		start();
		assertEquals("Rate HandWriting", title());
		sp.edit().putInt("launchNumber", 1).commit();
		ShadowBuild.setModel("Pixel 8");
		// reset clears the latest alert dialog, so the final null check sees only what the third
		// start showed.
		ShadowAlertDialog.reset();
		start();
		// On another model at launch number 1, no alert dialog appears at all, not even the rate
		// dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void recycledRowDropsTheIconOfTheEntryBefore() {
		// The first entry names a bundled drawable and gets an icon at once; the second gives a
		// web url instead.
		ListViewAdapter adapter = new ListViewAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
				new ApplyModle("Brush", "recommend_brush", "", "p", true), new ApplyModle("Web", "http://h/i.png", "", "q", false)));
		View row = adapter.getView(0, null, null);
		ImageView icon = (ImageView) row.findViewById(adapter.getResId("id", "iv_icon"));
		assertNotNull(icon.getDrawable());
		// Passing row back as convertView reuses the same view, and the adapter must clear the
		// Brush icon instead of leaving it on the Web entry.
		assertSame(row, adapter.getView(1, row, null));
		assertNull(icon.getDrawable());
	}
}
