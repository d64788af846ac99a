/** Stand-in for the Umeng update agent: never finds an update. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static boolean updateOnlyWifi = true;

	private UmengUpdateAgent() {
	}

	/**
	 * The flag is only logged, whereas Umeng checks only over Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		Log.i(TAG, "update: no update found (onlyWifi=" + updateOnlyWifi + ")");
	}
}
