/*
 * Runs on the render thread until view.stopped is set. On each pass, if more than a frame interval
 * has passed, it clears the buffer to black, lets each layer draw into it, copies the buffer to
 * the surface canvas and posts it. It then sleeps for one frame interval.
 */
package com.zendanex.flipfont.engine.view;

import android.graphics.Canvas;
import android.graphics.Color;

import com.zendanex.flipfont.engine.effect.BaseEffect;

final class RenderLoop implements Runnable {
	RenderLoop(DrawView view) {
		this.view = view;
	}

	final DrawView view;

	private long lastDrawTime;

	@Override
	public final void run() {
		while (!view.stopped) {
			// The frame interval is integer milliseconds: 1000 / 30 = 33. lastDrawTime starts at
			// 0, so the first pass always draws.
			if (System.currentTimeMillis() - lastDrawTime > 1 * 1000 / view.fps) {
				Canvas canvas = view.holder.lockCanvas();
				// lockCanvas gives null when the surface cannot be drawn, and that pass is
				// skipped.
				if (canvas != null) {

					// region Draw
					synchronized (view.lock) {
						view.bufferCanvas.drawColor(Color.BLACK);
						for (BaseEffect layer : view.layers) {
							// Each layer returns the canvas the next layer should draw on.
							view.bufferCanvas = layer.drawOutline(view.bufferCanvas,System.currentTimeMillis());
						}
					}
					// endregion
					synchronized (view.lock) {
						canvas.drawBitmap(view.buffer, 0, 0, null);
					}
					view.holder.unlockCanvasAndPost(canvas);

					lastDrawTime = System.currentTimeMillis();

				}
			}
			try {
				Thread.sleep(1 * 1000 / view.fps);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

}
