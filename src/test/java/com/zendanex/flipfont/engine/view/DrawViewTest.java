/*
 * Checks DrawView's layer stacking and whether drawing resumes after the surface comes back. Each
 * layer is a 4×4 solid-colour BitmapEffect, and results are read from snapshot() or from the frame
 * bitmap kept by ShadowHostSurfaceView's HostHolder.
 */
package com.zendanex.flipfont.engine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.zendanex.flipfont.engine.effect.BitmapEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {
	/**
	 * Every pixel of a layer has the same colour, so any sampled pixel shows which layer ended on
	 * top.
	 */
	private static BitmapEffect layer(int duration, int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return new BitmapEffect(duration, bitmap, new Matrix());
	}

	@Test
	public void snapshotDrawsLayersByAscendingDuration() {
		DrawView view = new DrawView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 4, 4);
		view.addLayer(layer(2000, Color.RED));
		view.addLayer(layer(1000, Color.BLUE));
		view.addLayer(layer(-1, Color.GREEN));
		// Red was added first yet must cover blue and green, so the order of adding does not
		// decide the stacking.
		assertEquals(Color.RED, view.snapshot().getPixel(1, 1));
	}

	@Test
	public void drawingGoesOnWhenTheSurfaceComesBack() throws Exception {
		DrawView view = new DrawView(RuntimeEnvironment.getApplication());
		view.addLayer(layer(1000, Color.RED));
		ShadowHostSurfaceView.HostHolder holder = (ShadowHostSurfaceView.HostHolder) view.getHolder();
		holder.create(4, 4);
		assertTrue(drawsRed(holder));
		// The same holder is destroyed and then created again; the sleep gives drawing time to
		// stop before create() reports a new surface.
		view.surfaceDestroyed(holder);
		Thread.sleep(200);
		holder.create(4, 4);
		assertTrue(drawsRed(holder));
	}

	private static boolean drawsRed(ShadowHostSurfaceView.HostHolder holder) throws InterruptedException {
		// Polls for up to 100 rounds of 20 ms, about 2 s, because frames are drawn off the test
		// thread.
		for (int i = 0; i < 100 && holder.frame.getPixel(1, 1) != Color.RED; i++) {
			Thread.sleep(20);
		}
		return holder.frame.getPixel(1, 1) == Color.RED;
	}
}
