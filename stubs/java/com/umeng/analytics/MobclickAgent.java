/**
 * Stand-in for the Umeng analytics agent: events are only logged (tag "MobclickAgent"),
 * and online config values are read from the local SharedPreferences file "umeng_online_config".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final String CONFIG_PREFS = "umeng_online_config";

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getName());
	}

	/** Nothing is fetched: values come only from the local store. */
	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig: using local store " + CONFIG_PREFS);
	}

	/** The stored value for key, or "" when absent (never null). */
	public static String getConfigParams(Context context, String key) {
		String value = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, "");
		return value == null ? "" : value;
	}
}
