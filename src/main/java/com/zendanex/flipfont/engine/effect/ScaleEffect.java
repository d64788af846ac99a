/*
 * A gesture-driven effect that draws a bitmap through the caller's matrix. Its outline quad is the
 * bitmap bounds widened by the pad fields. initPoints puts a hit square at the quad's top-right
 * corner, and the inherited transform re-centres it. updateBitmap swaps in a new bitmap and matrix
 * and re-maps the corners.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class ScaleEffect extends GestureEffect {
    private Bitmap bitmap;

    public ScaleEffect(int duration, Bitmap bitmap, Matrix matrix) {
        super(duration);
        this.bitmap = bitmap;
        // This replaces the new matrix that the base constructor built, so gestures move the
        // caller's matrix.
        this.matrix = matrix;
        initPoints();
        transform(0.0F, 0.0F, 1.0F, 0.0F, pivot);
    }

    @Override
    protected final float computeScale(double lengthDiff) {
        // spreading the fingers by lengthDiff on a 200 wide bitmap scales by (200 + lengthDiff) / 200,
        // e.g. 1.1 for 20; width must not be zero.
        return (float) ((bitmap.getWidth() + lengthDiff) / bitmap.getWidth());
    }

    @Override
    public final Canvas draw(Canvas canvas, long elapsedTime) {
        canvas.drawBitmap(bitmap, matrix, null);
        return canvas;
    }

    @Override
    protected final void initPoints() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // With pads of 15 and a 200x100 bitmap, the corners are (-15,-15), (230,-15), (230,130)
        // and (-15,130).
        float[] origin = { -padLeft, -padTop, padRight + w + padLeft, -padTop, w + padLeft + padRight, padTop + h
                + padBottom, -padLeft, h + padTop + padBottom };
        points = new float[8];
        transformedPoints = new float[8];
        System.arraycopy(origin, 0, points, 0, origin.length);
        System.arraycopy(origin, 0, transformedPoints, 0, origin.length);
        float[] ha = { origin[2] - 30F, origin[3] - 30F, origin[2] + 30F, origin[3] - 30F, origin[2] + 30F,
                origin[3] + 30F, origin[2] - 30F, origin[3] + 30F };
        hitArea = new float[8];
        System.arraycopy(ha, 0, hitArea, 0, ha.length);
    }
    
    public final void updateBitmap(Bitmap bitmap, Matrix matrix) {
        if(bitmap != null) {
            this.bitmap = bitmap;
            this.matrix = matrix;
            initPoints();
            // The corners are mapped through the new matrix without posting any transform onto it.
            matrix.mapPoints(transformedPoints, points);
        }
    }
}
