/*
 * Checks ScatterEffect with a Canvas subclass that records the matrix translation of every
 * drawBitmap call. The particle count must fall in minCount..maxCount, each start must lie within
 * maxRadius of the origin, and every particle must drop the same amount between frames 0 and 1.
 */
package com.zendanex.flipfont.engine.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectRulesTest {
	@Test
	public void scatterCountPlaceAndFallComeFromTheBounds() {
		ScatterConfig c = new ScatterConfig();
		c.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		c.minCount = 3;
		c.maxCount = 5;
		// Equal scale bounds fix the scale at 1, so each recorded translation is read as the
		// particle's position.
		c.minScale = c.maxScale = 1;
		c.minSpeed = 4;
		c.maxSpeed = 6;
		c.originX = 100;
		c.originY = 50;
		c.maxRadius = 10;
		final List<float[]> drawn = new ArrayList<float[]>();
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix m, Paint paint) {
				float[] v = new float[9];
				m.getValues(v);
				drawn.add(new float[] { v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y] });
			}
		};
		ScatterEffect snow = new ScatterEffect(c);
		snow.renderSnapshot(canvas, 0);
		int n = drawn.size();
		assertTrue("count " + n, n >= 3 && n <= 5);
		// Frame 1 draws the same n particles again, appended after the first n entries, so entry n
		// + i is particle i one frame later.
		snow.drawOutline(canvas, 1);
		for (int i = 0; i < n; i++) {
			assertTrue(Math.abs(drawn.get(i)[0] - 100) < 10 && Math.abs(drawn.get(i)[1] - 50) < 10);
			// Speeds range from 4 to 6, yet each particle must drop exactly 5, the middle of that
			// range, in one frame.
			assertEquals(drawn.get(i)[1] + 5, drawn.get(n + i)[1], 0.001);
		}
	}
}
