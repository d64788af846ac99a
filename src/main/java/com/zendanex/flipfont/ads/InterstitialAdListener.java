/*
 * Lets a screen show an interstitial ad on finish only when the ad is ready. Loading the ad
 * happens elsewhere, and the context argument is not kept.
 */
package com.zendanex.flipfont.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listens to a screen's interstitial ad; the ad is shown when the screen finishes, if one has
 * loaded by then.
 */
public class InterstitialAdListener extends AdListener {
	private final InterstitialAd interstitialAd;

	public InterstitialAdListener(Context context, InterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
	}

	public void onActivityFinish() {
		// If no ad has loaded by then, finishing shows nothing and does not wait for one.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
