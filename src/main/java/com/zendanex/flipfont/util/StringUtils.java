/*
 * String helpers that read manifest meta-data, test for emptiness, join objects and build
 * url-encoded request parameters; getConfigValue is a plain alias of getString.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtils {
	/**
	 * a manifest meta-data value by key; null when the key is absent.
	 */
	public static String getString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none, and non-string values such as
			// integers come back through toString.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getConfigValue(Context context, String key) {
		return getString(context, key);
	}

	public static boolean isEmpty(String s) {
		// Only null and zero length count as empty; a string of spaces does not.
		return s == null || s.length() == 0;
	}

	public static String concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			// StringBuilder.append writes the text "null" for a null part, so concat("a", null)
			// gives "anull".
			sb.append(part);
		}
		return sb.toString();
	}

	/**
	 * the prefix followed by the url-encoded text of the value, e.g. "param=%7B...%7D".
	 */
	public static String buildParam(String prefix, Object value) {
		try {
			// String.valueOf turns a null value into "null", which is then encoded; Java always
			// supports UTF-8, so the catch is never reached in practice.
			return prefix + URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return prefix;
		}
	}
}
