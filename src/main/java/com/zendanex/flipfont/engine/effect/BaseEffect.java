/*
 * Base for drawable effects. It keeps a Matrix that places the content, the untransformed corner
 * quad in points, and that quad's mapped copy in transformedPoints, with an optional hitArea
 * square. Subclasses fill points and transformedPoints (eight floats, four corners) in initPoints
 * before transform is called. transform posts translate, scale and rotate onto the matrix, so the
 * steps add up across calls, and then re-maps the corners. drawOutline can draw the outline, the
 * hit area and a bitmap inside the hit area, then hands off to the subclass draw.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class BaseEffect {
	/**
	 * Every transform call posts onto this matrix, so it holds the sum of all moves made so far.
	 */
	protected Matrix matrix;
	protected PointF pivot;
	protected float[] points;
	protected float[] transformedPoints;
	/**
	 * This stays null unless a subclass creates it; when it exists it holds four corners as eight
	 * floats.
	 */
	protected float[] hitArea;
	protected int duration;
	protected boolean outlineVisible;
	protected boolean hitAreaVisible;
	/**
	 * This bitmap is separate from any subclass bitmap and is drawn only by drawOutline, stretched
	 * into the hit area.
	 */
	private Bitmap bitmap;

	public BaseEffect(int duration) {
		this.duration = duration;
		this.matrix = new Matrix();
		pivot = new PointF();
	}

	public BaseEffect(int duration, Matrix matrix) {
		this.duration = duration;
		// The caller's matrix is kept by reference, so later transforms also move it for the
		// caller.
		this.matrix = matrix;
		pivot = new PointF();
	}

	// translates, scales and rotates around the pivot, then moves the outline and hit area along
	protected final void transform(float tx, float ty, float s, float r,
			PointF pivot) {
		// Post-multiplying applies the translation first and then the scale and the rotation
		// around the pivot. For example, with tx 10, scale 2 and pivot (0,0), the point (5,0) goes
		// to (15,0) and then to (30,0).
		matrix.postTranslate(tx, ty);
		matrix.postScale(s, s, pivot.x, pivot.y);
		matrix.postRotate(r, pivot.x, pivot.y);
		matrix.mapPoints(transformedPoints, points);
		if (hitArea != null) {
			// The hit area is an axis-aligned 80x80 square centred on the mapped second corner,
			// whatever the rotation. A corner at (100,50) gives the square (60,10) to (140,90).
			float[] ha = { transformedPoints[2] - 40F,
					transformedPoints[3] - 40F, transformedPoints[2] + 40F,
					transformedPoints[3] - 40F, transformedPoints[2] + 40F,
					transformedPoints[3] + 40F, transformedPoints[2] - 40F,
					transformedPoints[3] + 40F };
			System.arraycopy(ha, 0, hitArea, 0, ha.length);
		}
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// This identity transform leaves the matrix unchanged; it only re-maps the corners and
		// re-centres the hit area, so points must already be set.
		transform(0.0F, 0.0F, 1.0F, 0.0F, new PointF(0.0F, 0.0F));
	}

	public int getDuration() {
		return duration;
	}

	protected abstract Canvas draw(Canvas canvas, long elapsedTime);

	protected abstract void initPoints();

	public Canvas drawOutline(Canvas canvas, long elapsedTime) {
		if (outlineVisible) {
			Paint outlinePaint = new Paint();
			// Outline edges are opaque white; the same paint is then reused at alpha 0x66 for a
			// translucent fill.
			outlinePaint.setColor(0xffffffff);
			canvas.drawLine(transformedPoints[0], transformedPoints[1],
					transformedPoints[2], transformedPoints[3], outlinePaint);
			canvas.drawLine(transformedPoints[2], transformedPoints[3],
					transformedPoints[4], transformedPoints[5], outlinePaint);
			canvas.drawLine(transformedPoints[4], transformedPoints[5],
					transformedPoints[6], transformedPoints[7], outlinePaint);
			canvas.drawLine(transformedPoints[6], transformedPoints[7],
					transformedPoints[0], transformedPoints[1], outlinePaint);
			outlinePaint.setColor(0x66ffffff);
			Path p = new Path();
			p.moveTo(transformedPoints[0], transformedPoints[1]);
			p.lineTo(transformedPoints[2], transformedPoints[3]);
			p.lineTo(transformedPoints[4], transformedPoints[5]);
			p.lineTo(transformedPoints[6], transformedPoints[7]);
			p.close();
			canvas.drawPath(p, outlinePaint);
		}
		if (hitAreaVisible) {
			Paint red = new Paint();
			red.setColor(0xffff0000);
			canvas.drawLine(hitArea[0], hitArea[1], hitArea[2], hitArea[3], red);
			canvas.drawLine(hitArea[2], hitArea[3], hitArea[4], hitArea[5], red);
			canvas.drawLine(hitArea[4], hitArea[5], hitArea[6], hitArea[7], red);
			canvas.drawLine(hitArea[6], hitArea[7], hitArea[0], hitArea[1], red);
		}
		if (bitmap != null) {
			// The rectangle runs from the hit area's first corner to its third (top-left to
			// bottom-right). With a null source rectangle, the whole bitmap is scaled into it.
			RectF rf = new RectF(hitArea[0], hitArea[1], hitArea[4],
					hitArea[5]);
			canvas.drawBitmap(bitmap, null, rf, null);
		}
		// The subclass content is drawn last, on top of the outline and the hit area.
		return draw(canvas, elapsedTime);
	}

	public final Canvas renderSnapshot(Canvas canvas, long elapsedTime) {
		// This draws only the subclass content, with no outline, hit area or extra bitmap.
		return draw(canvas, elapsedTime);
	}

	public final void showOutline() {
		outlineVisible = true;
	}

	public final void hideHitArea() {
		hitAreaVisible = false;
	}
}
