/*
 * Static helpers that start system screens: the picture picker and the display settings.
 */
package com.zendanex.flipfont.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;

public final class ActivityUtils {
	/**
	 * lets the user pick a picture; the result comes back with request code 3.
	 */
	public static void openAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The caller's onActivityResult has to check request code 3 to find the picked image's
		// uri.
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * the system font style is chosen in the display settings.
	 */
	public static void openFontSettings(Context context) {
		// NEW_TASK lets a context that is not an activity start the settings screen.
		context.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
