/*
 * Reads pixel sizes from the resources' display metrics and converts dp values to pixels.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class ScreenUtils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dpToPx(Resources resources, int dp) {
		// The cast truncates: with density 1.5, 3 dp gives 4.5 and then 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
}
