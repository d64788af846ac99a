/*
 * Drives ScaleEffect stickers with synthetic MotionEvents to check tap, drag, long press,
 * two-finger scale and rotation, and how DrawView hands a second finger to the sticker under it.
 * Every sticker reports to the shared calls list through its SpriteListener, so each test asserts
 * the exact sequence of clicks and deletes. The helpers build one-pointer and two-pointer events,
 * with the second pointer given id 1.
 */
package com.zendanex.flipfont.engine.effect;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.*;
import android.view.MotionEvent;
import com.zendanex.flipfont.engine.view.DrawView;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureEffectTest {
    /**
     * An instance field, so the fresh test instance JUnit creates for each test starts with an
     * empty list.
     */
    private final List<String> calls = new ArrayList<String>();

    /** a 100 px sticker at 0,0: outline -15..130, delete icon around its top-right corner 130,-15 */
    private ScaleEffect sticker() {
        ScaleEffect s = new ScaleEffect(1, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), new Matrix());
        s.resetPadding();
        s.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        s.setListener(new SpriteListener() {
            public void onSpriteClick(GestureEffect sprite) {
                calls.add("click");
            }

            public void onSpriteDelete(GestureEffect sprite) {
                calls.add("delete");
            }
        });
        return s;
    }

    private static void touch(GestureEffect s, int action, float x, float y) {
        // Down time and event time are both 0, and metaState is 0.
        s.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** two fingers at (x1, y1) and (x2, y2) */
    private static void touch(GestureEffect s, int action, float x1, float y1, float x2, float y2) {
        s.onTouchEvent(twoFingers(action, x1, y1, x2, y2));
    }

    private static MotionEvent twoFingers(int action, float x1, float y1, float x2, float y2) {
        PointerProperties[] pp = {new PointerProperties(), new PointerProperties()};
        pp[1].id = 1;
        PointerCoords[] pc = {new PointerCoords(), new PointerCoords()};
        pc[0].x = x1;
        pc[0].y = y1;
        pc[1].x = x2;
        pc[1].y = y2;
        // After the coordinates come metaState, buttonState, xPrecision and yPrecision of 1, and
        // then deviceId, edgeFlags, source and flags, all 0.
        return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapOnIconDeletesTapOnBodyClicks() {
        ScaleEffect s = sticker();
        // 150,0 lies past the body's right edge at 130 but near the icon at 130,-15, so this tap
        // deletes.
        touch(s, ACTION_DOWN, 150, 0);
        touch(s, ACTION_UP, 150, 0);
        // a step within the 2 px slop is still a tap
        touch(s, ACTION_DOWN, 50, 50);
        // A 1 px move in each direction stays inside the slop.
        touch(s, ACTION_MOVE, 51, 51);
        touch(s, ACTION_UP, 51, 51);
        assertEquals(Arrays.asList("delete", "click"), calls);
    }

    @Test
    public void dragAndLongPressAreNoTaps() throws Exception {
        ScaleEffect s = sticker();
        touch(s, ACTION_DOWN, 50, 50);
        // The 10 px drag moves the outline to -5..140, which puts 135,50 inside it.
        touch(s, ACTION_MOVE, 60, 50);
        touch(s, ACTION_UP, 60, 50);
        assertTrue(s.isInTransformedArea(new PointF(135, 50)));
        // The icon moves with the sticker to 140,-15, and 175,-15 still hits it, so the hit area
        // reaches at least 35 px past the icon's centre.
        assertTrue(s.isInHitArea(new PointF(175, -15)));
        touch(s, ACTION_DOWN, 50, 50);
        // Holding for 250 ms makes the touch a long press, which neither clicks nor deletes.
        Thread.sleep(250);
        touch(s, ACTION_UP, 50, 50);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void slowDragFollowsTheFingerAndIsNoTap() {
        ScaleEffect s = sticker();
        touch(s, ACTION_DOWN, 50, 50);
        // Ten 1 px steps, each inside the slop, still add up to a 10 px drag.
        for (int x = 51; x <= 60; x++)
            touch(s, ACTION_MOVE, x, 50);
        touch(s, ACTION_UP, 60, 50);
        assertTrue(s.isInTransformedArea(new PointF(135, 50)));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void secondFingerGoesToTheStickerUnderIt() {
        ScaleEffect first = sticker(), second = sticker();
        touch(second, ACTION_DOWN, 50, 50);
        // This moves the second sticker's body to 300..400, so x 350 lies on it and not on the
        // first sticker.
        touch(second, ACTION_MOVE, 350, 50);
        DrawView view = new DrawView(RuntimeEnvironment.getApplication());
        // Called directly because nothing else creates a surface in this test.
        view.surfaceCreated(view.getHolder());
        view.addLayer(first);
        view.addLayer(second);
        // The first finger lands on the first sticker at 50,50.
        view.onTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, 50, 50, 0));
        // Pointer index 1 is shifted into the action to mark the second finger, and the midpoint
        // is (50 + 350) / 2 = 200.
        view.onTouchEvent(twoFingers(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 50, 50, 350, 50));
        // the sticker under the second finger takes the two-finger midpoint as its pivot
        assertEquals(200, second.pivot.x, 0);
    }

    @Test
    public void twoFingersScaleAndTurn() {
        ScaleEffect s = sticker();
        int pointerDown = ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT);
        // spreading 40 px apart to 80 scales a 100 px sticker by 1.4 around the midpoint 50,50
        touch(s, pointerDown, 30, 50, 70, 50);
        touch(s, ACTION_MOVE, 10, 50, 90, 50);
        // Scaled by 1.4 around x 50, the right edge at 130 moves to 50 + 80 x 1.4 = 162, so 155 is
        // inside.
        assertTrue(s.isInTransformedArea(new PointF(155, 50)));
        // a quarter turn carries the icon from the top-right corner to the bottom-right one
        s = sticker();
        touch(s, pointerDown, 30, 50, 70, 50);
        // The line between the fingers turns from horizontal to vertical, a 90 degree turn around
        // 50,50.
        touch(s, ACTION_MOVE, 50, 30, 50, 70);
        // Turning 130,-15 by 90 degrees about 50,50 maps the offset 80,-65 to 65,80, which puts
        // the icon at 115,130.
        assertTrue(s.isInHitArea(new PointF(115, 130)));
        assertFalse(s.isInHitArea(new PointF(130, -15)));
    }
}
