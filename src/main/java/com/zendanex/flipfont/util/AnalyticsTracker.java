/*
 * Every method only writes an info line through LogUtil under this class's tag. Nothing is kept
 * between calls.
 */
package com.zendanex.flipfont.util;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics services (Flurry, Google Analytics), which are not rebuilt: the tracker
 * logs under its tag what it would send.
 */
public final class AnalyticsTracker {
	private static final String TAG = AnalyticsTracker.class.getSimpleName();

	public static void init(Context context, String flurryKey, String gaTrackId) {
		LogUtil.info(TAG, "init flurry:", flurryKey, " ga:", gaTrackId);
	}

	public static void logEvent(String event) {
		LogUtil.info(TAG, "event:", event);
	}

	public static void logEvent(String event, Map<String, String> attributes) {
		LogUtil.info(TAG, "event:", event, " ", attributes);
	}

	public static void track(String event) {
		// track and trackWithAttributes only forward to the two logEvent forms.
		logEvent(event);
	}

	public static void trackWithAttributes(String event, Map<String, String> attributes) {
		logEvent(event, attributes);
	}

	public static void onStart(Context context) {
		// Logs only the context's simple class name, e.g. "MainActivity".
		LogUtil.info(TAG, "session start:", context.getClass().getSimpleName());
	}

	public static void onStop(Context context) {
		LogUtil.info(TAG, "session stop:", context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		LogUtil.info(TAG, "resume:", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		LogUtil.info(TAG, "pause:", context.getClass().getSimpleName());
	}
}
