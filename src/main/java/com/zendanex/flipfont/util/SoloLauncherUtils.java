/*
 * Both checks ask the package manager for the launcher's package info. isInstalled needs only its
 * presence, while isVersionSupported also compares its versionCode.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * what the package manager knows of the Solo launcher, which takes fonts by broadcast.
 */
public final class SoloLauncherUtils {
	public static final String PACKAGE_NAME = "home.solo.launcher.free";
	/**
	 * the oldest launcher version code that takes the APPLY_FONT broadcast.
	 */
	public static final int MIN_VERSION_CODE = 100;

	public static boolean isInstalled(Context context) {
		return getPackageInfo(context) != null;
	}

	public static boolean isVersionSupported(Context context) {
		PackageInfo info = getPackageInfo(context);
		// For example, versionCode 99 gives false and 100 gives true.
		return info != null && info.versionCode >= MIN_VERSION_CODE;
	}

	/**
	 * Returns null instead of throwing when the package is absent, and both callers read that as
	 * not installed.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
