/** Stand-in for the Google Mobile Ads SDK's ad size; field a is the banner size. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize a = new AdSize(320, 50);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
