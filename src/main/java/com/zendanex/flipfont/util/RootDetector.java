/*
 * Tests a fixed list of file paths and reports root as soon as any one of them exists, so the
 * first hit ends the scan.
 */
package com.zendanex.flipfont.util;

import java.io.File;

public final class RootDetector {
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk" };

	/**
	 * true when an su binary or the Superuser app is found.
	 */
	public static boolean getRootState() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
