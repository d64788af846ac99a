/*
 * Wraps a string in a StaticLayout and lets it be moved and scaled as a gesture-driven effect
 * whose duration, 2000, is passed to the superclass. The constructor stores the text style, builds
 * the layout, computes the corner points and then centers the text in the given area. Setters that
 * change size, typeface or text rebuild the layout, recompute the corners and re-map them through
 * the current matrix, so hit tests match the new size. A color change only rebuilds the layout,
 * because the text bounds stay the same. draw applies the sprite's matrix to the canvas.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextSprite extends GestureEffect{

	public TextSprite(float areaWidth, float areaHeight, int maxWidth, int color, String text) {
		super(2000);

		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		this.maxWidth = maxWidth;
		this.textSize = 40;
		this.typeface = null;
		this.color = color;
		this.alignment = alignment;
		this.spacingMult = 1;
		this.spacingAdd = 0;
		this.text = text;
		
		// Must run before initPoints and the centering transform, since both read the layout's
		// width and height.
		rebuildLayout();
		
		initPoints();

		// center the text inside the given area
		transform((areaWidth-layout.getWidth())/2f, (areaHeight-layout.getHeight())/2f, 1, 0, pivot);
	}

	private StaticLayout layout;
	private Layout.Alignment alignment;
	private int color, textSize, maxWidth;
	private float spacingMult, spacingAdd;

	private Typeface typeface;
	private String text;

	private void rebuildLayout() {
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(color);
		textPaint.setTextSize(textSize);
		if (null != typeface){
			textPaint.setTypeface(typeface);
		}

		// The layout width is the sum of the rounded glyph widths, capped at maxWidth, so short
		// text gets a tight box and long text wraps. For example, widths 10.4 and 10.6 give 10 +
		// 11 = 21.
		float[] widths = new float[text.length()];
		textPaint.getTextWidths(text, widths);
		int w = 0;
		for (int i = 0; i < widths.length; i++) {
			w += Math.round(widths[i]);
		}
		
		if(maxWidth < w){
			w = maxWidth;
		}
		layout = new StaticLayout(text, textPaint, w, alignment, spacingMult, spacingAdd, true);
	}

	@Override
	protected final float computeScale(double lengthDiff) {
		// Returns 1 at lengthDiff 0. With a layout width of 200 and lengthDiff 1, it returns
		// 201/200 = 1.005.
		return (float) ((layout.getWidth()+lengthDiff)/layout.getWidth());
	}

	@Override
	protected final void initPoints() {
		int w = layout.getWidth(), h = layout.getHeight();
		// corners before transform
		points = new float[8];
		// corners after transform
		transformedPoints = new float[8];
		// Corners are stored as x,y pairs in the order top-left, top-right, bottom-right,
		// bottom-left, widened by the padding fields.
		float[] pointarr = new float[] { 0-padLeft, 0-padTop, w+padRight+padLeft, 0-padTop, w+padLeft+padRight, h+padBottom+padTop, 0-padLeft, h+padTop+padBottom };
		System.arraycopy(pointarr, 0, points, 0, pointarr.length);
		System.arraycopy(pointarr, 0, transformedPoints, 0, pointarr.length);
	}
	
	@Override
	protected final Canvas draw(Canvas canvas, long time) {
		// Drawing with the sprite's matrix puts the layout at its transformed position. Resetting
		// the matrix to null afterwards keeps later layers on the same canvas untouched.
		canvas.setMatrix(matrix);
		layout.draw(canvas);
		canvas.setMatrix(null);
		return canvas;
	}

	public final void setTextSize(int textSize) {
		this.textSize = textSize;
		
		rebuildLayout();
		initPoints();
		// Maps the new untransformed corners through the existing matrix, so the transformed
		// corners follow the resized text.
		matrix.mapPoints(transformedPoints, points);
	}

	public final void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		
		rebuildLayout();
		initPoints();
		matrix.mapPoints(transformedPoints, points);
	}

	public final void setText(String text) {
		this.text = text;
		
		rebuildLayout();
		initPoints();
		matrix.mapPoints(transformedPoints, points);
	}

	public final void setColor(int color) {
		this.color = color;
		
		// Color does not change the text metrics, so the corner points are left as they are.
		rebuildLayout();
	}

	public final String getText(){
		return text;
	}
	
	public final int getColor(){
		return this.color;
	}

}
