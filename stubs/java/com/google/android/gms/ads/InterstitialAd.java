/** Stand-in for the Google Mobile Ads SDK's full-screen ad: never loads an ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * Stored but never checked, whereas the SDK's loadAd throws when it is unset.
	 */
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public AdListener getAdListener() {
		return listener;
	}

	/** Serves nothing and calls no listener method. */
	public void loadAd(AdRequest request) {
	}

	/** Always false: no ad is ever loaded. */
	public boolean isLoaded() {
		return false;
	}

	/** Nothing to show. */
	public void show() {
	}
}
