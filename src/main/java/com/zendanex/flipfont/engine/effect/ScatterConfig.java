/*
 * The caller sets the public bounds, then derive() turns them into package-private working values.
 * derive() must run again after any change to the bounds, or the working values stay stale.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.Bitmap;

/**
 * The scatter is described by bounds (counts, scales, speeds, origin and radius); ScatterEffect reads
 * the values that derive() works out from them.
 */
public final class ScatterConfig {
	public int maxCount, minCount;
	public float maxScale, minScale;
	public float maxSpeed, minSpeed;
	public int originX, originY;
	public int minRadius, maxRadius;
	public int duration;
	public Bitmap bitmap;

	int countRange;
	float scaleRange;
	float fallSpeed;
	float startX, startY;
	int xRange, yRange;

	/**
	 * counts from minCount to maxCount, scales from minScale up to maxScale, the mean speed as the
	 * fall step, and copies within maxRadius of the origin on each axis.
	 */
	void derive() {
		// +1 makes the range inclusive: minCount 3 and maxCount 5 give 3 possible counts.
		countRange = maxCount - minCount + 1;
		scaleRange = maxScale - minScale;
		fallSpeed = (minSpeed + maxSpeed) / 2f;
		startX = originX;
		startY = originY;
		xRange = maxRadius;
		// maxRadius serves both axes, and minRadius plays no part here.
		yRange = maxRadius;
	}
}
