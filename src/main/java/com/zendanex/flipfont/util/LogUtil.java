/*
 * Thin static wrappers over android.util.Log; each joins its parts with StringUtils.concat before
 * logging.
 */
package com.zendanex.flipfont.util;

import android.util.Log;

/**
 * android log calls whose message is the given parts joined.
 */
public final class LogUtil {
	public static void verbose(String tag, Object... parts) {
		Log.v(tag, StringUtils.concat(parts));
	}

	public static void debug(String tag, Object... parts) {
		Log.d(tag, StringUtils.concat(parts));
	}

	public static void log(String tag, Object... parts) {
		// Forwards to debug, so it logs at debug level.
		debug(tag, parts);
	}

	public static void info(String tag, Object... parts) {
		Log.i(tag, StringUtils.concat(parts));
	}

	public static void error(String tag, Object... parts) {
		Log.e(tag, StringUtils.concat(parts));
	}
}
