/*
 * Loads bundled properties from the app assets and checks whether Google Play services is
 * installed; load never throws and always returns a Properties object.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class SettingsLoader {
	private static final String logTag = SettingsLoader.class.getSimpleName();

	/**
	 * the settings shipped in assets/settings.properties (server addresses); empty when unreadable.
	 */
	public static Properties load(Context context) {
		Properties settings = new Properties();
		try {
			InputStream in = context.getAssets().open("settings.properties");
			settings.load(in);
			in.close();
		} catch (IOException e) {
			// The error is only logged, and the caller still gets the properties read so far,
			// possibly none.
			LogUtil.error(logTag, "can not load settings: ", e);
		}
		return settings;
	}

	/**
	 * true when the Google Play services package is installed.
	 */
	public static boolean checkPlayServices(Context context) {
		try {
			// Flags 0 ask for no extra data; a NameNotFoundException is the only sign that the
			// package is absent.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
