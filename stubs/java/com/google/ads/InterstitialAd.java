/** Stand-in for the old AdMob SDK's full-screen ad: never loads an ad. */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private final String adUnitId;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	/** Serves nothing and calls no listener method. */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Always false: no ad is ever loaded. */
	public boolean isReady() {
		return false;
	}

	/** Nothing to show. */
	public void show() {
	}
}
