/*
 * Draws a single bitmap through the inherited matrix, using the bitmap's bounds as the corner quad
 * and with no hit area. One constructor places it by an offset on a new matrix with duration 3000.
 * The other takes the caller's matrix and duration and only brings the mapped corners in line with
 * that matrix.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class BitmapEffect extends BaseEffect {
    private Bitmap bitmap;

    public BitmapEffect(int x, int y, Bitmap bitmap) {
        super(3000);
        this.bitmap = bitmap;
        // initPoints must run before transform, because transform maps points into
        // transformedPoints.
        initPoints();
        transform(x, y, 1.0f, 0.0f, pivot);
    }
    
    public BitmapEffect(int duration, Bitmap bitmap, Matrix matrix) {
    	super(duration, matrix);
    	this.bitmap = bitmap;
    	initPoints();
    	// With no movement, this call only maps the corners through the supplied matrix.
    	transform(0.0f, 0.0f, 1.0f, 0.0f, pivot);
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
        // The corners go clockwise from the top-left in bitmap pixels; a 100x40 bitmap gives
        // (0,0), (100,0), (100,40) and (0,40).
        float[] origin = {
            0, 0, 
            w, 0, 
            w, h, 
            0, h};
        points = new float[8];
        transformedPoints = new float[8];
        System.arraycopy(origin, 0, points, 0, origin.length);
        System.arraycopy(origin, 0, transformedPoints, 0, origin.length);
    }
}
