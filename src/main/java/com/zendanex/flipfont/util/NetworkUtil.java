/*
 * Reports connectivity through the system ConnectivityManager, where getNetStatus gives the active
 * network's type or -1 and isNetworkAvailable tests against that -1. getLanguage ignores its
 * context and returns the default locale's language code.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		return getNetStatus(context) != -1;
	}

	/**
	 * the ConnectivityManager type of the connected network (TYPE_WIFI, TYPE_MOBILE...), -1 when
	 * offline.
	 */
	public static int getNetStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline, the same as having no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	public static String getLanguage(Context context) {
		return Locale.getDefault().getLanguage();
	}
}
