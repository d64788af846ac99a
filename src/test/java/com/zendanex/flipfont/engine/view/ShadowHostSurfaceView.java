/*
 * Robolectric shadow that gives each SurfaceView one HostHolder. The holder's create() allocates a
 * frame bitmap, calls surfaceCreated on every registered callback, then reports the size through
 * emitSurfaceChanged. Layout calls create() through a listener added on attach, and tests may call
 * create() directly to bring a surface back. lockCanvas returns a Canvas over the current frame,
 * so whatever the view draws stays readable through frame or getFrame().
 */
package com.zendanex.flipfont.engine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test host: stands in for the device's display surface, which Robolectric does not give a
 * SurfaceView. Once the view is laid out, the surface is created and its size reported, as a device
 * does; lockCanvas draws into a bitmap that keeps the last frame.
 */
@Implements(SurfaceView.class)
public class ShadowHostSurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView view;
	private final HostHolder holder = new HostHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		view.addOnLayoutChangeListener((v, left, top, right, bottom, l, t, r, b) -> {
			// The null check means only the first non-empty layout creates the surface; later
			// layouts keep the existing frame.
			if (right > left && bottom > top && holder.frame == null) {
				holder.create(right - left, bottom - top);
			}
		});
	}

	/** the last frame drawn on the surface, null before it exists */
	public Bitmap getFrame() {
		return holder.frame;
	}

	static final class HostHolder extends FakeSurfaceHolder {
		/**
		 * volatile because the view's drawing thread locks canvases while the test thread reads
		 * the frame.
		 */
		volatile Bitmap frame;

		void create(int width, int height) {
			// The bitmap exists before the callbacks run, so drawing started from surfaceCreated
			// gets a canvas at once.
			frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceCreated(this);
			}
			emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
		}

		@Override
		public Canvas lockCanvas() {
			// Read once into a local so the null check and the Canvas use the same bitmap.
			Bitmap f = frame;
			return f == null ? null : new Canvas(f);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The dirty rectangle is ignored; the canvas always covers the whole frame.
			return lockCanvas();
		}
	}
}
