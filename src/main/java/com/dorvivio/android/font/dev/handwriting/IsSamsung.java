/*
 * Checks the device's Build.MODEL against a fixed table of model numbers, and logs the Build
 * identity fields. Both methods read only Build, so they keep no state and can be called in any
 * order.
 */
package com.dorvivio.android.font.dev.handwriting;

import android.os.Build;
import android.util.Log;

/**
 * Tells whether the device is a Samsung Galaxy S4, by its model number.
 */
public class IsSamsung {
	private static final String TAG = "IsSamsung";

	// Galaxy S4 model numbers (international, carrier and regional versions)
	private static final String[] S4_MODELS = { "GT-I9500", "GT-I9505", "GT-I9505G", "GT-I9506",
			"GT-I9507", "GT-I9508", "GT-I9515", "SGH-I337", "SGH-I337M", "SGH-M919", "SCH-I545",
			"SPH-L720", "SCH-R970", "SCH-I959", "SHV-E300K", "SHV-E300L", "SHV-E300S", "SC-04E",
			"SGH-N045" };

	/**
	 * 打印机型信息
	 */
	public void getPhoneType() {
		Log.i(TAG, "MANUFACTURER=" + Build.MANUFACTURER + " BRAND=" + Build.BRAND + " MODEL="
				+ Build.MODEL + " DEVICE=" + Build.DEVICE + " PRODUCT=" + Build.PRODUCT);
	}

	/**
	 * True when Build.MODEL is one of the S4 model numbers (case ignored).
	 */
	public boolean getIsSamsungS4() {
		String model = Build.MODEL;
		if (model == null) {
			return false;
		}
		// Trimming first lets a model string with stray spaces still match, e.g. " sgh-i337 "
		// matches "SGH-I337".
		model = model.trim();
		// Only a whole-string match counts, so a model with any extra prefix or suffix returns
		// false.
		for (String s4 : S4_MODELS) {
			if (s4.equalsIgnoreCase(model)) {
				return true;
			}
		}
		return false;
	}
}
