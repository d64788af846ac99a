/*
 * Opens TextcuiteActivity with two font names and drives its editor through taps on the DrawView,
 * the tab bar, the option list and the right-hand buttons. Results are read from dv.snapshot(),
 * dialogs, toasts and started intents. tapText and ink find the text by scanning snapshot pixels
 * rather than by a fixed position. Each test must call start() first, and stop() halts the
 * DrawView afterwards.
 */
package com.zendanex.flipfont.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.zendanex.flipfont.adapter.*;
import com.zendanex.flipfont.engine.view.DrawView;
import java.io.*;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TextcuiteActivityTest {
    private Activity a;
    private DrawView dv;

    private void start(boolean laidOut) {
        // The same font name twice; the screen receives its font names through this extra.
        Intent i = new Intent().putStringArrayListExtra("intent_font_names",
                new ArrayList<String>(Arrays.asList("HandWriting.ttf", "HandWriting.ttf")));
        ActivityController<TextcuiteActivity> c = Robolectric.buildActivity(TextcuiteActivity.class, i);
        // setup() lays the views out. create() alone leaves the DrawView with no size, which
        // failedSnapshotShowsFailure relies on.
        a = (laidOut ? c.setup() : c.create()).get();
        idle();
        dv = (DrawView) v("dv");
    }

    @After
    public void stop() throws Exception {
        // Stops the drawing and waits 100 ms so it does not run on into the next test.
        dv.stop();
        Thread.sleep(100);
    }

    private void idle() {
        // Moves the main looper clock forward one second, running posted and delayed tasks such as
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View v(String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private void click(String id) {
        v(id).performClick();
        idle();
    }

    private static void tap(View view, float x, float y) {
        // A down and then an up at the same point with zero times, so it is a tap with no
        // movement.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** taps list row i */
    private View row(int i) {
        View row = ((ViewGroup) v("hlv_function_second")).getChildAt(i);
        // Taps through the list itself, at y 5 and 5 px inside the row's left edge, so the list's
        // own click handling picks the row.
        tap(v("hlv_function_second"), row.getLeft() + 5, 5);
        idle();
        return row;
    }

    /** the first pixel of the text, on the plain background */
    private void tapText() {
        Bitmap b = dv.snapshot();
        // Scans row by row from the top and stops at the first pixel that differs from the corner
        // pixel, which is taken as background.
        for (int y = 0; ; y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) != b.getPixel(0, 0)) {
                    tap(dv, x, y);
                    idle();
                    return;
                }
    }

    /** the bounds of the pixels in this colour, empty when there are none */
    private Rect ink(int color) {
        Bitmap b = dv.snapshot();
        // Starts inverted (left at width, right at 0), so with no match isEmpty is true; each
        // matching pixel widens it through union.
        Rect r = new Rect(b.getWidth(), b.getHeight(), 0, 0);
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color) r.union(x, y);
        return r;
    }

    private View inDialog(String id) {
        return ShadowDialog.getLatestDialog().findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private EditText field() {
        return (EditText) inDialog("et_content");
    }

    private int bg(String id) {
        // Tab backgrounds are plain ColorDrawables, and a cleared tab reads 0.
        return ((ColorDrawable) v(id).getBackground()).getColor();
    }

    @Test
    public void stickerTextAndSave() throws Exception {
        start(true);
        // Tapping the text opens its edit dialog, and tv_right confirms the new text.
        tapText();
        field().setText("Hello");
        inDialog("tv_right").performClick();
        tapText();
        // A second tap shows the dialog again, holding the confirmed text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Hello", field().getText().toString());
        inDialog("tv_left").performClick();
        click("ll_sticker");
        row(0);
        // Saving writes TextCuite.jpg and shares it through a chooser.
        click("iv_right_0");
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getPath().endsWith("/TextCuite.jpg"));
        byte[] jpg = java.nio.file.Files.readAllBytes(new File(file.getPath()).toPath());
        // A JPEG file starts with the byte 0xFF.
        assertEquals(0xff, jpg[0] & 0xff);
        Bitmap saved = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertEquals(dv.getWidth(), saved.getWidth());
        // The heart sits at (48, 48); the top-right corner is background.
        int heart = saved.getPixel(48, 48), bg = saved.getPixel(dv.getWidth() - 2, 2);
        assertTrue(Color.red(heart) > 200 && Color.blue(heart) < 140 && Color.blue(bg) > 200);
        // no outline: beside the heart, inside its frame, the plain background
        assertEquals(Color.red(bg), Color.red(saved.getPixel(2, 90)), 8);
        click("iv_back");
        // The back button finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void tabsSwitchPanel() {
        start(true);
        View panel = v("rl_function_second");
        AdapterView<?> list = (AdapterView<?>) v("hlv_function_second");
        String[] tabs = {"ll_sticker", "ll_fonts", "ll_colors", "ll_size"};
        Class<?>[] adapters = {StickerAdapter.class, FontAdapter.class, ColorAdapter.class};
        for (int i = 0; i < 4; i++) {
            click(tabs[i]);
            // Opening a tab slides the panel up by its own height. The size tab (i == 3) shows
            // ll_function_second instead of the list.
            assertEquals(-panel.getHeight(), panel.getTranslationY(), 0);
            assertEquals(i == 3, list.getVisibility() == View.GONE && v("ll_function_second").isShown());
            assertTrue(i == 3 || adapters[i].isInstance(list.getAdapter()));
            // The open tab is highlighted; clicking it again lowers the panel and clears the
            // highlight.
            assertEquals(0xff1e88e5, bg(tabs[i]));
            click(tabs[i]);
            assertEquals(0, panel.getTranslationY(), 0);
            assertEquals(0, bg(tabs[i]));
        }
        // another tab while the panel is up swaps the list and the highlight, the panel stays
        click("ll_fonts");
        click("ll_colors");
        assertEquals(-panel.getHeight(), panel.getTranslationY(), 0);
        assertTrue(list.isShown() && list.getAdapter() instanceof ColorAdapter);
        assertEquals(0, bg("ll_fonts"));
        assertEquals(Color.WHITE, ((TextView) v("tv_colors")).getCurrentTextColor());
    }

    @Test
    public void restylesText() {
        start(true);
        click("ll_colors");
        // Colour rows carry their colour as the view tag. Choosing row 2 recolours the text, and
        // ink then finds it in that colour.
        int color = (Integer) row(2).getTag();
        Rect colored = ink(color);
        assertFalse(colored.isEmpty());
        click("ll_fonts");
        row(1);
        Rect font = ink(color);
        // Choosing another font changes the text's bounds.
        assertNotEquals(colored, font);
        ((SeekBar) v("sb")).setProgress(0);
        Rect small = ink(color);
        // Progress 0 makes the text smaller in both width and height.
        assertTrue(small.width() < font.width() && small.height() < font.height());
    }

    @Test
    public void cancelKeepsText() {
        start(true);
        tapText();
        field().setText("Nope");
        inDialog("tv_left").performClick();
        // tv_left cancels: the dialog closes and the typed text is dropped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapText();
        assertEquals("tap and hold to edit text", field().getText().toString());
    }

    @Test
    public void stickerBodyAndDeleteIcon() {
        start(true);
        click("ll_sticker");
        row(0);
        int plain = dv.snapshot().getPixel(dv.getWidth() - 1, 1), heart = dv.snapshot().getPixel(48, 48);
        // The heart makes (48, 48) differ from the plain top-right pixel.
        assertNotEquals(plain, heart);
        tap(dv, 48, 48);
        idle();
        // Tapping the sticker body opens no dialog and leaves the sticker in place.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(heart, dv.snapshot().getPixel(48, 48));
        // the icon sits on the top-right outline corner, (96 + 30, -15)
        tap(dv, 126, 10);
        assertEquals(plain, dv.snapshot().getPixel(48, 48));
    }

    @Test
    public void albumPictureReplacesBackground() {
        start(true);
        click("iv_right_1");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The album pick is started for a result with request code 3.
        assertEquals(3, pick.requestCode);
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The content resolver returns the encoded 40×40 green PNG for the picked URI.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The picture now fills the background, and magenta pixels are still drawn over it.
        assertEquals(Color.GREEN, dv.snapshot().getPixel(0, 0));
        assertFalse(ink(Color.MAGENTA).isEmpty());
    }

    @Test
    public void failedSnapshotShowsFailure() {
        start(false);
        // Without layout the snapshot fails, so saving shows the failure toast and starts no
        // chooser.
        click("iv_right_0");
        assertEquals("Picture could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
