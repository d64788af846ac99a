/*
 * Reads this app's own version code from the package manager.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersion {
	/**
	 * the app's version code; 0 when the package can't be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getVersion(Context context) {
		// Forwards to getVersionCode, with the same 0 fallback.
		return getVersionCode(context);
	}
}
