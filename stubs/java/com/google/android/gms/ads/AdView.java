/** Stand-in for the Google Mobile Ads SDK's banner view: a plain View that serves no ad, so it stays hidden. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	/**
	 * Ignored here, whereas the SDK needs the size set before loadAd.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Serves nothing: the ad service is not available. */
	public void loadAd(AdRequest request) {
	}
}
