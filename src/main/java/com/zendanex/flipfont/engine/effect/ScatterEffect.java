/*
 * Draws a random number of copies of one bitmap. Each copy is placed at a random offset from a
 * start point with a random scale; the copies then move down by fallSpeed on each drawOutline call
 * with a positive elapsed time. Settings come from a ScatterConfig after derive(). No outline quad
 * is used, so initPoints is empty and transform is not called. Optional debug lines trace each
 * copy's mapped bounds.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ScatterEffect extends BaseEffect {
    private List<Matrix> matrices = new ArrayList<Matrix>();
    private List<float[]> quads = new ArrayList<float[]>();
    private ScatterConfig config;
    private Bitmap bitmap;
    private int count;
    private boolean debugLines;

    public ScatterEffect(ScatterConfig config) {
        super(config.duration);
        config.derive();

        Random r = new Random(System.currentTimeMillis());
        this.config = config;
        bitmap = config.bitmap;
        // The count falls between minCount and minCount + countRange - 1; minCount 5 with
        // countRange 10 gives 5 to 14. countRange must not be zero.
        count = Math.abs(r.nextInt()) % config.countRange + config.minCount;
        update(0L);
    }

    // creates the scattered copies on the first call, moves them down afterwards
    private void update(long elapsedTime) {
        // Each call with a positive time shifts by the same fallSpeed, so the speed is per call,
        // not per unit of time. A call with zero time adds another set of copies.
        if (elapsedTime > 0L) {
            for (Matrix m : matrices) {
                m.postTranslate(0.0F, config.fallSpeed);
            }

        } else {
            Random r = new Random(System.currentTimeMillis());
            for (int i = 0; i < count; i++) {
                Matrix m = new Matrix();
                m.postTranslate(
                	config.xRange == 0 ? config.startX : (float) (r.nextInt() % config.xRange) 	+ config.startX, 
                	config.yRange == 0 ? config.startY : (float) (r.nextInt() % config.yRange) 	+ config.startY);
                float scale = r.nextFloat() * config.scaleRange + config.minScale;
                // Scaling without a pivot scales around the origin, so it scales the translation
                // too: an offset of 100 at scale 0.5 ends at 50.
                m.postScale(scale, scale);
                matrices.add(m);
            }
        }
        // The quads are recomputed only when debug lines are on, since only they are drawn from
        // the quads.
        if (debugLines) updateQuads();
    }

    private void updateQuads() {
        quads.clear();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Each copy's bounds start as the bitmap rectangle and are mapped through that copy's
        // matrix.
        float origin[] = { 0.0F, 0.0F, w, 0.0F, w, h, 0.0F, h };
        for (Matrix m : matrices) {
            float newp[] = new float[8];
            System.arraycopy(origin, 0, newp, 0, origin.length);
            m.mapPoints(newp);
            quads.add(newp);
        }

    }

    @Override
    protected final Canvas draw(Canvas canvas, long elapsedTime) {
        for (Matrix m : matrices)
            canvas.drawBitmap(bitmap, m, null);
        return canvas;
    }

    @Override
    protected final void initPoints() {
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final Canvas drawOutline(Canvas canvas, long elapsedTime) {
        // only this path advances the fall; renderSnapshot draws the copies where they are.
        update(elapsedTime);
        if (debugLines) {
            Paint blue = new Paint();
            blue.setColor(0xff0000ff);
            for (float[] q : quads) {
                canvas.drawLine(q[0], q[1], q[2], q[3], blue);
                canvas.drawLine(q[2], q[3], q[4], q[5], blue);
                canvas.drawLine(q[4], q[5], q[6], q[7], blue);
                canvas.drawLine(q[6], q[7], q[0], q[1], blue);
            }

        }
        // The copies are drawn after the debug lines; the base outline, hit area and bitmap
        // drawing are skipped completely.
        return draw(canvas, elapsedTime);
    }
}
